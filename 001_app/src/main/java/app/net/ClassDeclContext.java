/*
 * A parse-tree node for one grammar rule. A tree walker's enter and exit events for this node are
 * passed on only to a CdyListener, as enterClassDecl and exitClassDecl.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class ClassDeclContext extends ParserRuleContext {
	public ClassDeclContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 1. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 1; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterClassDecl(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		// The exit call comes after all children have been walked, so a listener sees the whole
		// subtree first.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitClassDecl(this);
	}
}

/*
 * A parse-tree node for one grammar rule. When a tree walker enters and leaves it, the events are
 * forwarded to the matching CdyListener methods.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class DeclContext extends ParserRuleContext {
	public DeclContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 23. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 23; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterDecl(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		// exitDecl fires only after the node's children have been walked; other listener types get
		// nothing.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitDecl(this);
	}
}

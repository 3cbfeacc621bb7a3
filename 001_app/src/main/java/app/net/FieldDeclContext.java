/*
 * A parse-tree node for one grammar rule. Its enter and exit walk events are forwarded to
 * CdyListener's enterFieldDecl and exitFieldDecl callbacks.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class FieldDeclContext extends ParserRuleContext {
	public FieldDeclContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 5. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 5; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterFieldDecl(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		// Listeners that are not CdyListener get no exit event for this node.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitFieldDecl(this);
	}
}

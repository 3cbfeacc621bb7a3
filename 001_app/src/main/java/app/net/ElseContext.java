/*
 * A parse-tree node for one grammar rule, attached under its parent context. Enter and exit events
 * during a walk are passed to CdyListener as enterElse and exitElse.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class ElseContext extends ParserRuleContext {
	public ElseContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 24. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 24; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// The cast is guarded by instanceof, so a listener of any other type causes no
		// ClassCastException and no call.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterElse(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitElse(this);
	}
}

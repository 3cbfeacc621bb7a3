/*
 * A parse-tree node for one grammar rule. enterRule and exitRule bracket the visit of its children
 * and forward to the matching CdyListener callbacks.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class CallContext extends ParserRuleContext {
	public CallContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 13. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 13; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// The instanceof test lets the same tree be walked by unrelated listeners, which simply
		// receive nothing here.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterCall(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitCall(this);
	}
}

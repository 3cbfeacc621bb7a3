/*
 * A node of a parse tree for one grammar rule, tied to its parent context. A tree walker calls
 * enterRule on the way down and exitRule on the way up, and each call is forwarded to a
 * CdyListener.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class ArgContext extends ParserRuleContext {
	public ArgContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 4. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 4; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Listeners of any other type get no call, so walking with them passes over this node.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterArg(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitArg(this);
	}
}

package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 8; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class LiteralContext extends ParserRuleContext {
	public LiteralContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 8. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 8; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterLiteral(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitLiteral(this);
	}
}

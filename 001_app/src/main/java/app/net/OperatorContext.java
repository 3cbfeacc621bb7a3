package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 9; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class OperatorContext extends ParserRuleContext {
	public OperatorContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 9. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 9; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterOperator(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitOperator(this);
	}
}

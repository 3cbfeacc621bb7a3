package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 7; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class NameContext extends ParserRuleContext {
	public NameContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 7. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 7; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterName(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitName(this);
	}
}

package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 26; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class WhileContext extends ParserRuleContext {
	public WhileContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 26. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 26; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterWhile(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitWhile(this);
	}
}

package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 14; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class IndexContext extends ParserRuleContext {
	public IndexContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 14. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 14; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterIndex(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitIndex(this);
	}
}

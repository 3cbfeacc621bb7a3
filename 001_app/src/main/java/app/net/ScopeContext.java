package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 18; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class ScopeContext extends ParserRuleContext {
	public ScopeContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 18. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 18; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterScope(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitScope(this);
	}
}

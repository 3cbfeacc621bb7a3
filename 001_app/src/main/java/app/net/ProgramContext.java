package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 0; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class ProgramContext extends ParserRuleContext {
	public ProgramContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 0. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 0; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterProgram(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitProgram(this);
	}
}

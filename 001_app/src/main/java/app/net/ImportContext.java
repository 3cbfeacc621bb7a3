package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Parse tree node for rule 22; ANTLR reads getRuleIndex as a position in the parser's rule names,
 * so both must agree.
 */
public class ImportContext extends ParserRuleContext {
	public ImportContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 22. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 22; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterImport(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitImport(this);
	}
}

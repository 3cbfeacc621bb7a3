/*
 * A parse-tree node for one grammar rule. A walker reaches it through enterRule before its
 * children and exitRule after them, and both forward to the matching CdyListener callbacks.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class AssignContext extends ParserRuleContext {
	public AssignContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 15. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 15; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// A listener that is not a CdyListener is silently skipped here. No exception is raised.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterAssign(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitAssign(this);
	}
}

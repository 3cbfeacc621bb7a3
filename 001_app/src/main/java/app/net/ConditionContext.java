/*
 * A parse-tree node for one grammar rule, built with its parent and invoking state. Walk events
 * are routed to CdyListener's enterCondition and exitCondition.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class ConditionContext extends ParserRuleContext {
	public ConditionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 21. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 21; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// A listener of another type is ignored rather than rejected, so a walk with it continues
		// past this node.
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterCondition(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitCondition(this);
	}
}

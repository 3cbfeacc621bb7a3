/*
 * Parse-tree node for one statement rule: accessors return the first child context of a given
 * class or the first token of a given numeric type, or null when absent, and enterRule and
 * exitRule forward to the statement callbacks of a CdyListener only.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.TerminalNode;

public class StatementContext extends ParserRuleContext {
	/**
	 * Public fields are slots kept apart from the children; the accessors below search the child
	 * list and never read them.
	 */
	public DeclContext header;
	public ElseContext body;
	public IfContext condition;
	public LoopContext step;
	public ScopeContext label;
	public ConditionContext block;
	public Object value;
	public DeclContext getHeaderContext() {
		return getRuleContext(DeclContext.class,0);
	}
	public ElseContext getBodyContext() {
		return getRuleContext(ElseContext.class,0);
	}
	public IfContext getConditionContext() {
		return getRuleContext(IfContext.class,0);
	}
	public LoopContext getStepContext() {
		return getRuleContext(LoopContext.class,0);
	}
	/**
	 * Only the first token of this type is reachable here; later ones of the same type have no
	 * accessor.
	 */
	public TerminalNode getOpenToken() { return getToken(28, 0); }
	public ScopeContext getLabelContext() {
		return getRuleContext(ScopeContext.class,0);
	}
	public TerminalNode getCloseToken() { return getToken(29, 0); }
	public ConditionContext getBlockContext() {
		return getRuleContext(ConditionContext.class,0);
	}
	public StatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return 19; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitStatement(this);
	}
}

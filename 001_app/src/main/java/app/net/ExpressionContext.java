/*
 * Parse-tree node for one rule of the Cdy grammar: each accessor searches the children for the
 * first or i-th token of a given numeric type, or the first child context of a given class, and
 * returns null when there is none. enterRule and exitRule call the expression callbacks only for a
 * CdyListener and do nothing for other listeners.
 */
package app.net;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ExpressionContext extends ParserRuleContext {
	/**
	 * These public fields are separate slots; no accessor here reads or sets them, because the
	 * getters search the child list instead.
	 */
	public boolean hasFlag = false;
	public ImportContext leftOperand;
	public TermContext rightOperand;
	public ScopeContext rightSide;
	public TerminalNode getIdentifierToken() { return getToken(23, 0); }
	public List<TerminalNode> getOpenTokens() { return getTokens(28); }
	/**
	 * i counts only tokens of this type, so index 1 is the second such token; past the last one
	 * the result is null.
	 */
	public TerminalNode getOpenToken(int i) {
		return getToken(28, i);
	}
	public List<TerminalNode> getCloseTokens() { return getTokens(29); }
	public TerminalNode getCloseToken(int i) {
		return getToken(29, i);
	}
	public TerminalNode getAssignToken() { return getToken(35, 0); }
	public TermContext getLeftOperandContext() {
		return getRuleContext(TermContext.class,0);
	}
	public ScopeContext getRightOperandContext() {
		return getRuleContext(ScopeContext.class,0);
	}
	public TerminalNode getCommaToken() { return getToken(32, 0); }
	public TerminalNode getSemicolonToken() { return getToken(33, 0); }
	public ImportContext getRightSideContext() {
		return getRuleContext(ImportContext.class,0);
	}
	public ExpressionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return 16; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitExpression(this);
	}
}

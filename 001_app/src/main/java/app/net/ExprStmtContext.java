/*
 * A parse-tree node for one grammar rule. A tree walker reaches a CdyListener through enterRule
 * before the children and exitRule after them.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class ExprStmtContext extends ParserRuleContext {
	/**
	 * parent is the enclosing node; invokingState is the parser state from which this rule was
	 * entered.
	 */
	public ExprStmtContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule 27. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 27; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterExprStmt(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitExprStmt(this);
	}
}

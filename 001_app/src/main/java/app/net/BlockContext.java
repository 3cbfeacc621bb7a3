/*
 * A parse-tree node for one grammar rule, linked to the enclosing context it was created under.
 * The walker's enter and exit calls reach a CdyListener as enterBlock and exitBlock.
 */
package app.net;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;

public class BlockContext extends ParserRuleContext {
	public BlockContext(ParserRuleContext parent, int invokingState) {
		// invokingState records the parser state that entered this rule; parent is the enclosing
		// node.
		super(parent, invokingState);
	}
	/**
	 * Rule 11. Listener calls are dispatched only to a CdyListener.
	 */
	@Override public int getRuleIndex() { return 11; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).enterBlock(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof CdyListener ) ((CdyListener)listener).exitBlock(this);
	}
}

package app.net;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a Cdy parse tree.
 */
public interface CdyListener extends ParseTreeListener {
	/**
	 * Enter a parse tree of type {@link ProgramContext}.
	 * @param ctx the parse tree
	 */
	void enterProgram(ProgramContext ctx);
	/**
	 * Exit a parse tree of type {@link ProgramContext}.
	 * @param ctx the parse tree
	 */
	void exitProgram(ProgramContext ctx);
	/**
	 * Enter a parse tree of type {@link ClassDeclContext}.
	 * @param ctx the parse tree
	 */
	void enterClassDecl(ClassDeclContext ctx);
	/**
	 * Exit a parse tree of type {@link ClassDeclContext}.
	 * @param ctx the parse tree
	 */
	void exitClassDecl(ClassDeclContext ctx);
	/**
	 * Enter a parse tree of type {@link MethodDeclContext}.
	 * @param ctx the parse tree
	 */
	void enterMethodDecl(MethodDeclContext ctx);
	/**
	 * Exit a parse tree of type {@link MethodDeclContext}.
	 * @param ctx the parse tree
	 */
	void exitMethodDecl(MethodDeclContext ctx);
	/**
	 * Enter a parse tree of type {@link ParamContext}.
	 * @param ctx the parse tree
	 */
	void enterParam(ParamContext ctx);
	/**
	 * Exit a parse tree of type {@link ParamContext}.
	 * @param ctx the parse tree
	 */
	void exitParam(ParamContext ctx);
	/**
	 * Enter a parse tree of type {@link ArgContext}.
	 * @param ctx the parse tree
	 */
	void enterArg(ArgContext ctx);
	/**
	 * Exit a parse tree of type {@link ArgContext}.
	 * @param ctx the parse tree
	 */
	void exitArg(ArgContext ctx);
	/**
	 * Enter a parse tree of type {@link FieldDeclContext}.
	 * @param ctx the parse tree
	 */
	void enterFieldDecl(FieldDeclContext ctx);
	/**
	 * Exit a parse tree of type {@link FieldDeclContext}.
	 * @param ctx the parse tree
	 */
	void exitFieldDecl(FieldDeclContext ctx);
	/**
	 * Enter a parse tree of type {@link TypeContext}.
	 * @param ctx the parse tree
	 */
	void enterType(TypeContext ctx);
	/**
	 * Exit a parse tree of type {@link TypeContext}.
	 * @param ctx the parse tree
	 */
	void exitType(TypeContext ctx);
	/**
	 * Enter a parse tree of type {@link NameContext}.
	 * @param ctx the parse tree
	 */
	void enterName(NameContext ctx);
	/**
	 * Exit a parse tree of type {@link NameContext}.
	 * @param ctx the parse tree
	 */
	void exitName(NameContext ctx);
	/**
	 * Enter a parse tree of type {@link LiteralContext}.
	 * @param ctx the parse tree
	 */
	void enterLiteral(LiteralContext ctx);
	/**
	 * Exit a parse tree of type {@link LiteralContext}.
	 * @param ctx the parse tree
	 */
	void exitLiteral(LiteralContext ctx);
	/**
	 * Enter a parse tree of type {@link OperatorContext}.
	 * @param ctx the parse tree
	 */
	void enterOperator(OperatorContext ctx);
	/**
	 * Exit a parse tree of type {@link OperatorContext}.
	 * @param ctx the parse tree
	 */
	void exitOperator(OperatorContext ctx);
	/**
	 * Enter a parse tree of type {@link ReturnContext}.
	 * @param ctx the parse tree
	 */
	void enterReturn(ReturnContext ctx);
	/**
	 * Exit a parse tree of type {@link ReturnContext}.
	 * @param ctx the parse tree
	 */
	void exitReturn(ReturnContext ctx);
	/**
	 * Enter a parse tree of type {@link BlockContext}.
	 * @param ctx the parse tree
	 */
	void enterBlock(BlockContext ctx);
	/**
	 * Exit a parse tree of type {@link BlockContext}.
	 * @param ctx the parse tree
	 */
	void exitBlock(BlockContext ctx);
	/**
	 * Enter a parse tree of type {@link ValueContext}.
	 * @param ctx the parse tree
	 */
	void enterValue(ValueContext ctx);
	/**
	 * Exit a parse tree of type {@link ValueContext}.
	 * @param ctx the parse tree
	 */
	void exitValue(ValueContext ctx);
	/**
	 * Enter a parse tree of type {@link CallContext}.
	 * @param ctx the parse tree
	 */
	void enterCall(CallContext ctx);
	/**
	 * Exit a parse tree of type {@link CallContext}.
	 * @param ctx the parse tree
	 */
	void exitCall(CallContext ctx);
	/**
	 * Enter a parse tree of type {@link IndexContext}.
	 * @param ctx the parse tree
	 */
	void enterIndex(IndexContext ctx);
	/**
	 * Exit a parse tree of type {@link IndexContext}.
	 * @param ctx the parse tree
	 */
	void exitIndex(IndexContext ctx);
	/**
	 * Enter a parse tree of type {@link AssignContext}.
	 * @param ctx the parse tree
	 */
	void enterAssign(AssignContext ctx);
	/**
	 * Exit a parse tree of type {@link AssignContext}.
	 * @param ctx the parse tree
	 */
	void exitAssign(AssignContext ctx);
	/**
	 * Enter a parse tree of type {@link ExpressionContext}.
	 * @param ctx the parse tree
	 */
	void enterExpression(ExpressionContext ctx);
	/**
	 * Exit a parse tree of type {@link ExpressionContext}.
	 * @param ctx the parse tree
	 */
	void exitExpression(ExpressionContext ctx);
	/**
	 * Enter a parse tree of type {@link TermContext}.
	 * @param ctx the parse tree
	 */
	void enterTerm(TermContext ctx);
	/**
	 * Exit a parse tree of type {@link TermContext}.
	 * @param ctx the parse tree
	 */
	void exitTerm(TermContext ctx);
	/**
	 * Enter a parse tree of type {@link ScopeContext}.
	 * @param ctx the parse tree
	 */
	void enterScope(ScopeContext ctx);
	/**
	 * Exit a parse tree of type {@link ScopeContext}.
	 * @param ctx the parse tree
	 */
	void exitScope(ScopeContext ctx);
	/**
	 * Enter a parse tree of type {@link StatementContext}.
	 * @param ctx the parse tree
	 */
	void enterStatement(StatementContext ctx);
	/**
	 * Exit a parse tree of type {@link StatementContext}.
	 * @param ctx the parse tree
	 */
	void exitStatement(StatementContext ctx);
	/**
	 * Enter a parse tree of type {@link LoopContext}.
	 * @param ctx the parse tree
	 */
	void enterLoop(LoopContext ctx);
	/**
	 * Exit a parse tree of type {@link LoopContext}.
	 * @param ctx the parse tree
	 */
	void exitLoop(LoopContext ctx);
	/**
	 * Enter a parse tree of type {@link ConditionContext}.
	 * @param ctx the parse tree
	 */
	void enterCondition(ConditionContext ctx);
	/**
	 * Exit a parse tree of type {@link ConditionContext}.
	 * @param ctx the parse tree
	 */
	void exitCondition(ConditionContext ctx);
	/**
	 * Enter a parse tree of type {@link ImportContext}.
	 * @param ctx the parse tree
	 */
	void enterImport(ImportContext ctx);
	/**
	 * Exit a parse tree of type {@link ImportContext}.
	 * @param ctx the parse tree
	 */
	void exitImport(ImportContext ctx);
	/**
	 * Enter a parse tree of type {@link DeclContext}.
	 * @param ctx the parse tree
	 */
	void enterDecl(DeclContext ctx);
	/**
	 * Exit a parse tree of type {@link DeclContext}.
	 * @param ctx the parse tree
	 */
	void exitDecl(DeclContext ctx);
	/**
	 * Enter a parse tree of type {@link ElseContext}.
	 * @param ctx the parse tree
	 */
	void enterElse(ElseContext ctx);
	/**
	 * Exit a parse tree of type {@link ElseContext}.
	 * @param ctx the parse tree
	 */
	void exitElse(ElseContext ctx);
	/**
	 * Enter a parse tree of type {@link IfContext}.
	 * @param ctx the parse tree
	 */
	void enterIf(IfContext ctx);
	/**
	 * Exit a parse tree of type {@link IfContext}.
	 * @param ctx the parse tree
	 */
	void exitIf(IfContext ctx);
	/**
	 * Enter a parse tree of type {@link WhileContext}.
	 * @param ctx the parse tree
	 */
	void enterWhile(WhileContext ctx);
	/**
	 * Exit a parse tree of type {@link WhileContext}.
	 * @param ctx the parse tree
	 */
	void exitWhile(WhileContext ctx);
	/**
	 * Enter a parse tree of type {@link ExprStmtContext}.
	 * @param ctx the parse tree
	 */
	void enterExprStmt(ExprStmtContext ctx);
	/**
	 * Exit a parse tree of type {@link ExprStmtContext}.
	 * @param ctx the parse tree
	 */
	void exitExprStmt(ExprStmtContext ctx);
}

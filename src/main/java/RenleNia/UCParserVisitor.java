package RenleNia;

/**
 * One visit method per parse tree node kind. The data argument carries context down the tree, as
 * the required truth value does in PostEvaluator, and each visit returns an Object.
 */
public interface UCParserVisitor
{
  public Object visit(SimpleNode node, Object data);
  public Object visit(ASTBoolExpression node, Object data);
  public Object visit(ASTDisjonction node, Object data);
  public Object visit(ASTConjonction node, Object data);
  public Object visit(ASTNegation node, Object data);
  public Object visit(ASTForAll node, Object data);
  public Object visit(ASTExists node, Object data);
  public Object visit(ASTImplies node, Object data);
  public Object visit(ASTEqual node, Object data);
  public Object visit(ASTDiff node, Object data);
  public Object visit(ASTPredicate node, Object data);
}

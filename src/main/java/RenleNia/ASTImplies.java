/*
 * Keeps the two sides of an implication as children 0 and 1, and hands either one out wrapped in a
 * new expression node of its own.
 */
package RenleNia;

/**
 * left => right.
 */
public class ASTImplies extends SimpleNode {

	public ASTImplies(int id) {
		super(id);
	}

	public ASTBoolExpression getLeft() {
		return side(0);
	}

	public ASTBoolExpression getRight() {
		return side(1);
	}

	protected ASTBoolExpression side(int i) {
		ASTBoolExpression exp = new ASTBoolExpression(0);
		exp.jjtAddChild(jjtGetChild(i));
		return exp;
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

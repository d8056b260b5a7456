package RenleNia;

import java.util.ArrayList;

/**
 * Prints an expression in the syntax of the input files. Each visit returns a String.
 */
public class ExpPrettyPrinter implements UCParserVisitor {

	/**
	 * A null expression gives an empty string.
	 */
	public static String prettyPrint(ASTBoolExpression exp) {
		if (exp == null) return "";
		return (String)exp.jjtAccept(new ExpPrettyPrinter(), null);
	}

	/**
	 * An operand that is an and, an or or an implication is put in parentheses, so the text parses
	 * back to the same tree.
	 */
	protected String operand(Node node) {
		while (node instanceof ASTBoolExpression) node = node.jjtGetChild(0);
		String result = (String)node.jjtAccept(this, null);
		if (node instanceof ASTDisjonction || node instanceof ASTConjonction || node instanceof ASTImplies) {
			return "("+result+")";
		}
		return result;
	}

	protected String join(SimpleNode node, String op) {
		String result = "";
		for (int i=0;i<node.jjtGetNumChildren();i++) {
			if (i > 0) result += op;
			result += operand(node.jjtGetChild(i));
		}
		return result;
	}

	protected String quantifier(String keyword, ASTForAll node) {
		String result = keyword+"(";
		ArrayList params = node.getParams();
		for (int i=0;i<params.size();i++) {
			Parameter p = (Parameter)params.get(i);
			if (i > 0) result += ", ";
			result += p.getName()+" : "+p.getType().getName();
		}
		return result+") ("+prettyPrint(node.getExp())+")";
	}

	public Object visit(SimpleNode node, Object data) {
		return "";
	}

	public Object visit(ASTBoolExpression node, Object data) {
		return node.jjtGetChild(0).jjtAccept(this, data);
	}

	public Object visit(ASTDisjonction node, Object data) {
		return join(node, " or ");
	}

	public Object visit(ASTConjonction node, Object data) {
		return join(node, " and ");
	}

	public Object visit(ASTNegation node, Object data) {
		return "not "+operand(node.jjtGetChild(0));
	}

	public Object visit(ASTForAll node, Object data) {
		return quantifier("forall", node);
	}

	public Object visit(ASTExists node, Object data) {
		return quantifier("exists", node);
	}

	public Object visit(ASTImplies node, Object data) {
		return join(node, " => ");
	}

	public Object visit(ASTEqual node, Object data) {
		return node.left+" = "+node.right;
	}

	public Object visit(ASTDiff node, Object data) {
		return node.left+" != "+node.right;
	}

	/**
	 * The parentheses of an enum fact are kept even without arguments, or it would read as =.
	 */
	public Object visit(ASTPredicate node, Object data) {
		String result = node.name;
		if (node.args.size() > 0 || node.is_enum_predicate()) {
			result += "(";
			for (int i=0;i<node.args.size();i++) {
				if (i > 0) result += ", ";
				result += node.args.get(i);
			}
			result += ")";
		}
		if (node.is_enum_predicate()) result += " = "+node.value;
		return result;
	}
}

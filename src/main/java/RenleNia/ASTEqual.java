package RenleNia;

import java.util.Hashtable;

/**
 * left = right, on the values of the two names.
 */
public class ASTEqual extends SimpleNode {
	protected String left;
	protected String right;

	public ASTEqual(int id) {
		super(id);
	}

	public boolean sameValues(Hashtable params) {
		return valueOf(left, params).equals(valueOf(right, params));
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

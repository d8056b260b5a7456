package RenleNia;

import java.util.ArrayList;

/**
 * forall(params) (exp): exp holds for every binding of the parameters.
 */
public class ASTForAll extends SimpleNode {
	protected ArrayList params;
	protected ASTBoolExpression exp;
	// enumerates the bindings of params as a use case does its own
	protected UseCase bindings;

	public ASTForAll(int id) {
		super(id);
	}

	public void setParams(ArrayList _params) {
		params = _params;
		bindings = new UseCase(null, params);
	}

	public ArrayList getParams() {
		return params;
	}

	public ArrayList getAllEffictiveParams() {
		return bindings.getAllEffictiveParams();
	}

	public void setExp(ASTBoolExpression _exp) {
		exp = _exp;
	}

	public ASTBoolExpression getExp() {
		return exp;
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

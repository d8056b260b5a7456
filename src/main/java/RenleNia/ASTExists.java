package RenleNia;

import java.util.Hashtable;

/**
 * exists(params) (exp): exp holds for some binding, kept by the last evaluation that found one.
 */
public class ASTExists extends ASTForAll {
	protected Hashtable last_found_params;

	public ASTExists(int id) {
		super(id);
	}

	public Hashtable getLast_found_params() {
		return last_found_params;
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

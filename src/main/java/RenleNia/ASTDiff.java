package RenleNia;

/**
 * left != right: an Equal that the visitors read the other way.
 */
public class ASTDiff extends ASTEqual {

	public ASTDiff(int id) {
		super(id);
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

package RenleNia;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A fact: name, name(a, b), or the enum fact name(a, b) = value.
 */
public class ASTPredicate extends SimpleNode {
	protected String name;
	protected ArrayList args = new ArrayList();
	protected String value; // null for a boolean fact

	public ASTPredicate(int id) {
		super(id);
	}

	public boolean is_enum_predicate() {
		return value != null;
	}

	/**
	 * Text of the fact in a Knowledge: name(v1,v2), or name without arguments.
	 */
	public String getFact(Hashtable params) {
		if (args.size() == 0) return name;

		String result = name+"(";
		for (int i=0;i<args.size();i++) {
			result += valueOf((String)args.get(i), params);
			if (i != args.size()-1) result += ",";
		}
		return result+")";
	}

	public String getValue(Hashtable params) {
		return valueOf(value, params);
	}

	/**
	 * A false enum fact is left alone, since it does not tell which value holds.
	 */
	public void forceValue(Hashtable params, Knowledge knowledge, boolean val) {
		if (!is_enum_predicate()) {
			knowledge.set_bool_predicate(getFact(params), val);
		} else if (val) {
			knowledge.set_enum_predicate(getFact(params), getValue(params));
		}
	}

	public Object jjtAccept(UCParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}

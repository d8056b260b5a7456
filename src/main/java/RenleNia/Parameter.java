/*
 * Pairs a parameter name with its Type; both are set by the constructor and read through getters.
 */
package RenleNia;

/**
 * Description d'un paramètre (nom,type)
 */

public class Parameter {
	protected String name;
	protected Type type;
	
	public Parameter(String _name,Type _type) {
		name = _name;
		type = _type;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}
}

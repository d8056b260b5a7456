/*
 * A named type and its list of string values, kept in insertion order with duplicates allowed.
 */
package RenleNia;

import java.util.ArrayList;

public class Type {

	protected String name;
	protected ArrayList values;
	
	public Type(String _name) {
		this.name = _name;
		values = new ArrayList();
	}

	public void addValue(String value) {
		values.add(value);
	}
	
	public void addValues(ArrayList _values) {
		values.addAll(_values);
	}
	
	public String getName() {
		return name;
	}
	
	public ArrayList getValues() {
		return values;
	}
	
	public String toString() {
		// Example: values a and b with name T give "a, b : T".
		String result = "";
		
		for (int i=0;i<values.size();i++) {
			result += values.get(i);
			if (i != values.size()-1) {
				result += ", ";
			}
		}
		result += " : "+name;
		return result;
	}
}

package RenleNia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represente une connaissance du systeme, comme un ensemble de faits de la
 * forme booleen = true ou bien enumere=valeur
 */
public class Knowledge implements Serializable {
	protected ArrayList bool_predicates = new ArrayList(); // faits booleens
															// vrais

	protected Hashtable enum_predicates = new Hashtable(); // faits enumeres
															// vrais

	public Knowledge() {
	}

	public Object clone() {
		Knowledge k = new Knowledge();

		// Copying the containers is enough because the facts are immutable Strings.
		k.bool_predicates = (ArrayList) bool_predicates.clone();
		k.enum_predicates = (Hashtable) enum_predicates.clone();

		return k;
	}

	/**
	 * Deux connaissances sont egales si et seulement si elle contiennent les
	 * memes faits
	 */
	public boolean equals(Object other) {
		// set_bool_predicate never stores duplicates, so equal sizes plus containment means the
		// same set, in any order.
		Knowledge o = (Knowledge) other;

		if (bool_predicates.size() != o.bool_predicates.size())
			return false;
		if (enum_predicates.size() != o.enum_predicates.size())
			return false;

		for (int i = 0; i < bool_predicates.size(); i++) {
			String p = (String) bool_predicates.get(i);
			if (o.eval_bool_predicate(p) != true)
				return false;
		}

		// Sizes already match, so every key matching with the same value makes the tables
		// identical.
		Enumeration e = enum_predicates.keys();
		while (e.hasMoreElements()) {
			String predicate = (String) e.nextElement();
			String val = (String) enum_predicates.get(predicate);
			String oval = (String) o.enum_predicates.get(predicate);

			if (oval == null)
				return false;
			if (!oval.equals(val))
				return false;
		}

		return true;
	}

	// evalue un predicat booleen
	public boolean eval_bool_predicate(String predicate) {
		return bool_predicates.contains(predicate);
	}

	// evalue un predicat enumere
	public boolean eval_enum_predicate(String predicate, String value) {
		// An unset predicate is false for every value.
		String val = (String) enum_predicates.get(predicate);
		if (val == null)
			return false;

		return val.equals(value);
	}

	// additionne un predicat
	public void set_bool_predicate(String predicate, boolean value) {
		// Keeps bool_predicates free of duplicates; equals relies on this.
		if (value == true) {
			// additionne si n'existe pas
			if (!bool_predicates.contains(predicate)) {
				bool_predicates.add(predicate);
			}
		} else {
			// enleve s'il existe
			if (bool_predicates.contains(predicate)) {
				bool_predicates.remove(predicate);
			}
		}
	}

	public void set_enum_predicate(String predicate, String value) {
		// Replaces any earlier value; Hashtable rejects null keys and values.
		enum_predicates.put(predicate, value);
	}

	public String toString() {
		String result = "";

		for (int i = 0; i < bool_predicates.size(); i++) {
			result += bool_predicates.get(i);
			// A comma follows the last boolean only when enum facts come after: bools [a,b] and
			// {c=x} print {a, b, c="x"}.
			if (i != bool_predicates.size() + enum_predicates.size() - 1)
				result += ", ";

		}

		Enumeration e = enum_predicates.keys();
		while (e.hasMoreElements()) {
			String predicate = (String) e.nextElement();
			String val = (String) enum_predicates.get(predicate);
			result += predicate + "=\"" + val + "\"";
			if (e.hasMoreElements())
				result += ", ";
		}

		return "{" + result + "}";
	}
}

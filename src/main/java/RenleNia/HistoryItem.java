package RenleNia;

import java.io.Serializable;
import java.util.Hashtable;

/** Represente un triplet (Cas d'utilisation,parametres,connaissance) correspondant
 * a un chemin dans le graphe d'etat
 */

public class HistoryItem implements Serializable {
	protected Knowledge knowledge; // etat atteint
	protected Hashtable parameters; // valeur des parametres
	protected transient UseCase usecase; // cas d'utilisation, not serialized: saved paths keep their labels
	
	protected String label;

	
	/**
	 * A null use case or parameter table marks the initial step, labelled "<init>".
	 */
	public HistoryItem(UseCase usecase,Hashtable parameters,Knowledge knowledge) {
		this.usecase = usecase;
		this.parameters = parameters;
		this.knowledge = knowledge;
		
		// The label is computed once here; later changes to the parameter table do not update it.
		if(usecase==null || parameters==null) label = "<init>";
		else label = usecase.getLabel(parameters);
	}
	

	// retourne le scenario associe a ce pas
	public String getScenario() {
		// The initial step has no scenario and yields an empty string.
		if(usecase != null && parameters != null) return usecase.getScenario(parameters);
		else return "";
	}
	
	/**
	 * Two steps are equal when their labels match; knowledge is ignored.
	 */
	public boolean equals(Object other) {
		return((HistoryItem)other).getLabel().equals(label);
	}
	
	public Knowledge getKnowledge() {
		return knowledge;
	}
	public void setKnowledge(Knowledge knowledge) {
		this.knowledge = knowledge;
	}
	
	public String getLabel() {
		return label;
	}
		
	public String toString() {
		return label;
	}

	public Hashtable getParameters() {
		return parameters;
	}

	public UseCase getUsecase() {
		return usecase;
	}
}

/*
 * Loads a specification, builds its state graph and checks which serialized paths can be followed
 * in it from the initial state, printing each path that cannot and a final included/total count.
 */
package RenleNia;

import graph.Edge;
import graph.Graph;
import graph.Vertex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Vector;

public class Inclusion {

	/**
	 * Vérifie si les chemins du fichier passé en argument font partie
	 * du graphe d'une spec
	 */
	public static void main(String[] args) {
		Vector path = null;
		ArrayList paths = null;
		Graph g = null;
		Vertex v = null;

		try {
			// args[0] is the spec, args[1] a serialized ArrayList of Vectors of HistoryItem.
			UCSystem.load(args[0]);
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(args[1]));
			paths = (ArrayList)in.readObject();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}

		int notinclus = 0;

		g = UCSystem.getInstance().buildGraph();
		v = g.getVertex(UCSystem.getInstance().getInitKnowledge());

		boolean found = false;
		
		for(int i=0;i<paths.size();i++) {
			path = (Vector)paths.get(i);
			
			Vertex current = v;
			
			for(int j=0;j<path.size();j++) {
				// quel est l'arc suivant ?
				String tag = ((HistoryItem)path.get(j)).getLabel();
				
				ArrayList outs = current.getOutEdges();
				
				found = false;
				for(int k=0; k<outs.size();k++) {
					Edge ed = (Edge)outs.get(k);
					// Edges are matched by label only; the first match is followed.
					if(((HistoryItem)ed.getTag()).getLabel().equals(tag)) {
						found = true;
						current = ed.getDest();
						break;
					}
				}
				
				// One unmatched step marks the whole path as not included.
				if(!found) {
					notinclus++;
					System.out.println(""+path);
					break;
				}
			}
			
		}
		
		
		// With 5 paths and 2 failures, this prints 3/5.
		System.out.println("Inclus = "+(paths.size()-notinclus)+"/"+paths.size());
	}
}

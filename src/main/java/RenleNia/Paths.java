package RenleNia;

import graph.Edge;
import graph.Vertex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

public class Paths {
	
	/**
	 * Retourne l'ensemble des parcours en profondeur
	 * d'un graphe à partir d'un point d'entrée.
	 */
	public static ArrayList deepTree(Vertex entryPoint) {
		ArrayList result = new ArrayList();
		// mem stores a path only on the first backtrack after moving forward, so one dead end is
		// not recorded again while unwinding.
		boolean mem = true;
		// arcs visites
		Hashtable visited = new Hashtable();
		// pile des sommets à considerer
		Stack nodes = new Stack();
		// vertices represente le chemin à une itération donnée
		Stack vertices = new Stack();
		
		// pile d'exploration qui est initialisée avec l'entrée
		nodes.push(entryPoint);
		
		
		while(!nodes.empty()) {
			Vertex e = (Vertex)nodes.peek();
			ArrayList vs = e.getOutEdges();
			
			boolean found = false;
			// recherche si e contient des arcs sortants non visites
			for(int i=0;i<vs.size();i++) {
				Edge v = (Edge)vs.get(i);
				
				// Edges are keyed in a Hashtable, so edge identity follows Edge's hashCode and
				// equals.
				if(visited.get(v) == null) {
					// vers le successeur v : vertices et nodes evoluent
					vertices.push(v.getTag());
					nodes.push(v.getDest());

					// marque v comme visite
					visited.put(v,v.getTag());
					
					found = true;
					mem = true;
					
					break;
				}
			}
			
			// si aucun arc non visite trouve, "remontee" dans l'arbre
			if(!found) {
				nodes.pop();
				// Nothing to pop when backtracking out of the entry vertex.
				if(vertices.size()>0) {
					if(mem) { 
					// prochain chemin "fini" 
						result.add(vertices.clone());
						mem = false;
					}
					
					vertices.pop();
				}
			}
		}
		
		return result;
	}
	

	/**Retourne l'ensemble des parcours "larges" d'un graphe
	 * a partir d'un point d'entree.
	 */
	public static ArrayList largeTree(Vertex entryPoint) {
		// l'ensemble des chemins à renvoyer
		ArrayList result = new ArrayList();
		// l'ensemble des arcs visites
		ArrayList visited = new ArrayList();
		// l'ensemble des chemins a considerer
		ArrayList vertices = new ArrayList();
		
		boolean found = false;
		
		// initialise vertices avec les arcs sortants de l'entree
		ArrayList succ = entryPoint.getOutEdges();
		// Paths are grown breadth-first; every edge is claimed by the first path that reaches it.
		for(int i=0;i<succ.size();i++) {
			Stack s = new Stack();
			s.push(succ.get(i));
			vertices.add(s);
			visited.add(succ.get(i));
		}
		
		// The loop ends even on cycles because each edge is queued at most once; an entry without
		// out-edges gives no paths.
		while(!vertices.isEmpty()) {
			// s : courant
			Stack s = (Stack)vertices.get(0);
			vertices.remove(0);
			
			// recherche les arcs successeurs de s
			succ = ((Edge)s.peek()).getDest().getOutEdges();
			// si succ contient au moins un arc non visite,
			// s n'est pas un chemin final
			found = false;
			for(int i=0;i<succ.size();i++) {
				// chaque extension de s est ajoutée à vertices
				if(!visited.contains(succ.get(i))) {
					Stack ns = (Stack)s.clone();
					// extension à partir de s par succ(i)
					ns.push(succ.get(i));
					
					vertices.add(ns);
					
					found = true;
					
					visited.add(succ.get(i));
				}
			}
			
			// A path is final when all its out-edges are already claimed by other paths.
			if(!found) result.add(s);
		}
		
		return result;
	}
	

	/**Retourne l'ensemble des parcours "larges" d'un graphe
	 * a partir d'un point d'entree.
	 * Contrairement à la version precedente, un noeud ou il y a plusieurs 
	 * predecesseurs ne sera visité qu'une seule fois.
	 */
	public static ArrayList largeTreeNode(Vertex entryPoint) {
		// l'ensemble des chemins à renvoyer
		ArrayList result = new ArrayList();
		// l'ensemble des sommets visites
		ArrayList visited = new ArrayList();
		// l'ensemble des chemins a considerer
		ArrayList vertices = new ArrayList();
		
		boolean found = false;
		
		// initialise vertices avec les arcs sortants de l'entree
		ArrayList succ = entryPoint.getOutEdges();
		// Initial edges are all seeded, even those sharing a destination; the entry itself is not
		// marked, so one path may return to it.
		for(int i=0;i<succ.size();i++) {
			Edge suc = (Edge)succ.get(i);
			Stack s = new Stack();
			s.push(succ.get(i));
			vertices.add(s);
			visited.add(suc.getDest());
		}
		
		while(!vertices.isEmpty()) {
			// s : courant
			Stack s = (Stack)vertices.get(0);
			vertices.remove(0);
			
			// recherche les arcs successeurs de s
			succ = ((Edge)s.peek()).getDest().getOutEdges();
			// si succ contient au moins un arc vers un sommet non visite,
			// s n'est pas un chemin final
			found = false;
			for(int i=0;i<succ.size();i++) {
				// chaque extension de s est ajoutée à vertices
				Edge suc = (Edge)succ.get(i);
				
				// A vertex is claimed by the first path reaching it; later edges into it do not
				// extend any path.
				if(!visited.contains(suc.getDest())) {
					Stack ns = (Stack)s.clone();
					// extension à partir de s par succ(i)
					ns.push(succ.get(i));
					
					vertices.add(ns);
					
					found = true;
					
					visited.add(suc.getDest());
				}
			}
			
			if(!found) result.add(s);
		}
		
		return result;
	}

}

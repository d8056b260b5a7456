package RenleNia;

import graph.Edge;
import graph.Graph;
import graph.Vertex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Criterion with one path per use case instance (one binding of its parameters) reachable from
 * the entry: the shortest path whose last step is that instance.
 */
public class AllInstanceOfUseCase extends TestCriterion
{

	public String getDescription() {
		return "Test case computed to call each instance of every use case once";
	}
	
	/**
	 * Breadth-first, so the first edge met with a label ends a shortest path to it.
	 */
	protected ArrayList computePaths(Vertex entryPoint, Graph g) {
		ArrayList result = new ArrayList();
		ArrayList labels = new ArrayList();
		// shortest path to each vertex met
		Hashtable pathTo = new Hashtable();
		ArrayList vertices = new ArrayList();
		
		pathTo.put(entryPoint, new Stack());
		vertices.add(entryPoint);
		while (!vertices.isEmpty()) {
			Vertex v = (Vertex)vertices.remove(0);
			ArrayList outs = v.getOutEdges();
			for (int i=0;i<outs.size();i++) {
				Edge e = (Edge)outs.get(i);
				HistoryItem it = (HistoryItem)e.getTag();
				Stack path = (Stack)((Stack)pathTo.get(v)).clone();
				path.push(it);
				
				if (!labels.contains(it.getLabel())) {
					labels.add(it.getLabel());
					result.add(path);
				}
				if (pathTo.get(e.getDest()) == null) {
					pathTo.put(e.getDest(), path);
					vertices.add(e.getDest());
				}
			}
		}
		
		return result;
	}
	
}

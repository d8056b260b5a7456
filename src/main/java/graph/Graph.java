package graph;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A directed graph of tagged vertices and edges.
 */
public class Graph {
	protected ArrayList vertices = new ArrayList();
	protected ArrayList edges = new ArrayList();

	public void addVertex(Vertex v) {
		vertices.add(v);
	}

	/**
	 * Also lists the edge among the out edges of its source.
	 */
	public void addEdge(Edge e) {
		edges.add(e);
		e.source.outEdges.add(e);
	}

	/**
	 * The first vertex whose tag equals tag, or null.
	 */
	public Vertex getVertex(Object tag) {
		for (int i=0;i<vertices.size();i++) {
			Vertex v = (Vertex)vertices.get(i);
			if (tag.equals(v.getTag())) return v;
		}
		return null;
	}

	public Vertex getVertex(int i) {
		return (Vertex)vertices.get(i);
	}

	public int cardVertices() {
		return vertices.size();
	}

	public int cardEdges() {
		return edges.size();
	}

	/**
	 * Writes a Graphviz digraph, vertices and edges labelled with the text of their tags.
	 */
	public void saveToDotFile(String file) throws IOException {
		FileWriter w = new FileWriter(file);
		w.write("digraph G {\n");
		for (int i=0;i<vertices.size();i++) {
			w.write("  v"+i+" [label="+quote(getVertex(i).getTag())+"];\n");
		}
		for (int i=0;i<edges.size();i++) {
			Edge e = (Edge)edges.get(i);
			w.write("  v"+vertices.indexOf(e.source)+" -> v"+vertices.indexOf(e.dest)+" [label="+quote(e)+"];\n");
		}
		w.write("}\n");
		w.close();
	}

	protected static String quote(Object o) {
		return "\""+String.valueOf(o).replaceAll("\"", "\\\\\"")+"\"";
	}
}

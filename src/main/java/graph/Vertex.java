package graph;

import java.util.ArrayList;

/**
 * A vertex of a Graph with its tag (a Knowledge in a state graph) and the edges leaving it.
 */
public class Vertex {
	protected Object tag;
	protected ArrayList outEdges = new ArrayList();

	public Vertex(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public ArrayList getOutEdges() {
		return outEdges;
	}
}

package graph;

/**
 * A directed edge with its tag (a HistoryItem in a state graph). Edges are equal only to
 * themselves.
 */
public class Edge {
	protected Vertex source;
	protected Vertex dest;
	protected Object tag;

	public Edge(Vertex source, Vertex dest, Object tag) {
		this.source = source;
		this.dest = dest;
		this.tag = tag;
	}

	public Vertex getDest() {
		return dest;
	}

	public Object getTag() {
		return tag;
	}

	public String toString() {
		return String.valueOf(tag);
	}
}

package RenleNia;

import graph.Graph;
import graph.Vertex;

import java.util.ArrayList;

/**
 * Criterion whose paths are the "large" paths of the state graph, which cover every reachable edge.
 */
public class AllEdgesInLarge extends TestCriterion
{

	public String getDescription() {
		return "Test case computed to cover every edge of the state graph with large paths";
	}
	
	protected ArrayList computePaths(Vertex entryPoint, Graph g) {
		return toHistoryPaths(Paths.largeTree(entryPoint));
	}
	
}

package RenleNia;

import graph.Graph;
import graph.Vertex;

import java.util.ArrayList;

/**
 * Criterion whose paths are the "large" paths that reach each vertex of the state graph once.
 */
public class AllVerticesInLarge extends TestCriterion
{

	public String getDescription() {
		return "Test case computed to cover every vertex of the state graph with large paths";
	}
	
	protected ArrayList computePaths(Vertex entryPoint, Graph g) {
		return toHistoryPaths(Paths.largeTreeNode(entryPoint));
	}
	
}

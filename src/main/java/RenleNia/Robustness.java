/*
 * A test criterion whose paths are the invalid test cases of every use case in the shared system,
 * taken in use case order. The entry vertex and graph passed in are not read.
 */
package RenleNia;

import graph.Graph;
import graph.Vertex;

import java.util.ArrayList;

public class Robustness extends TestCriterion
{

	public String getDescription() {
		return "Test case computed to explore the invalid scope of uc preconditions";
	}
	
	protected ArrayList computePaths(Vertex entryPoint, Graph g) {
		ArrayList result = new ArrayList();

		UCSystem sys = UCSystem.getInstance();
		
		ArrayList ucs = sys.getUseCases();
		for (int i=0;i<ucs.size();i++) {
			UseCase uc = (UseCase)ucs.get(i);
			System.out.println("\nComputing test cases for use case "+uc.getName()+"...");
			result.addAll(testCases(uc));
		}
		
		return result;
	}
	
	/**
	 * The test cases of one use case; AllPreconditions takes the valid ones instead.
	 */
	protected ArrayList testCases(UseCase uc) {
		// Subclasses can override this hook to pick which test cases each use case contributes.
		return uc.getAllInValidTestCases();
	}
	
}

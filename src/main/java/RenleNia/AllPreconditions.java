package RenleNia;

import java.util.ArrayList;

/**
 * Criterion whose paths are the valid-precondition test cases of every use case, collected in use
 * case order.
 */
public class AllPreconditions extends Robustness
{

	public String getDescription() {
		return "Test case computed to explore the valid scope of uc preconditions";
	}
	
	protected ArrayList testCases(UseCase uc) {
		return uc.getAllValidTestCases();
	}
	
}

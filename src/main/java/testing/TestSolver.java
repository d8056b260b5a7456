package testing;

import RenleNia.ASTBoolExpression;
import RenleNia.ExpPrettyPrinter;
import RenleNia.ParseException;
import RenleNia.UCSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TestSolver {

	/**
	 * Runs until standard input ends. Reads one expression per line and prints the sub-expressions
	 * that satisfy it, then those that do not.
	 */
	public static void main(String[] args) {
		
		String input=null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		ASTBoolExpression exp=null;
		
		while (true){
			
			//get input expression
			
			System.out.println("Enter expression to solve : ");
			
			try {
				// If reading fails, input keeps the previous line and that expression is solved
				// again.
				input=in.readLine();
			} catch (IOException e) {
			}
			if (input==null) return;
			
			
			
			//parse the expression
			UCSystem sys=UCSystem.getInstance();
			try {
				exp=sys.getExpression(input);
			} catch (ParseException e) {
				System.err.println(e.getMessage());
				// A parse error skips solving and prompts again.
				continue;
			}
			
			//solve
			ArrayList results=sys.solve(exp,true);
			
			System.out.println("Sub expressions that do satisfies the given one :");
			
			for (int i=0;i<results.size();i++){
				System.out.println(ExpPrettyPrinter.prettyPrint((ASTBoolExpression)results.get(i)));
			}
			
			results=sys.solve(exp,false);
			
			System.out.println("Sub expressions that do not satisfies the given one :");
			
			for (int i=0;i<results.size();i++){
				System.out.println(ExpPrettyPrinter.prettyPrint((ASTBoolExpression)results.get(i)));
			}
			
		}

	}

}

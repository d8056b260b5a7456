/*
 * Models a parameterised use case with precondition and postcondition expressions and derives
 * transitions and test paths from it. getValidTransitions builds every combination of parameter
 * values, cached after the first call, and keeps those whose precondition holds against a
 * Knowledge. For each kept combination it records a HistoryItem carrying the result of
 * PostEvaluator.evalPost. Test-case generation asks UCSystem to split the precondition into
 * satisfying or violating sub-expressions, wraps each in an exists node over the parameters, and
 * searches a shortest path from the initial knowledge. getScenario reads a text file under
 * UCSystem.refpath and substitutes ${name} placeholders with parameter values.
 */
package RenleNia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.regex.Matcher;

public class UseCase {
	
	protected String name;
	
	/**
	 * Parameter objects; their order fixes the order of labels, placeholder substitution and value
	 * enumeration.
	 */
	protected ArrayList params;
	
	protected ASTBoolExpression precondition;
	protected ASTBoolExpression postcondition;
	
	protected String scenario_file;
	
	/**
	 * Text of the last scenario file read; replaced on each read that opens the file.
	 */
	protected String scenario="";
	
	
	public UseCase(String _name, ArrayList _params){
		name=_name;
		params=_params;
	}
	
	/**
	 * Example: name "login" with one parameter u of type User gives "login(u:User)" followed by
	 * the PRE and POST lines, each starting with prefix.
	 */
	public String getString(String prefix){
		String result=prefix;
		
		result+= name+"(";
		for (int i=0;i<params.size();i++){
			Parameter p=(Parameter)params.get(i);
			result+=p.getName()+":"+p.getType().getName();
			if (i!=params.size()-1){
				result+=", ";
			}
		}
		result+=")\n";
		
		result+=prefix+"|  PRE = "+ExpPrettyPrinter.prettyPrint(precondition)+"\n";
		result+=prefix+"| POST = "+ExpPrettyPrinter.prettyPrint(postcondition)+"\n";
		
		return result;
	}
	
	public ArrayList getValidTransitions(Knowledge k){
		
		ArrayList pp=getAllEffictiveParams();

		ArrayList result=new ArrayList();
		
		for (int i=0;i<pp.size();i++){
			Hashtable p=(Hashtable)pp.get(i);	
			// The precondition sees the candidate assignment through p, keyed by parameter name,
			// together with the current knowledge k.
			if (ExpEvaluator.evalExpr(precondition,p, k)){
				
				result.add(new HistoryItem
						(this,
						p, 
						PostEvaluator.evalPost(postcondition,p,k)
				));
			}
		}
		return result;
	}
	
	/**
	 * Values are looked up by parameter name in declaration order; a name absent from the map is
	 * concatenated as "null".
	 */
	public String getLabel(Hashtable effectiveParams){
		String result=name+"(";
		
		for (int i=0;i<params.size();i++){
			Parameter p=(Parameter)params.get(i);
			result+=effectiveParams.get(p.getName());
			if (i!=params.size()-1){
				result+=", ";
			}
		}
		
		result+=")";
		
		return result;
	}
	
	public String getScenario(Hashtable effectiveParams){
		
		String result="";
		
		if (scenario_file==null){
			return result;
		}
		else {
			try {
				// The file is reopened on every call, so edits to it show in the next result.
				BufferedReader r= new BufferedReader(new FileReader(UCSystem.refpath+File.separator+scenario_file));
				String line;
				scenario="";
				while ((line=r.readLine())!=null){
					scenario+=line+"\n";
				}
				r.close();
			} catch (FileNotFoundException e) {
				System.err.println("Scenario file not found : "+UCSystem.refpath+File.separator+scenario_file);
			} catch (IOException e){
				System.err.println("Unable to read scenario file : "+UCSystem.refpath+File.separator+scenario_file);
			}
			
			// scenario keeps its previous content, empty at first, when the file cannot be read.
			result=scenario;
			
			for (int i=0;i<params.size();i++){
				Parameter p=(Parameter)params.get(i);
				// quoteReplacement keeps any $ or \ in a value literal, while the cast requires
				// each value to be a String.
				result=result.replaceAll("\\$\\{"+p.getName()+"\\}",Matcher.quoteReplacement((String)effectiveParams.get(p.getName())));
			}
			
			return result;
		}
	}
	
	/**
	 * Filled by the first getAllEffictiveParams call and reused afterwards, so later changes to
	 * params or their type values are not seen.
	 */
	protected ArrayList all_params_cache=null;
	
	protected ArrayList getAllEffictiveParams(){
		if (all_params_cache!=null){
			return all_params_cache;
		}
		
		ArrayList result=new ArrayList();
		
		// A parameterless use case still yields one candidate, an empty map, so its precondition
		// is evaluated once.
		if (params.size()==0){
			Hashtable hp=new Hashtable();
			result.add(hp);
		}
		else {
			//generate the table
			int [] index=new int[params.size()];
			for (int i=0;i<params.size();i++){
				index[i]=0;
			}
			
			boolean fini=false;
			while (!fini){
				
				//generate effective parameters
				Hashtable hp=new Hashtable();
				for (int i=0;i<index.length;i++){	
					Parameter p=(Parameter)params.get(i);
					hp.put(p.getName(),p.getType().getValues().get(index[i]));
				}
				
				result.add(hp);
				
				//update index
				for (int i=0;i<params.size();i++){
					Parameter p=(Parameter)params.get(i);
					if (index[i]!=p.getType().getValues().size()-1){
						index[i]++;
						break;
					}
					else {
						if (i==params.size()-1){
							fini=true;
						}
						index[i]=0;
					}
				}
			}
		}
		
		all_params_cache=result;
		
		return all_params_cache;
	}
	
	/**
	 * With no precondition there are no expressions, so getAllValidTestCases returns an empty
	 * list.
	 */
	public ArrayList getAllValidPreExp(){
		if (precondition!=null){
			return UCSystem.getInstance().solve(precondition, true);
		}
		else {
			return new ArrayList();
		}
	}
	
	public ArrayList getAllInValidPreExp(){
		if (precondition!=null){
			return UCSystem.getInstance().solve(precondition, false);
		}
		else {
			return new ArrayList();
		}
	}
	
	public ArrayList getAllValidTestCases(){
		ArrayList exps=getAllValidPreExp();
		
		ArrayList result=new ArrayList();
		
		UCSystem sys=UCSystem.getInstance();
		
		for (int i=0;i<exps.size();i++){
			ASTBoolExpression exp=(ASTBoolExpression)exps.get(i);
			
			// The exists node lets the path search stop at a state where some assignment of this
			// use case's parameters satisfies exp.
			ASTBoolExpression ee=new ASTBoolExpression(0);
			ASTExists exist=new ASTExists(0);
			exist.setParams(params);
			exist.setExp(exp);
			ee.jjtAddChild(exist);
			
			// A null path means no reachable state was found, and that expression is dropped.
			Stack p=sys.findShortestPath(sys.getInitKnowledge(), ee);
			if (p!=null){
				// The path ends with a step for this use case itself, using the parameters the
				// exists node reports after the search, with an empty Knowledge.
				p.push(new HistoryItem
						(this,
						exist.getLast_found_params(), 
						new Knowledge()
						));
				
				result.add(p);
			}
		}
		
		return result;
	}
	
	public ArrayList getAllInValidTestCases(){
		ArrayList exps=getAllInValidPreExp();
		
		ArrayList result=new ArrayList();
		
		UCSystem sys=UCSystem.getInstance();
		
		for (int i=0;i<exps.size();i++){
			ASTBoolExpression exp=(ASTBoolExpression)exps.get(i);
			
			ASTBoolExpression ee=new ASTBoolExpression(0);
			ASTExists exist=new ASTExists(0);
			exist.setParams(params);
			exist.setExp(exp);
			ee.jjtAddChild(exist);
			
			Stack p=sys.findShortestPath(sys.getInitKnowledge(), ee);
			if (p!=null){
				p.push(new HistoryItem
						(this,
						exist.getLast_found_params(), 
						new Knowledge()
						));
				
				result.add(p);
				// One character per expression traces on standard output whether a path was found.
				System.out.print("1");
			}
			else {
				System.out.print("0");
			}
		}
		
		return result;
	}
	
	public String getName() {
		return name;
	}

	public ArrayList getParams() {
		return params;
	}

	public ASTBoolExpression getPostcondition() {
		return postcondition;
	}

	public ASTBoolExpression getPrecondition() {
		return precondition;
	}

	public void setPostcondition(ASTBoolExpression postcondition) {
		this.postcondition = postcondition;
	}

	public void setPrecondition(ASTBoolExpression precondition) {
		this.precondition = precondition;
	}

	
	public String getScenario_file() {
		return scenario_file;
	}

	public void setScenario_file(String scenario_file) {
		this.scenario_file = scenario_file;
	}
	
	
}

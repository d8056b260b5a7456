/*
 * Works out the knowledge that holds after a use case. It walks a postcondition tree and forces
 * each predicate to the truth value the tree requires of it. The visit argument is a Boolean
 * holding that required value, and negation flips it. knowledge is the state being changed, while
 * preknowledge is the state before, against which implication premises are judged. Quantifier and
 * implication nodes run a fresh evaluator for each sub-expression and feed the returned knowledge
 * back in.
 */
package RenleNia;

import java.util.ArrayList;
import java.util.Hashtable;

public class PostEvaluator implements UCParserVisitor {

	protected Hashtable effectiveParams;
	protected Knowledge knowledge;
	protected Knowledge preknowledge;

	public static Knowledge evalPost(ASTBoolExpression exp, Hashtable _effectiveParams, Knowledge _knowledge) {
		// The given knowledge serves as the before state, and a clone of it is the copy that gets
		// changed and returned.
		return evalPost(exp, _effectiveParams,_knowledge, (Knowledge)_knowledge.clone(), true);
	}
	
	public static Knowledge evalPost(ASTBoolExpression exp, Hashtable _effectiveParams, Knowledge pre_knowledge, Knowledge _knowledge, boolean value) {
		// With no postcondition there is nothing to force, so the result is just a copy of the
		// knowledge.
		if (exp == null) {return (Knowledge)_knowledge.clone();}
		PostEvaluator pe = new PostEvaluator(_effectiveParams, _knowledge, pre_knowledge);
		exp.jjtAccept(pe,new Boolean(value));
		// Quantifier and implication visits may replace the knowledge field, so the result is read
		// from the evaluator after the walk.
		return pe.knowledge;
	}
	
	protected PostEvaluator(Hashtable _effectiveParams, Knowledge _knowledge, Knowledge pre_knowledge) {
		effectiveParams = _effectiveParams;
		knowledge = _knowledge;
		preknowledge = pre_knowledge;
	}
	
	public Object visit(SimpleNode node, Object data) {
		return null;
	}

	public Object visit(ASTBoolExpression node, Object data) {
		node.jjtGetChild(0).jjtAccept(this,data);
		return null;
	}

	public Object visit(ASTDisjonction node, Object data) {
		// Required true, a disjunction does not say which branch holds. Required false, every
		// child is forced false.
		if (((Boolean)data).booleanValue()) { // On ne peut pas décider le résultat
			notdecidable();
			return null;
		}
		
		node.childrenAccept(this, data);	
		return null;
	}

	public Object visit(ASTConjonction node, Object data) {
		if (!((Boolean)data).booleanValue()) { // on ne peut pas produire une disjonction si l'on ne sait pas si l'une des branches est fausse
			notdecidable();
			return null;
		}
		
		node.childrenAccept(this, data);	
		return null;
	}

	public Object visit(ASTNegation node, Object data) {
		// Example: not(p) required true forces p false.
		node.jjtGetChild(0).jjtAccept(this, new Boolean(!((Boolean)data).booleanValue()));
		return null;
	}

	public Object visit(ASTPredicate node, Object data) {
		boolean val = ((Boolean)data).booleanValue();
		if (node.is_enum_predicate() && !val) {
			notdecidable();
		}
		node.forceValue(effectiveParams,knowledge, val);
		return null;
	}
	
	protected void notdecidable() {
		// Only prints a warning; the caller returns or goes on, so the rest of the tree is still
		// applied.
		System.err.println("Not decidable predicat found computing new knowlege set. Check your postconditions.");
	}

	public Object visit(ASTForAll node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		if (!value && node.getAllEffictiveParams().size() > 1) { // on ne peut pas être certain de modifier quelque chose
			notdecidable();
			return null;
		}
		ArrayList pe = node.getAllEffictiveParams();
	
		// Each binding is laid over a clone of the outer parameters, so no binding leaks into the
		// next iteration or back to the caller. Example: three bindings required true force the
		// body true three times, each run starting from the last run's knowledge.
		for (int i=0;i<pe.size();i++) {
			Hashtable ps = (Hashtable)effectiveParams.clone();
			ps.putAll((Hashtable)pe.get(i));
			knowledge = evalPost(node.getExp(),ps,preknowledge,knowledge,value);
		}
		
		return null;
	}

	public Object visit(ASTImplies node, Object data) {
		boolean r = ((Boolean)data).booleanValue();
		// Required false says nothing about the consequent, so nothing is forced.
		if (!r) return null;
		// The premise is judged in the before state, so forcing the consequent cannot change
		// whether it applies.
		boolean value = ExpEvaluator.evalExpr(node.getLeft(),effectiveParams,preknowledge);
		if (value) {
			knowledge = evalPost(node.getRight(), effectiveParams,preknowledge,knowledge, true);
		}
		return null;
	}

	public Object visit(ASTExists node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		if (value && node.getAllEffictiveParams().size() > 1) { // on ne peut pas être certain de quelle modifcation exacte s'est produite
			notdecidable();
			return null;
		}
		ArrayList pe = node.getAllEffictiveParams();
	
		// Required false, the body is forced false under every binding. Required true gets here
		// only with at most one binding, which is then forced true.
		for (int i=0;i<pe.size();i++) {
			Hashtable ps = (Hashtable)effectiveParams.clone();
			ps.putAll((Hashtable)pe.get(i));
			knowledge = evalPost(node.getExp(),ps,preknowledge,knowledge,value);
		}
		
		return null;
	}

	public Object visit(ASTEqual node, Object data) {
		System.err.println("Equal operator not allowed in postcondition");
		return null;
	}

	public Object visit(ASTDiff node, Object data) {
		System.err.println("Different operator not allowed in postcondition");
		return null;
	}

}

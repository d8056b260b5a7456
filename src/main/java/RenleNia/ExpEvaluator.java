/*
 * Evaluates a boolean expression tree to true or false against one knowledge, resolving names
 * through a table of parameter bindings. The static entry builds an evaluator holding both, and
 * each visit recurses into children through eval, which unwraps the Boolean every visit returns.
 * Quantifiers walk the bindings their node enumerates and evaluate their body once per binding,
 * each time with a fresh evaluator whose table lays that binding over the outer one.
 */
package RenleNia;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Evaluates an expression in a knowledge, names bound by the parameter table. Each visit returns a
 * Boolean.
 */
public class ExpEvaluator implements UCParserVisitor {

	protected Hashtable effectiveParams;
	protected Knowledge knowledge;

	/**
	 * A null expression, such as a missing precondition, is true.
	 */
	public static boolean evalExpr(ASTBoolExpression exp, Hashtable _effectiveParams, Knowledge _knowledge) {
		if (exp == null) return true;
		return eval(exp, new ExpEvaluator(_effectiveParams, _knowledge));
	}

	protected static boolean eval(Node node, ExpEvaluator ev) {
		return ((Boolean)node.jjtAccept(ev, null)).booleanValue();
	}

	protected ExpEvaluator(Hashtable _effectiveParams, Knowledge _knowledge) {
		effectiveParams = _effectiveParams;
		knowledge = _knowledge;
	}

	public Object visit(SimpleNode node, Object data) {
		return null;
	}

	public Object visit(ASTBoolExpression node, Object data) {
		return node.jjtGetChild(0).jjtAccept(this, data);
	}

	public Object visit(ASTDisjonction node, Object data) {
		for (int i=0;i<node.jjtGetNumChildren();i++) {
			// Stops at the first true child; with no children the disjunction is false.
			if (eval(node.jjtGetChild(i), this)) return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Object visit(ASTConjonction node, Object data) {
		for (int i=0;i<node.jjtGetNumChildren();i++) {
			if (!eval(node.jjtGetChild(i), this)) return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	public Object visit(ASTNegation node, Object data) {
		return Boolean.valueOf(!eval(node.jjtGetChild(0), this));
	}

	/**
	 * Each binding of the quantified parameters is laid over the outer ones.
	 */
	public Object visit(ASTForAll node, Object data) {
		ArrayList pe = node.getAllEffictiveParams();
		for (int i=0;i<pe.size();i++) {
			if (!evalExpr(node.getExp(), bind(pe, i), knowledge)) return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	public Object visit(ASTExists node, Object data) {
		ArrayList pe = node.getAllEffictiveParams();
		for (int i=0;i<pe.size();i++) {
			Hashtable ps = bind(pe, i);
			if (evalExpr(node.getExp(), ps, knowledge)) {
				// The satisfying binding is stored on the node so the caller can read it back
				// afterwards; an evaluation that finds none leaves the earlier value in place.
				node.last_found_params = ps;
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	protected Hashtable bind(ArrayList bindings, int i) {
		// The outer table is cloned first, so a quantified name shadows an outer one only inside
		// the body and the caller's table is left unchanged.
		Hashtable ps = (Hashtable)effectiveParams.clone();
		ps.putAll((Hashtable)bindings.get(i));
		return ps;
	}

	public Object visit(ASTImplies node, Object data) {
		// Short-circuits: a false left side makes the implication true without evaluating the
		// right side.
		return Boolean.valueOf(!eval(node.jjtGetChild(0), this) || eval(node.jjtGetChild(1), this));
	}

	public Object visit(ASTEqual node, Object data) {
		return Boolean.valueOf(node.sameValues(effectiveParams));
	}

	public Object visit(ASTDiff node, Object data) {
		return Boolean.valueOf(!node.sameValues(effectiveParams));
	}

	public Object visit(ASTPredicate node, Object data) {
		String fact = node.getFact(effectiveParams);
		if (node.is_enum_predicate()) {
			return Boolean.valueOf(knowledge.eval_enum_predicate(fact, node.getValue(effectiveParams)));
		}
		return Boolean.valueOf(knowledge.eval_bool_predicate(fact));
	}
}

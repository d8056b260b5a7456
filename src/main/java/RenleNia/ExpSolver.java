/*
 * Rewrites a boolean formula tree into a list of alternatives, each a conjunction of literals,
 * that together describe when the formula takes a requested truth value. Every visit receives a
 * Boolean polarity as data and returns an ArrayList of nodes. Leaf kinds become one literal, and
 * negation flips the polarity. AND and OR nodes combine the lists of their two operands through
 * the positive and negative helpers, which take cross products and join each pair with
 * makeConjonction. Nodes with more than two operands are first regrouped so that only binary cases
 * remain.
 */
package RenleNia;

import java.util.ArrayList;

/** Cette classe implémente le simplificateur de formules logiques
 */



public class ExpSolver implements UCParserVisitor {

	/**
	 * Each pair is built as a BoolExpression whose single child is a Conjonction of t1 then t2,
	 * the same shape the BoolExpression visit produces.
	 */
	protected  SimpleNode makeConjonction(SimpleNode t1, SimpleNode t2) {
		ASTBoolExpression exp = new ASTBoolExpression(0);
		ASTConjonction conj = new ASTConjonction(0);
		conj.jjtAddChild(t1);
		conj.jjtAddChild(t2);
		exp.jjtAddChild(conj);

		return exp;
	}

	/**
	 * A false polarity yields the negated literal, and an existing negation is stripped instead of
	 * doubled: ¬p asked false gives p.
	 */
	protected SimpleNode processTerm(SimpleNode t, boolean value) {
		if(value) return t;
		
		if(t instanceof ASTNegation) return(SimpleNode)t.jjtGetChild(0);
		
		ASTNegation neg = new ASTNegation(0);
		neg.jjtAddChild(t);
		
		return neg;
	}
	
	protected ArrayList processOR(SimpleNode t1, SimpleNode t2,boolean value) {
		if(value) return positiveOR(t1,t2);
		
		return negativeOR(t1,t2);
	}
	
	protected ArrayList processAND(SimpleNode t1, SimpleNode t2,boolean value) {
		if(value) return positiveAND(t1,t2);
		return negativeAND(t1,t2);
	}
	
	
		
	/**
	 * OR is false only when both operands are false, so only the cross product of the two false
	 * lists is kept; lists of 2 and 3 alternatives give 6.
	 */
	protected ArrayList negativeOR(SimpleNode t1, SimpleNode t2) {
		ArrayList lt1 = (ArrayList)t1.jjtAccept(this,new Boolean(false));
		ArrayList lt2 = (ArrayList)t2.jjtAccept(this,new Boolean(false));
		ArrayList result = new ArrayList();
		SimpleNode r1,r2;
		
		for(int i=0;i<lt1.size();i++) {
			r1 = (SimpleNode)lt1.get(i);
			
			for(int j=0;j<lt2.size();j++) {
				r2 = (SimpleNode)lt2.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		return result;
	}
	
	
	/**
	 * AND is true only when both operands are true, so this mirrors negativeOR on the true lists.
	 */
	protected ArrayList positiveAND(SimpleNode t1, SimpleNode t2) {
		ArrayList lt1 = (ArrayList)t1.jjtAccept(this,new Boolean(true));
		ArrayList lt2 = (ArrayList)t2.jjtAccept(this,new Boolean(true));
		ArrayList result = new ArrayList();
		SimpleNode r1,r2;
		
		for(int i=0;i<lt1.size();i++) {
			r1 = (SimpleNode)lt1.get(i);
			
			for(int j=0;j<lt2.size();j++) {
				r2 = (SimpleNode)lt2.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		return result;
	}
	
	
	/**
	 * Each operand is solved under both polarities, and every combination except false/false is
	 * emitted, true/true first: for a ∨ b this gives a∧b, a∧¬b, ¬a∧b, alternatives that do not
	 * overlap.
	 */
	protected ArrayList positiveOR(SimpleNode t1, SimpleNode t2) {
		ArrayList lt1f = (ArrayList)t1.jjtAccept(this,new Boolean(false));
		ArrayList lt2f = (ArrayList)t2.jjtAccept(this,new Boolean(false));
		
		ArrayList lt1t = (ArrayList)t1.jjtAccept(this,new Boolean(true));
		ArrayList lt2t = (ArrayList)t2.jjtAccept(this,new Boolean(true));
		
		ArrayList result = new ArrayList();
		SimpleNode r1,r2;
		
		for(int i=0;i<lt1t.size();i++) {
			r1 = (SimpleNode)lt1t.get(i);
			
			for(int j=0;j<lt2t.size();j++) {
				r2 = (SimpleNode)lt2t.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		for(int i=0;i<lt1t.size();i++) {
			r1 = (SimpleNode)lt1t.get(i);
			
			for(int j=0;j<lt2f.size();j++) {
				r2 = (SimpleNode)lt2f.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		for(int i=0;i<lt1f.size();i++) {
			r1 = (SimpleNode)lt1f.get(i);
			
			for(int j=0;j<lt2t.size();j++) {
				r2 = (SimpleNode)lt2t.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		return result;
	}
	

	/**
	 * Keeps the three combinations where at least one operand is false, false/false first; for a ∧
	 * b this gives ¬a∧¬b, a∧¬b, ¬a∧b.
	 */
	protected ArrayList negativeAND(SimpleNode t1, SimpleNode t2) {
		ArrayList lt1f = (ArrayList)t1.jjtAccept(this,new Boolean(false));
		ArrayList lt2f = (ArrayList)t2.jjtAccept(this,new Boolean(false));
		
		ArrayList lt1t = (ArrayList)t1.jjtAccept(this,new Boolean(true));
		ArrayList lt2t = (ArrayList)t2.jjtAccept(this,new Boolean(true));
		
		ArrayList result = new ArrayList();
		SimpleNode r1,r2;
		
		for(int i=0;i<lt1f.size();i++) {
			r1 = (SimpleNode)lt1f.get(i);
			
			for(int j=0;j<lt2f.size();j++) {
				r2 = (SimpleNode)lt2f.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		for(int i=0;i<lt1t.size();i++) {
			r1 = (SimpleNode)lt1t.get(i);
			
			for(int j=0;j<lt2f.size();j++) {
				r2 = (SimpleNode)lt2f.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		for(int i=0;i<lt1f.size();i++) {
			r1 = (SimpleNode)lt1f.get(i);
			
			for(int j=0;j<lt2t.size();j++) {
				r2 = (SimpleNode)lt2t.get(j);
				
				result.add(makeConjonction(r1,r2));
			}
		}
		
		return result;
	}
	

	public  Object visit(SimpleNode node, Object data) {
		return null;
	}
	
	/**
	 * The polarity in data is passed unchanged to the single child, and each returned alternative
	 * gets its own new BoolExpression wrapper.
	 */
	public Object visit(ASTBoolExpression node, Object data) {
		ArrayList org = (ArrayList)node.jjtGetChild(0).jjtAccept(this,data);
		ArrayList result = new ArrayList();
		
		for(int i=0;i<org.size();i++) {
			ASTBoolExpression exp = new ASTBoolExpression(0);
			exp.jjtAddChild((SimpleNode)org.get(i));
			result.add(exp);
		}
		
		return result;
	}

	/**
	 * data must be a Boolean. With three or more operands, the node is regrouped as the first
	 * operand OR a new node holding the rest, which its own visit splits again: a∨b∨c becomes
	 * a∨(b∨c).
	 */
	public Object visit(ASTDisjonction node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ASTDisjonction dis = node;
		
		
		if(node.jjtGetNumChildren()>2) {
			dis = new ASTDisjonction(0);
			ASTDisjonction tmp = new ASTDisjonction(0);
			dis.jjtAddChild(node.jjtGetChild(0));
			dis.jjtAddChild(tmp);
			
			for(int i=1;i<node.jjtGetNumChildren();i++) tmp.jjtAddChild(node.jjtGetChild(i));
		}
		
		ArrayList result = new ArrayList();

		result.addAll(processOR((SimpleNode)dis.jjtGetChild(0),(SimpleNode)dis.jjtGetChild(1),value));
		return result;
	}


	/**
	 * Uses the same regrouping as the disjunction case, with processAND choosing the positive or
	 * negative combination.
	 */
	public Object visit(ASTConjonction node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ASTConjonction dis = node;
		
		
		if(node.jjtGetNumChildren()>2) {
			dis = new ASTConjonction(0);
			ASTConjonction tmp = new ASTConjonction(0);
			dis.jjtAddChild(node.jjtGetChild(0));
			dis.jjtAddChild(tmp);
			
			for(int i=1;i<node.jjtGetNumChildren();i++) tmp.jjtAddChild(node.jjtGetChild(i));
		}
		
		ArrayList result = new ArrayList();

		result.addAll(processAND((SimpleNode)dis.jjtGetChild(0),(SimpleNode)dis.jjtGetChild(1),value));
		return result;
	}


	// value est toujours une constante booleenne
	public  Object visit(ASTNegation node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		
		// Negation only flips the polarity for its child; processTerm later decides how the
		// literal is written.
		return node.jjtGetChild(0).jjtAccept(this,new Boolean(!value));
	}

	
	/**
	 * Quantifiers, implication, equality, difference and predicates are treated as opaque
	 * literals: each yields a one-element list.
	 */
	public  Object visit(ASTForAll node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}


	public  Object visit(ASTExists node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}

	public  Object visit(ASTImplies node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}

	
	public  Object visit(ASTEqual node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}



	public  Object visit(ASTDiff node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}


	public  Object visit(ASTPredicate node, Object data) {
		boolean value = ((Boolean)data).booleanValue();
		ArrayList result = new ArrayList();

		result.add(processTerm(node,value));
		return result;
	}


}

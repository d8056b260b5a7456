/*
 * Checks the parser's error messages and the meaning of expressions against the initial knowledge
 * of the library example, which is reloaded before each test. eval evaluates a parsed expression
 * with no bound parameters. parseError writes a spec to a temporary file, loads it and returns the
 * ParseException message, and it fails the test if the text parses.
 */
package RenleNia;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The parser's errors and the meaning of expressions that the state graph rests on.
 */
public class RulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected UCSystem sys;
	protected Knowledge k;

	@Before
	public void library() throws Exception {
		sys = UCSystem.load(Specs.path("library.uc"));
		k = sys.getInitKnowledge();
	}

	protected boolean eval(String exp) throws ParseException {
		return ExpEvaluator.evalExpr(sys.getExpression(exp), new Hashtable(), k);
	}

	protected String parseError(String text) throws Exception {
		try {
			UCSystem.load(Specs.write(tmp.getRoot(), "spec.uc", text));
		} catch (ParseException e) {
			return e.getMessage();
		}
		// Reached only when loading did not throw; the return after it exists only to satisfy the
		// compiler.
		fail("parsed: "+text);
		return null;
	}

	@Test
	public void badSpecsAreParseExceptions() throws Exception {
		assertTrue(parseError("types b1 : book; usecase u(b : boo) pre free(b);").startsWith("Undeclared type \"boo\""));
		assertTrue(parseError("types b1 : book; usecase u(b : book) pre free(b) and;").startsWith("Encountered \" \";\""));
		assertTrue(parseError("types b1 : book; init free(b1) # x;").contains("<OTHER> \"#"));
		assertTrue(parseError("types b1 : book; usecase u() pre forall(x : page) (p(x));").contains("\"page\""));
	}

	@Test
	public void expressionsReadTheKnowledge() throws Exception {
		assertTrue(eval("free(b1) and not has(ann, b1)"));
		// An enum fact with no arguments is still written with empty parentheses.
		assertTrue(eval("mode() = open and not mode() = closed"));
		assertTrue(eval("b1 = b1 and b1 != b2"));
		assertTrue(eval("forall(b : book) (free(b))"));
		assertFalse(eval("forall(b : book, m : member) (has(m, b))"));
		assertTrue(eval("has(ann, b1) => free(b2)"));
		assertFalse(eval("free(b1) => has(ann, b1)"));
		// Only true if and binds tighter than or: read as free(b1) or (has(ann, b1) and has(bob,
		// b1)), which holds because b1 is free even though neither has fact does.
		assertTrue(eval("free(b1) or has(ann, b1) and has(bob, b1)"));
	}

	@Test
	public void existsKeepsTheBindingThatSatisfiedIt() throws Exception {
		// Only bob holding b2 is set, so no other binding satisfies the body and the stored one
		// must be bob with b2.
		k.set_bool_predicate("has(bob,b2)", true);
		ASTBoolExpression exp = sys.getExpression("exists(m : member, b : book) (has(m, b))");
		assertTrue(ExpEvaluator.evalExpr(exp, new Hashtable(), k));
		Hashtable found = ((ASTExists)exp.jjtGetChild(0)).getLast_found_params();
		assertEquals("bob", found.get("m"));
		assertEquals("b2", found.get("b"));
	}

	@Test
	public void postconditionsForceFacts() throws Exception {
		Hashtable p = new Hashtable();
		p.put("b", "b1");
		Knowledge after = PostEvaluator.evalPost(sys.getExpression("not free(b) and has(ann, b) and not mode() = open"), p, k);
		assertEquals("{free(b2), has(ann,b1), mode=\"open\"}", after.toString());
		// The original knowledge is unchanged, so evalPost works on a copy.
		assertEquals("{free(b1), free(b2), mode=\"open\"}", k.toString());
		after = PostEvaluator.evalPost(sys.getExpression("mode() = closed and (free(b) => lent(b))"), p, k);
		// free(b1) holds in the fresh copy, so the implication forces lent(b1), and mode() =
		// closed replaces the enum value.
		assertEquals("{free(b1), free(b2), lent(b1), mode=\"closed\"}", after.toString());
	}

	@Test
	public void prettyPrintingParsesBack() throws Exception {
		String[] texts = {
			"(a or b) and not (c => d)",
			"not not a or mode() = on",
			"forall(b : book) (exists(m : member) (has(m, b) and m != ann))",
			"a and (b and c)",
		};
		for (int i=0;i<texts.length;i++) {
			assertEquals(texts[i], ExpPrettyPrinter.prettyPrint(sys.getExpression(texts[i])));
		}
		assertEquals("", ExpPrettyPrinter.prettyPrint(null));
	}
}

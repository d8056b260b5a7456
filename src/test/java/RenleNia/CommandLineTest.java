/*
 * Runs the command-line entry points on spec files from the test resources and checks what they
 * print and write. Main runs on the library example through Specs.stdout, which empties the system
 * singleton first. The solver test splits one expression into the cases that make it true or
 * false, and the inclusion test exports the large paths of the lamp example, then reads them back
 * against both the spec and an altered copy of it.
 */
package RenleNia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected String main(String spec) {
		// Each call starts from an empty system, so a test never sees the spec that an earlier
		// test loaded.
		return Specs.stdout(() -> Main.main(new String[] { spec }));
	}

	@Test
	public void mainDumpsTheSystem() throws Exception {
		String out = main(Specs.path("library.uc"));
		assertTrue(out, out.startsWith("Parsing input file..."));
		assertTrue(out, out.contains("b1, b2 : book\n      ann, bob : member"));
		assertTrue(out, out.contains("{free(b1), free(b2), mode=\"open\"}"));
		assertTrue(out, out.contains("|  PRE = free(b) and not blocked(m)\n      | POST = not free(b) and has(m, b)"));
	}

	@Test
	public void mainWritesTheStateGraph() throws Exception {
		String spec = Specs.path("library.uc");
		String out = main(spec);
		assertTrue(out, out.contains("   Nb edges : 24\nNb vertices : 9\n"));
		String dot = Specs.read(spec+".dot");
		// The first vertex carries the initial knowledge; Graph.quote escapes the quotes inside
		// it, hence the backslashes.
		assertTrue(dot, dot.startsWith("digraph G {\n  v0 [label=\"{free(b1), free(b2), mode=\\\"open\\\"}\"];"));
		assertTrue(dot, dot.contains("  v0 -> v1 [label=\"borrow(b1, ann)\"];"));
	}

	@Test
	public void mainPrintsThePathSets() throws Exception {
		String out = main(Specs.path("library.uc"));
		assertTrue(out, out.contains("Computing \"deep\" paths...\nNb paths : 1\npaths avg size: 24"));
		assertTrue(out, out.contains("Computing \"large\" paths...\nNb paths : 16\npaths avg size: 2"));
		assertTrue(out, out.contains("Nb paths : 6\npaths avg size: 1"));
		assertTrue(out, out.contains("\n[borrow(b1, ann), giveBack(b1, ann)]\n"));
	}

	@Test
	public void solverSplitsAnExpressionIntoItsCases() throws Exception {
		UCSystem sys = UCSystem.getInstance();
		ASTBoolExpression exp = sys.getExpression("a and (b or not c)");
		// Of the eight assignments of a, b and c, three make a and (b or not c) true: a true
		// together with b true, or with c false. The other five make it false, and the solver
		// returns one expression for each case of the requested value.
		assertEquals("[a and (b and not c), a and (b and c), a and (not b and not c)]", printed(sys.solve(exp, true)));
		assertEquals(5, sys.solve(exp, false).size());
		assertTrue(printed(sys.solve(exp, false)).startsWith("[not a and (not b and c), a and (not b and c)"));
	}

	protected static String printed(ArrayList exps) {
		ArrayList result = new ArrayList();
		for (int i=0;i<exps.size();i++) result.add(ExpPrettyPrinter.prettyPrint((ASTBoolExpression)exps.get(i)));
		return result.toString();
	}

	@Test
	public void inclusionReadsBackExportedPaths() throws Exception {
		String spec = Specs.path("lamp.uc");
		UCSystem.load(spec);
		TestCriterion tc = new AllEdgesInLarge();
		// The entry vertex is found through Graph.getVertex, which matches vertices by tag
		// equality with the initial knowledge.
		tc.process(UCSystem.getInstance().buildGraph().getVertex(UCSystem.getInstance().getInitKnowledge()), UCSystem.getInstance().buildGraph());
		String paths = new File(tmp.getRoot(), "paths.bin").getPath();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(paths));
		out.writeObject(tc.getPaths());
		out.close();

		assertEquals("Inclus = 2/2\n", Specs.stdout(() -> Inclusion.main(new String[] { spec, paths })));
		// The altered copy adds stuck(l) to the precondition of the use case declared just before
		// reset. The expected output prints the switchOff path as not replayed, and the count
		// falls to 1/2.
		String broken = Specs.write(tmp.getRoot(), "broken.uc", Specs.read(spec).replace("pre on(l);\n  post off(l) and not on(l);\nusecase reset", "pre on(l) and stuck(l);\n  post off(l) and not on(l);\nusecase reset"));
		assertEquals("[switchOn(l1), switchOff(l1)]\nInclus = 1/2\n", Specs.stdout(() -> Inclusion.main(new String[] { broken, paths })));
	}
}

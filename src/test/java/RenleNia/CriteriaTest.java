/*
 * Runs each test criterion over the state graph of the lamp example and compares the paths and
 * statistics it produces. The spec is loaded again before every test. process does what the
 * generator does: it builds the graph, finds the vertex of the initial knowledge and passes both
 * to the criterion.
 */
package RenleNia;

import static org.junit.Assert.*;

import graph.Graph;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The five criteria on lamp.uc: a lamp that switchOn lights and that switchOff or reset puts out,
 * so two states and three transitions.
 */
public class CriteriaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void lamp() throws Exception {
		UCSystem.load(Specs.path("lamp.uc"));
	}

	/** Runs a criterion as the generator's OK button does. */
	protected TestCriterion process(TestCriterion tc) {
		Graph g = UCSystem.getInstance().buildGraph();
		// Graph.getVertex matches by tag equality, so this is the vertex whose knowledge equals
		// the initial one.
		tc.process(g.getVertex(UCSystem.getInstance().getInitKnowledge()), g);
		return tc;
	}

	@Test
	public void allInstanceOfUseCase() {
		TestCriterion tc = process(new AllInstanceOfUseCase());
		assertEquals("[switchOn(l1)]\n[switchOn(l1), switchOff(l1)]\n[switchOn(l1), reset(l1)]\n", tc.toString());
		assertTrue(tc.getStats(), tc.getStats().contains(" Covered vertices : 2/2\n    Covered edges : 3/3\n"));
	}

	@Test
	public void allPreconditions() {
		TestCriterion tc = process(new AllPreconditions());
		assertEquals("[switchOn(l1)]\n[switchOn(l1), switchOff(l1)]\n[switchOn(l1), reset(l1)]\n", tc.toString());
	}

	@Test
	public void robustness() {
		TestCriterion tc = process(new Robustness());
		assertEquals("[switchOn(l1), switchOn(l1)]\n[switchOff(l1)]\n[reset(l1)]\n", tc.toString());
	}

	@Test
	public void allEdgesInLarge() {
		TestCriterion tc = process(new AllEdgesInLarge());
		assertEquals("[switchOn(l1), switchOff(l1)]\n[switchOn(l1), reset(l1)]\n", tc.toString());
		// Two paths of two steps each give an average of 2, and switchOn counts 2 because both
		// paths start with it.
		assertTrue(tc.getStats(), tc.getStats().contains("     # Path found : 2\n    Avg Path size : 2\n"));
		assertTrue(tc.getStats(), tc.getStats().contains("            switchOn : 2\n"));
	}

	@Test
	public void allVerticesInLarge() {
		TestCriterion tc = process(new AllVerticesInLarge());
		assertEquals("[switchOn(l1), switchOff(l1)]\n", tc.toString());
	}

	@Test
	public void resultsAreExported() throws Exception {
		TestCriterion tc = process(new AllEdgesInLarge());
		File dir = tmp.getRoot();
		tc.saveToDotFile(new File(dir, "covered.dot").getPath());
		// Splitting on the arrow gives one piece more than there are edges, so 4 pieces means
		// three edges were written, the three that the two paths cover.
		assertEquals(4, Specs.read(new File(dir, "covered.dot").getPath()).split("->").length);
		tc.saveToTextFile(new File(dir, "paths.txt").getPath());
		assertEquals(tc.toString(), Specs.read(new File(dir, "paths.txt").getPath()));

		UCSystem.getInstance().setTcTemplateFile(Specs.path("tc.txt"));
		tc.saveTestCases(dir.getPath());
		// Each file is named TC_ plus the criterion's class name plus a path number starting at 1,
		// and the template turns the path's steps into its body.
		assertEquals("class TC_AllEdgesInLarge_1 {\npress l1\n\n\n}\n", Specs.read(new File(dir, "TC_AllEdgesInLarge_1.java").getPath()));
	}
}

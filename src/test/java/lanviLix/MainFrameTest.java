/*
 * Drives the simulator window on the library example, and for the work its dialogs start it calls
 * the same UCSystem methods directly. A fresh frame loads the spec before each test. The private
 * lists are read by reflection, and a double click is simulated by selecting an action and passing
 * a two-click mouse event to the frame's handler.
 */
package lanviLix;

import static org.junit.Assert.*;

import RenleNia.HistoryItem;
import RenleNia.ParseException;
import RenleNia.Specs;
import RenleNia.UCSystem;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Stack;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The simulator's window on the README example; the jobs behind a modal dialog are run through
 * the UCSystem calls their handlers make.
 */
public class MainFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected MainFrame frame;

	@Before
	public void open() throws Exception {
		frame = new MainFrame();
		frame.load(Specs.path("library.uc"));
	}

	protected JList list(String name) throws Exception {
		// The lists are private fields of MainFrame, so they are fetched by reflection under their
		// field names.
		java.lang.reflect.Field f = MainFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JList)f.get(frame);
	}

	protected void doubleClick(int action) throws Exception {
		JList actions = list("listAction");
		actions.setSelectedIndex(action);
		frame.listActionMouseClicked(new MouseEvent(actions, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
	}

	@Test
	public void openShowsInitialStateAndActions() {
		assertEquals("[<init>]", frame.history.toString());
		assertEquals("{free(b1), free(b2), mode=\"open\"}", ((HistoryItem)frame.history.get(0)).getKnowledge().toString());
		assertEquals("[borrow(b1, ann), borrow(b2, ann), borrow(b1, bob), borrow(b2, bob)]", frame.transitions.toString());
	}

	@Test
	public void simulateAndBranch() throws Exception {
		// Index -1 clears the selection, so the double click leaves the history as it is.
		doubleClick(-1);
		assertEquals("[<init>]", frame.history.toString());
		doubleClick(0);
		assertEquals("[<init>, borrow(b1, ann)]", frame.history.toString());
		assertEquals("[borrow(b2, ann), borrow(b2, bob), giveBack(b1, ann)]", frame.transitions.toString());
		doubleClick(1);
		// Selecting the initial history item brings back its four actions. The next double click
		// branches from there and drops the later history.
		list("listHistory").setSelectedIndex(0);
		assertEquals(4, frame.transitions.size());
		doubleClick(3);
		assertEquals("[<init>, borrow(b2, bob)]", frame.history.toString());
	}

	@Test
	public void statisticsGraphs() {
		UCSystem sys = UCSystem.getInstance();
		assertEquals(9, sys.buildGraph().cardVertices());
		assertEquals(24, sys.buildGraph().cardEdges());
		// Given 1, buildGraph yields a smaller graph of 5 vertices and 4 edges instead of 9 and
		// 24.
		assertEquals(5, sys.buildGraph(1).cardVertices());
		assertEquals(4, sys.buildGraph(1).cardEdges());
	}

	@Test
	public void checkInvariant() throws Exception {
		UCSystem sys = UCSystem.getInstance();
		assertEquals(0, sys.verifyInvariant(sys.getExpression("forall(b : book) (free(b) or exists(m : member) (has(m, b)))")));
		// Returns the number of states breaking the invariant: none for the first expression, and
		// 6 of the 9 states for free(b1), namely those where ann or bob holds b1.
		assertEquals(6, sys.verifyInvariant(sys.getExpression("free(b1)")));
		try {
			sys.getExpression("free(b1) and");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void searchPath() throws Exception {
		UCSystem sys = UCSystem.getInstance();
		assertEquals("[borrow(b1, ann), borrow(b2, ann)]", sys.findShortestPath(sys.getInitKnowledge(), sys.getExpression("has(ann, b2) and has(ann, b1)")).toString());
		// Gives null when no reachable knowledge satisfies the goal; here mode never leaves open.
		assertNull(sys.findShortestPath(sys.getInitKnowledge(), sys.getExpression("mode() = closed")));
	}

	@Test
	public void historyAsTestCase() throws Exception {
		doubleClick(2);
		doubleClick(2);
		Stack s = new Stack();
		for (int i=1;i<frame.history.size();i++) s.add(frame.history.get(i));
		File tc = new File(tmp.getRoot(), "TC_history.java");

		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.err is captured because, without a template, saveTestCase reports the missing
		// template there.
		System.setErr(new PrintStream(buf, true));
		UCSystem.getInstance().saveTestCase(s, tc.getPath());
		System.setErr(err);
		assertEquals("You must choose a test case template file before\n", buf.toString());

		UCSystem.getInstance().setTcTemplateFile(Specs.path("tc.txt"));
		UCSystem.getInstance().saveTestCase(s, tc.getPath());
		assertEquals("class TC_history {\nBorrow b1 for bob\n\n\n}\n", Specs.read(tc.getPath()));
	}

	@Test
	public void historyWithoutScenarioFileOrExtension() throws Exception {
		// The lamp spec is copied into a temporary folder and loaded from there, alone.
		frame.load(Specs.write(tmp.getRoot(), "lamp.uc", Specs.read(Specs.path("lamp.uc"))));
		doubleClick(0);
		Stack s = new Stack();
		s.add(frame.history.get(1));
		File tc = new File(tmp.getRoot(), "TC_lamp");
		UCSystem.getInstance().setTcTemplateFile(Specs.path("tc.txt"));
		UCSystem.getInstance().saveTestCase(s, tc.getPath());
		// The output file keeps its name without an extension, and the class is named after it.
		assertEquals("class TC_lamp {\n\n}\n", Specs.read(tc.getPath()));
	}
}

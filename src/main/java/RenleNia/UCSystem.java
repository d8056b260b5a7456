/*
 * Holds the one shared model: its types, its use cases and its initial knowledge. It explores the
 * states these use cases can reach, where each state is a Knowledge held as a vertex tag and each
 * move is a HistoryItem returned by a use case's valid transitions. The full graph builder, the
 * depth-limited builder and the shortest-path search all expand states this way. Chosen paths can
 * be rebuilt as partial graphs or written out as test case files filled from a template.
 */
package RenleNia;

import graph.Edge;
import graph.Graph;
import graph.Vertex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;

public class UCSystem {

	protected Knowledge initKnowledge;
	protected ArrayList types;
	protected ArrayList useCases;
	
	public static String refpath = "/"; // current path of analyzed use case file
	
	protected static UCSystem instance;
	public static UCSystem getInstance() {
		if (instance == null) {
			instance = new UCSystem();
		}
		return instance;
	}

	public static UCSystem load(String file) throws IOException, ParseException {
		// Clears the singleton before parsing. refpath changes only when the path names an
		// existing regular file.
		instance = null;
		File f = new File(file);
		if (f.exists() && f.isFile()) {
			refpath = f.getParent();
		}
		
		return UCParser.parse(file);
	}
	
	protected UCSystem() {
		initKnowledge = new Knowledge();
		types = new ArrayList();
		useCases = new ArrayList();
	}
	
	public void addUseCase(UseCase uc) {
		useCases.add(uc);
	}
	
	public Type getType(String value) {
		for (int i=0;i<types.size();i++) {
			Type t = (Type)types.get(i);
			// Returns the first type listing this value, or null if no type does.
			if (t.getValues().contains(value)) {
				return t;
			}
		}
		return null;
	}
	
	public Type getTypeByName(String tname) {
		for (int i=0;i<types.size();i++) {
			Type t = (Type)types.get(i);
			if (t.getName().equals(tname)) {
				return t;
			}
		}
		// Unlike existsType, a lookup miss here creates and registers an empty type with that
		// name.
		Type t = new Type(tname);
		types.add(t);
		return t;
	}

	public boolean existsType(String tname) {
		for (int i=0;i<types.size();i++) {
			Type t = (Type)types.get(i);
			if (t.getName().equals(tname)) {
				return true;
			}
		}
		return false;
	}
	
	public Knowledge getInitKnowledge() {
		return initKnowledge;
	}
	public ArrayList getTypes() {
		return types;
	}
	public ArrayList getUseCases() {
		return useCases;
	}
	
	
	protected Graph graph_cache = null;
	public Graph buildGraph() {
		// Built once and returned from graph_cache on every later call.
		if (graph_cache == null) {
			
			ArrayList vertices = new ArrayList();
			Graph result = new Graph();
			Vertex vertex, new_vertex;
			Edge edge;

			vertex = new Vertex(getInitKnowledge());
			result.addVertex(vertex);
			vertices.add(vertex);

			// Breadth-first expansion. A vertex is created and queued only when getVertex finds no
			// vertex for that knowledge, so each reached state is expanded once. An edge is still
			// added for every transition, including those leading to states already seen.
			while (!vertices.isEmpty()) {
				vertex = (Vertex) vertices.get(0);
				Knowledge knowledge = (Knowledge) vertex.getTag();

				for (int j=0;j<useCases.size();j++) {
					UseCase usecase = (UseCase) useCases.get(j);

					// registers transitions
					ArrayList validTransitions = usecase.getValidTransitions(knowledge);
					for (int k = 0; k < validTransitions.size(); k++) {

						HistoryItem edgeLabel = (HistoryItem) validTransitions.get(k);

						// checks if vertex exists
						Knowledge new_knowledge = edgeLabel.getKnowledge();
						new_vertex = result.getVertex(new_knowledge);
						if (new_vertex == null) {
							new_vertex = new Vertex(new_knowledge);
							result.addVertex(new_vertex);
							vertices.add(new_vertex);
						}

						edge = new Edge(vertex, new_vertex, edgeLabel);
						result.addEdge(edge);
					}
				}
				vertices.remove(vertex);
			}
			graph_cache = result;
		}
		return graph_cache;
	}

	/**
	 * Not cached. Example: depth 2 expands the initial vertex, then the vertices found from it.
	 * Vertices first reached in the second round are added but never expanded, and depth 0 yields
	 * only the initial vertex.
	 */
	public Graph buildGraph(int profondeur) {
		System.out.println("Building graph with max deepth : "+profondeur);
		ArrayList vertices = new ArrayList();
		ArrayList nvertices = new ArrayList();
		Graph result = new Graph();
		Vertex vertex, new_vertex;
		Edge edge;

		vertex = new Vertex(getInitKnowledge());
		result.addVertex(vertex);
		vertices.add(vertex);

		int p = 0;
		while (!vertices.isEmpty() && (p < profondeur)) {
			nvertices = new ArrayList();
			for (int i=0;i<vertices.size();i++) {
				vertex = (Vertex) vertices.get(i);
				Knowledge knowledge = (Knowledge) vertex.getTag();

				for (int j = 0; j < useCases.size(); j++) {
					UseCase usecase = (UseCase) useCases.get(j);

					// registers transitions
					ArrayList validTransitions = usecase.getValidTransitions(knowledge);
					for (int k = 0; k < validTransitions.size(); k++) {

						HistoryItem edgeLabel = (HistoryItem) validTransitions.get(k);

						// checks if vertex exists
						Knowledge new_knowledge = edgeLabel.getKnowledge();
						new_vertex = result.getVertex(new_knowledge);
						if (new_vertex == null) {
							new_vertex = new Vertex(new_knowledge);
							result.addVertex(new_vertex);
							nvertices.add(new_vertex);
						}

						edge = new Edge(vertex, new_vertex, edgeLabel);
						result.addEdge(edge);
					}
				}
			}

			// next level
			vertices = nvertices;
			p++;
		}

		return result;
	}
	
	public int verifyInvariant(ASTBoolExpression exp) {
		Graph g = buildGraph();
		
		// Returns how many reached states make exp false under empty parameters, so 0 means the
		// invariant holds in every state.
		int result = 0;
		for (int i=0;i<g.cardVertices();i++) {
			Knowledge k = (Knowledge)g.getVertex(i).getTag();
			if (!ExpEvaluator.evalExpr(exp,new Hashtable(),k)) {
				result++;
			}
		}
		
		return result;
	}
	
	public ArrayList getValidTransitions(Knowledge k) {
		ArrayList result = new ArrayList();

		// Transitions are listed use case by use case, in the order the use cases were added.
		for (int i=0;i<useCases.size();i++) {
			UseCase uc = (UseCase)useCases.get(i);
			result.addAll(uc.getValidTransitions(k));
		}
		
		return result;
	}
	
	public ASTBoolExpression getExpression(String s) throws ParseException {
		return UCParser.parseExpression(s);
	}
	
	public ArrayList solve(ASTBoolExpression exp, boolean result) {
		ExpSolver solver = new ExpSolver();
		// Whatever ExpSolver returns for the root is cast to an ArrayList.
		return (ArrayList)solver.visit(exp,new Boolean(result));
	}
	
	public Stack findShortestPath(Knowledge from,ASTBoolExpression to) {
				
		// visit is a breadth-first queue of partial paths. visited holds every knowledge already
		// queued, so no state is queued twice. The first match therefore ends a path with the
		// fewest transitions.
		ArrayList visited = new ArrayList();
		ArrayList visit = new ArrayList();
		
		HistoryItem init = new HistoryItem(null,null,from);
		Stack s = new Stack();
		s.push(init);
		visit.add(s);
		
		// When the start already satisfies the target the answer is an empty path, whereas null
		// means the target cannot be reached.
		if (ExpEvaluator.evalExpr(to,new Hashtable(),init.getKnowledge())) return new Stack();
		
		visited.add(init.getKnowledge());
		while (!visit.isEmpty()) {
			s = (Stack)visit.get(0);
			visit.remove(0);
			HistoryItem it = (HistoryItem)s.peek();
			
			ArrayList nt = getValidTransitions(it.getKnowledge());
			for (int i=0;i<nt.size();i++) {
				HistoryItem label = (HistoryItem)nt.get(i);
				if (!visited.contains(label.getKnowledge())) {
					visited.add(label.getKnowledge());
					Stack ns = (Stack)s.clone();
					ns.push(label);
					if (ExpEvaluator.evalExpr(to,new Hashtable(),label.getKnowledge())) {
						ns.remove(init); // drops the starting item from the returned path
						return ns;
					}
					visit.add(ns);
				}
			}
		}
		
		return null;
	}
	
	public Graph getPartialGraph(ArrayList paths, Knowledge init) {
		Graph g = new Graph();
		for (int i=0;i<paths.size();i++) {
			Stack path = (Stack)paths.get(i);
			addPartialGraph(path, init, g);
		}
		return g;
	}
	
	public Graph getPartialGraph(Vector path, Knowledge init) {
		Graph g = new Graph();
		addPartialGraph(path, init, g);
		return g;
	}
	
	protected void addPartialGraph(Vector path, Knowledge init, Graph g) {
		
		// All paths start at init and are merged into one graph. Vertices are shared by knowledge,
		// and edges are tagged with the item's label rather than the HistoryItem.
		Vertex debut = g.getVertex(init);
		if (debut == null) {
			debut = new Vertex(init);
			g.addVertex(debut);
		}
		for (int i=0;i<path.size();i++) {
			HistoryItem it = (HistoryItem)path.get(i);
			Vertex fin = g.getVertex(it.getKnowledge());
			boolean toadd = true;
			if (fin != null) {
				// test if vertex already has similar edge
				ArrayList vs = debut.getOutEdges();
				for (int j=0;j<vs.size();j++) {
					Edge v = (Edge)vs.get(j);
					// The edge is skipped if debut already has an out-edge whose tag equals this
					// label, whatever that edge's target.
					if (v.getTag().equals(it.getLabel())) {
						toadd = false;
						break;
					}
				}
			} else {
				// creates new vertex
				fin = new Vertex(it.getKnowledge());
				g.addVertex(fin);
			}

			// adds edge
			if (toadd) {
				Edge v = new Edge(debut,fin,it.getLabel());
				g.addEdge(v);
			}
			// The next item starts where this one ended, so the items chain into one walk.
			debut = fin;
		}
	}
	
	protected String tcTemplateFile;
	public void saveTestCase(Stack path, String tcFile) {
		// setTcTemplateFile must be called first; otherwise nothing is written.
		if (tcTemplateFile != null) {
			saveTestCase(path, tcTemplateFile, tcFile);
		} else {
			System.err.println("You must choose a test case template file before");
		}
	}
	
	protected void saveTestCase(Stack path, String templateFile, String tcFile) {
		String scenario = "";
		String template = "";
		File out = new File(tcFile);
		// The name stops at the first dot, if any: TC_Robustness_0.java gives TC_Robustness_0.
		String name = out.getName().indexOf('.')<0 ? out.getName() : out.getName().substring(0,out.getName().indexOf('.'));
		
		// scenario generation
		for (int j=0;j<path.size();j++) {
			HistoryItem it = (HistoryItem)path.get(j);
			scenario += it.getUsecase().getScenario(it.getParameters())+"\n";
		}
		
		// reading template
		try {
			BufferedReader r = new BufferedReader(new FileReader(templateFile));
			String line;
			while ((line = r.readLine()) != null) {
				template += line+"\n";
			}
			r.close();
		}  catch (FileNotFoundException e) {
			System.err.println("Template file not found : "+templateFile);
			// When the template cannot be read, the test case file is not created.
			return;
		} catch (IOException e) {
			System.err.println("Unable to read template file : "+templateFile);
			return;
		}
		
		// generation
		template = template.replaceAll("\\$\\{name\\}",Matcher.quoteReplacement(name));
		template = template.replaceAll("\\$\\{scenario\\}",Matcher.quoteReplacement(scenario));
		
		try {
			BufferedWriter w = new BufferedWriter(new FileWriter(out));
			w.write(template);
			w.close();
		} catch (IOException e) {
			System.err.println("Unable to write test case file : "+tcFile);
		}
	}

	/**
	 * Prints the types, the initial knowledge and each use case, indented, to standard output.
	 */
	public void dump() {
		System.out.println("* Dumping Use Case System *");
		System.out.println("***************************");
		System.out.println("\n  + Global variables and types:");
		System.out.println(  "  -----------------------------");
		for (int i=0;i<types.size();i++) {
			System.out.println("      "+types.get(i).toString());
		}
		
		System.out.println("\n  + Initial Knowledge of the system:");
		System.out.println(  "  ----------------------------------");
		System.out.println("      "+initKnowledge);		
		
		System.out.println("\n  + Use case definitions:");
		System.out.println(  "  -------------------------");
		for (int i=0;i<useCases.size();i++) {
			System.out.println(((UseCase)useCases.get(i)).getString("      "));
		}
	}

	/**
	 * @return Returns the tcTemplateFile.
	 */
	public String getTcTemplateFile() {
		return tcTemplateFile;
	}
	/**
	 * @param string The tcTemplateFile to set.
	 */
	public void setTcTemplateFile(String string) {
		tcTemplateFile = string;
	}
}

/*
 * Base for test selection strategies. process asks the subclass for paths, then records the entry
 * vertex and graph, and must run before getStats, saveTestCases or saveToDotFile. Each path is a
 * Stack of HistoryItems. The statistics, use case coverage and partial graph are all derived from
 * these paths.
 */
package RenleNia;

import graph.Edge;
import graph.Graph;
import graph.Vertex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public abstract class TestCriterion
{
	
	protected ArrayList paths;
	protected Vertex entry;
	protected Graph processed = null;
	
	public abstract String getDescription();
	
	public String toString() {
		if (paths == null) return "No graph processed.";
		
		String result = "";
		for (int i=0;i<paths.size();i++) {
			result += paths.get(i)+"\n";
		}
		return result;
	}
	
	public void process(Vertex entryPoint, Graph g) {
		// Clears the partial graph built from the previous paths, so getPartialGraph rebuilds it
		// for the new ones.
		cache = null;
		
		paths = computePaths(entryPoint, g);
		entry = entryPoint;
		processed = g;
	}
	
	protected abstract ArrayList computePaths(Vertex entryPoint, Graph g);
	
	/**
	 * Turns paths of edges into paths of their tags, the HistoryItem of each transition.
	 */
	protected static ArrayList toHistoryPaths(ArrayList edgePaths) {
		ArrayList result = new ArrayList();
		for (int i=0;i<edgePaths.size();i++) {
			Stack edges = (Stack)edgePaths.get(i);
			Stack path = new Stack();
			for (int j=0;j<edges.size();j++) {
				path.push(((Edge)edges.get(j)).getTag());
			}
			result.add(path);
		}
		return result;
	}
	
	public ArrayList getPaths() {
		return paths;
	}
	
	public int cardPaths() {
		if (paths == null) return 0;
		return paths.size();
	}
	
	public int getPathAvgSize() {
		if (cardPaths() == 0) return 0;
		
		int avg = 0;
		for (int i=0;i<paths.size();i++) {
			avg += ((Stack)paths.get(i)).size();
		}
		// Integer division truncates. Example: sizes 1 and 2 give 3/2 = 1.
		avg /= cardPaths();
		return avg;
	}

	public int getPathMinSize() {
		if (cardPaths() == 0) return 0;
		
		// Starting at the largest int means the first path always lowers it.
		int min = Integer.MAX_VALUE;
		for (int i=0;i<paths.size();i++) {
			min = min > ((Stack)paths.get(i)).size() ? ((Stack)paths.get(i)).size() : min;
		}
		return min;
	}

	public int getPathMaxSize() {
		if (cardPaths() == 0) return 0;
		
		int max = 0;
		for (int i=0;i<paths.size();i++) {
			max = max < ((Stack)paths.get(i)).size() ? ((Stack)paths.get(i)).size() : max;
		}
		return max;
	}
	
	public Hashtable getUCCoverage() {
		Hashtable result = new Hashtable();
		if (cardPaths() == 0) return result;
		
		// Counts occurrences, not distinct paths. A use case appearing twice in one path and once
		// in another maps to 3. Use cases that never appear get no entry.
		for (int i=0;i<paths.size();i++) {
			Stack path = (Stack)paths.get(i);
			for (int j=0;j<path.size();j++) {
				HistoryItem it = (HistoryItem)path.get(j);
				
				Integer count = (Integer)result.get(it.getUsecase());
				if (count == null) {
					count = new Integer(1);
				} else {
					count = new Integer(count.intValue()+1);
				}
				result.put(it.getUsecase(),count);
			}
		}
		
		return result;
	}

	public void saveToTextFile(String file) throws IOException {
		FileWriter fw = new FileWriter(file);
		fw.write(toString());
		fw.close();
	}
	
	public void saveTestCases(String dir) {
		File fdir = new File(dir);
		// If dir is not an existing directory, nothing is written and nothing is reported.
		if (fdir.isDirectory() && fdir.exists()) {
			for (int i=0;i<paths.size();i++) {
				Stack path  = (Stack)paths.get(i);
				// The class name after its first dot is used: class RenleNia.Robustness and index
				// 0 give TC_Robustness_0.java.
				UCSystem.getInstance().saveTestCase(path, fdir.getAbsolutePath()+File.separator+"TC_"+this.getClass().getName().substring(this.getClass().getName().indexOf(".")+1)+"_"+i+".java");
			}
		}
	}
	
	protected Graph cache = null;
	/**
	 * Built once per process call from the stored paths, starting at the entry vertex's Knowledge.
	 * Returns null before any processing.
	 */
	public Graph getPartialGraph() {
		if (paths == null) return null;
		if (cache == null) {
			cache = UCSystem.getInstance().getPartialGraph(paths,(Knowledge)entry.getTag());
		}
		return cache;
	}
	
	public void saveToDotFile(String file) throws IOException {
		Graph g = getPartialGraph();
		g.saveToDotFile(file);
	}
	
	public String getStats() {
		if (paths == null) return "no graph processed !";
		
		String result = getDescription()+"\n";
		result += "     # Path found : "+cardPaths()+"\n";
		result += "    Avg Path size : "+getPathAvgSize()+"\n";
		result += "    Min Path size : "+getPathMinSize()+"\n";
		result += "    Max Path size : "+getPathMaxSize()+"\n";
		// Compares the vertices and edges reached by the chosen paths with those of the whole
		// processed graph.
		result += " Covered vertices : "+getPartialGraph().cardVertices()+"/"+processed.cardVertices()+"\n";
		result += "    Covered edges : "+getPartialGraph().cardEdges()+"/"+processed.cardEdges()+"\n";
		result += "Use Case Coverage : \n";
		Hashtable ucs = getUCCoverage();
		for (Enumeration e=ucs.keys();e.hasMoreElements();) {
			UseCase uc = (UseCase)e.nextElement();
			result += "            "+uc.name+" : "+ucs.get(uc).toString()+"\n";
		}
		return result;
	}

	public Vertex getEntry() {
		return entry;
	}
}

package RenleNia;

import graph.Graph;
import graph.Vertex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

/** Objet principal : parse le systeme et le sauvegarde sous la forme 
 * d'un graphe d'etat
 */
public class Main {


	public static void main(String[] args) {
			// verifie l'existence de la spec passee en argument
			if(args.length != 1) {
				System.err.println("Usage : UCSystem [input_file]");
				// The program exits with status 0 even on errors.
				System.exit(0);
			}
			File f = new File(args[0]);

		
			
			String inpath = f.getAbsolutePath();
			
			UCSystem sys = null;
			
			System.out.println("Parsing input file...");
			// a partir d'ici : charge la spec
			try {
				sys = UCParser.parse(inpath);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
			
			// Parse errors were already printed; nothing can be built without a system.
			if(sys==null) {
				System.err.println("Exiting...");
				System.exit(0);
			}
			
			sys.dump();
			
			// construit le graphe
			System.out.println("Computing graph...");
			Graph g = sys.buildGraph();
			
			System.out.println("   Nb edges : "+g.cardEdges());
			System.out.println("Nb vertices : "+g.cardVertices());
			
			
			
			System.out.println("Saving graph...");
			try {
				// The graph is written next to the input, named <input>.dot.
				g.saveToDotFile(inpath+".dot");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			System.out.println("Computing \"deep\" paths...");
			Vertex entry = g.getVertex(sys.getInitKnowledge());
			ArrayList l;

		
			l = Paths.deepTree(entry);
		
			// calcule la taille moyenne 
			System.out.println("Nb paths : "+l.size());
			int taillemoy = 0;
		
			for(int i=0;i<l.size();i++) {
				taillemoy+=((Stack)l.get(i)).size();
			}
			// Integer average: sizes 3, 4, 4 give 11/3 = 3; the guard avoids dividing by zero when
			// no path exists.
			if(l.size()>0) taillemoy/= l.size();
		
			System.out.println("paths avg size: "+taillemoy);
			
			// genere les chemins "large"
			System.out.println("Computing \"large\" paths...");
			entry = g.getVertex(sys.getInitKnowledge());
					
				
			// Stacks here hold Edge objects while deepTree's hold tags; only their sizes are
			// compared.
			l = Paths.largeTree(entry);
			
			// calcule la taille moyenne 
			System.out.println("Nb paths : "+l.size());
			taillemoy = 0;
		
			for(int i=0;i<l.size();i++) {
				taillemoy+=((Stack)l.get(i)).size();
			}
			if(l.size()>0) taillemoy/= l.size();
		
			System.out.println("paths avg size: "+taillemoy);
			
			// genere les chemins "large" (NODES)
			System.out.println("Computing \"large\" paths (NODES...");
			entry = g.getVertex(sys.getInitKnowledge());
					
				
			// Only the node-based paths are printed in full.
			l = Paths.largeTreeNode(entry);
			
			// calcule la taille moyenne 
			System.out.println("Nb paths : "+l.size());
			taillemoy = 0;
		
			for(int i=0;i<l.size();i++) {
				taillemoy+=((Stack)l.get(i)).size();
			}
			if(l.size()>0) taillemoy/= l.size();
		
			System.out.println("paths avg size: "+taillemoy);
			
			for(int i=0;i<l.size();i++) {
				System.out.println();
				System.out.println(l.get(i));
			}
			
}
}

package RenleNia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Spec files of the tests and the capture of what a program prints.
 */
public class Specs {

	/** Path of a file of src/test/resources: library.uc is the README example. */
	public static String path(String name) throws Exception {
		return new File(Specs.class.getResource("/"+name).toURI()).getPath();
	}

	public static String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(file).toPath()));
	}

	public static String write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	/** What run prints on standard output; each run starts from an empty system. */
	public static String stdout(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		UCSystem.instance = null;
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}
}

package de.telnetec;

import de.telnetec.ports.Construction;
import de.telnetec.toolkit.SwingTasks;

import java.io.File;

/**
 * Starts the application with its task queue, then opens the file named on the command line, or
 * an empty construction window when there is none or it cannot be read.
 */
public class Cindy {
	public static void main(String[] args) {
		Application.start();
		// main returns only after the file is loaded or the empty window is opened.
		SwingTasks.runAndWait(() -> {
			Construction loaded = args.length > 0 ? Application.loadFile(new File(args[0])) : null;
			// loadFile also returns null when a file cannot be read, so a bad file still leaves
			// one empty window.
			if (loaded == null) Application.getInstance().openEuclideanPort(null);
		});
	}
}

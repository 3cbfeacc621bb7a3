package de.telnetec.api;

import de.telnetec.ports.Construction;

/** Stand-in for the host program's kernel start: each call makes a new, empty construction. */
public class Main {
	private static int started;

	/** the id of the new construction in {@link Construction#kernels} */
	public static synchronized String startKernel() {
		String id = "kernel" + (++started);
		Construction.forKernel(id);
		return id;
	}
}

package de.tum.in.i22.pip.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class PipHostTest {
	/** The host runs both plug-ins; the dummy handlers report no status. */
	@Test
	public void hostExecutesEachHandler() {
		// Order and length are compared, so a third plug-in makes this fail.
		assertArrayEquals(new Object[] {null, null}, PipHost.run());
	}
}

package de.tum.in.fipm.base.util;

import java.util.Vector;

/**
 * general interface to access structures by name.
 * @param <T> type to save.
 */
public interface NamedIO<T> {

	/**
	 * method to read a structure from wherever it is saved and memorised by the given name.
	 * @param name name of the structure.
	 * @return requested structure.
	 * @throws NamedIOException might throw a NamedIOException, for instance if no structured is memorised by the given name or the location is broken.
	 */
	public T read(String name) throws NamedIOException;
	/**
	 * method to get the names under which the IO is able to save and/or read structures.
	 * @return memorized names
	 * @throws NamedIOException might throw a NamedIOException, for instance if the location is broken.
	 */
	public Vector<String> getNames() throws NamedIOException;
	/**
	 * method to save a structure.
	 * @param name name under which the structure should be memorised.
	 * @param structure structure to actually memorise.
	 * @return action performed successfully.
	 * @throws NamedIOException might throw a NamedIOException, for instance if the structure cannot be memorised by that name or the location is broken.
	 */
	public boolean save(String name, T structure) throws NamedIOException;
	
}

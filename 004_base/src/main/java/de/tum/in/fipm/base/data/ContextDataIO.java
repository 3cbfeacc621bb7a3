/*
 * Declares storage operations for contexts of a ContextData subtype: listing stored names per
 * class, reading a stub by class and name, saving, deleting and reading named details.
 */
package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.data.game.GameDataException;

import java.util.Collection;

public interface ContextDataIO<T extends ContextData> {
	
	T readContextStub (
			Class<? extends T> contextClass,
			String name) throws GameDataException;
	
	<S extends T> boolean saveContext (
			S context,
			boolean publicGame) throws GameDataException;
	
	<S extends T> boolean deleteContext (
			S context) throws GameDataException;
	
	Collection<String> getContextNames (Class<? extends T> contextClass) throws GameDataException;
	
	Object readDetails (T context, String detailName) throws GameDataException;

}

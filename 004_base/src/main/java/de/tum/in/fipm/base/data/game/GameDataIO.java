/*
 * Declares the read, save, delete, name-listing and detail-reading operations of a game data store
 * for context type T, each of which can fail with GameDataException.
 */
package de.tum.in.fipm.base.data.game;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.ContextDataIO;

import java.util.Collection;

/**
 * Interface specifying all methods provided by a game data reader/writer.
 */
public interface GameDataIO<T extends ContextData> extends ContextDataIO<T> {

	/**
	 * ContextFactory passes a null gameType when searching all readers by name, and treats a null
	 * result as not found.
	 */
	T readContextStub(Class<? extends T> gameType, String gameName) throws GameDataException;

	<S extends T> boolean saveContext(S game, boolean overwrite) throws GameDataException;

	<S extends T> boolean deleteContext(S game) throws GameDataException;

	Collection<String> getContextNames(Class<? extends T> gameType) throws GameDataException;

	Object readDetails(T game, String propertyName) throws GameDataException;
}

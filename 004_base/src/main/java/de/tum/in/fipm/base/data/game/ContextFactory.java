package de.tum.in.fipm.base.data.game;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.ContextDataIO;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * The Class ContextFactory is an abstract factory providing access to all context
 * readers. New context providers can be added using
 * {@link #registerGameType(Class, ContextDataIO)}.
 */
public class ContextFactory {
	/** The readers. */
	protected static HashSet<ContextDataIO<? extends ContextData>> readers;
	/** The game readers. */
	protected static HashMap<Class<? extends ContextData>, ContextDataIO<? extends ContextData>> gameReaders;
	/** The game types. */
	protected static Vector<Class<? extends ContextData>> gameTypes;

	static {
		// The three registries are static and shared by every caller; registerGameType keeps them
		// in step, with one entry per class in gameTypes and gameReaders.
		gameTypes = new Vector<Class<? extends ContextData>>();
		readers = new HashSet<ContextDataIO<? extends ContextData>>();
		gameReaders = new HashMap<Class<? extends ContextData>, ContextDataIO<? extends ContextData>>();
	}

	/**
	 * Adds the new input/output provider for analysis games.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param gameClass
	 *            the new game type to add
	 * @param gameReader
	 *            the reader for this game type
	 * @throws IllegalArgumentException
	 *             if this context class was already registered.
	 */
	public static <T extends ContextData> void registerGameType(Class<T> gameClass, ContextDataIO<T> gameReader) {
		// Duplicate check goes by class only, so one reader may serve several classes and is kept
		// once in the readers set.
		if (gameTypes.contains(gameClass))
			throw new IllegalArgumentException("Cannot register context twice: " + gameClass.getName());
		gameTypes.add(gameClass);
		gameReaders.put(gameClass, gameReader);
		readers.add(gameReader);
	}

	/**
	 * Reads a specific context. Returns a context stub of the first context having this name.
	 * 
	 * @param name
	 *            the name of the context
	 * @return the instantiated context
	 * @throws GameDataException
	 */
	public static ContextData readGame(String name) throws GameDataException {
		ContextData aktGame = null;
		// readers is a HashSet, so the order readers are asked in is unspecified; if two readers
		// know the same name, which stub wins is not fixed.
		for (ContextDataIO<? extends ContextData> reader : readers) {
			aktGame = reader.readContextStub(null, name);
			if (aktGame != null)
				return aktGame;
		}
		// Null when no reader knows the name, not an exception.
		return null;
	}

	/**
	 * Read games for a specific type.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param gameType
	 *            the game type
	 * @param names
	 *            the names of contexts to read
	 * @return the requested contexts
	 * @throws GameDataException
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> Vector<T> readGames(Class<T> gameType, Collection<String> names)
			throws GameDataException {
		if (gameType == null)
			throw new IllegalArgumentException("Cannot read context for null type");
		// Only the exact class is looked up, not its superclasses; an unregistered type gives a
		// null reader and a NullPointerException on the first name.
		ContextDataIO<T> reader = (ContextDataIO<T>) gameReaders.get(gameType);
		Vector<T> games = new Vector<T>();
		for (String name : names) {
			T q = reader.readContextStub(gameType, name);
			// Names no reader can resolve are dropped, so the result may be shorter than names and
			// is not index-aligned with it.
			if (q != null)
				games.add(q);
		}
		return games;
	}

	/**
	 * Read all known games. For each name the first reader providing a context is used.
	 * 
	 * @param names
	 *            the names
	 * @return the games
	 * @throws GameDataException
	 */
	public static Vector<ContextData> readAllGames(Collection<String> names) throws GameDataException {
		Vector<ContextData> games = new Vector<ContextData>();
		for (String name : names)
			for (ContextDataIO<? extends ContextData> reader : readers) {
				// The first reader returning a stub wins, then the loop breaks, so each name adds
				// at most one context.
				ContextData q = reader.readContextStub(null, name);
				if (q != null) {
					games.add(q);
					break;
				}
			}
		return games;
	}

	/**
	 * Reads a specific context. Returns a context stub.
	 * 
	 * @param <T>
	 *            the generic type of the context
	 * @param gameClass
	 *            the corresponding class
	 * @param name
	 *            the name of the requested context
	 * @return the instantiated context
	 * @throws GameDataException
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> T readGame(Class<T> gameClass, String name) throws GameDataException {
		// Exact-class lookup; an unregistered class fails with a NullPointerException rather than
		// an IllegalArgumentException.
		ContextDataIO<T> qr = (ContextDataIO<T>) gameReaders.get(gameClass);
		return qr.readContextStub(gameClass, name);
	}

	/**
	 * Returns a list of known contexts; all if the type is null.
	 * 
	 * @param gameType
	 *            the game type
	 * @return vector
	 * @throws GameDataException
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> Collection<String> getGameNames(Class<T> gameType) throws GameDataException {
		if (gameType == null)
			return getAllGameNames();
		// Same exact-class rule as readGame(Class, String).
		ContextDataIO<T> qr = (ContextDataIO<T>) gameReaders.get(gameType);
		return qr.getContextNames(gameType);
	}

	/**
	 * Returns a list of all known context names
	 * 
	 * @return the all game names
	 * @throws GameDataException
	 */
	public static Vector<String> getAllGameNames() throws GameDataException {
		Vector<String> gameNames = new Vector<String>();
		// Names are concatenated without removing duplicates, so a name known to two readers
		// appears twice.
		for (ContextDataIO<? extends ContextData> reader : readers)
			gameNames.addAll(reader.getContextNames(null));
		return gameNames;
	}

	/**
	 * Stores a context.
	 * 
	 * @param game
	 *            the game
	 * @param overwrite
	 *            set the overwrite flag
	 * 
	 * @return true if the context was written correctly
	 * @throws GameDataException
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> boolean saveGame(T game, boolean overwrite) throws GameDataException {
		// The lookup walks up the superclass chain, so a subclass of a registered type is saved by
		// its nearest registered ancestor's reader.
		Class<? super T> contextClass = (Class<? super T>) game.getClass();
		ContextDataIO<? super T> gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		while (gameReader == null) {
			// The walk stops at the first superclass that is not a ContextData; reaching it means
			// no registered ancestor exists.
			if (ContextData.class.isAssignableFrom(contextClass.getSuperclass()))
				contextClass = contextClass.getSuperclass();
			else
				throw new IllegalArgumentException("Cannot save context of an uregistered type: " + game + "[" + game.getClass() + "]");
			gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		}
		return gameReader.saveContext(game, overwrite);
	}

	/**
	 * Deletes a context from the repository.
	 * 
	 * @param game
	 *            the game
	 * 
	 * @return true, if successful
	 * @throws GameDataException
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> boolean deleteGame(T game) throws GameDataException {
		// Same superclass walk as saveGame; the exception text still reads "save" here.
		Class<? super T> contextClass = (Class<? super T>) game.getClass();
		ContextDataIO<? super T> gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		while (gameReader == null) {
			if (ContextData.class.isAssignableFrom(contextClass.getSuperclass()))
				contextClass = contextClass.getSuperclass();
			else
				throw new IllegalArgumentException("Cannot save context of an uregistered type: " + game + "[" + game.getClass() + "]");
			gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		}
		return gameReader.deleteContext(game);
	}

	/**
	 * Returns a vector of all registered context classes.
	 * 
	 * @return the registered context classes
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Class<? extends ContextData>> getRegisteredGameClasses() {
		// A shallow copy, so callers cannot change the registry through it.
		return (Vector<Class<? extends ContextData>>) gameTypes.clone();
	}

	/**
	 * Returns the registered java class for a given context type.
	 * 
	 * @param type
	 *            the string representation of the context type
	 * @return the registered class for type
	 * @throws GameDataException
	 */
	public static Class<? extends ContextData> getRegisteredClassForType(String type) throws GameDataException {

		for (Class<? extends ContextData> qc : gameTypes) {
			try {
				// getTypeString must be a public static method on each registered class;
				// invoke(null) fails for an instance method.
				Method typeString = qc.getMethod("getTypeString");
				Object aktType = typeString.invoke(null);
				if (aktType.equals(type))
					return qc;
			} catch (Exception e) {
				// Any reflection failure on one class stops the whole search instead of skipping
				// that class.
				throw new GameDataException("Cannot get TypeString for type " + type, e);
			}
		}
		// Null when no registered class reports this type string.
		return null;
	}

	/**
	 * Returns the type-string for a given java context class.
	 * 
	 * @param gameType
	 *            the java context class
	 * @return the type string for class
	 * @throws GameDataException
	 */
	public static String getTypeStringForClass(Class<? extends ContextData> gameType) throws GameDataException {
		Method typeString;
		try {
			typeString = gameType.getMethod("getTypeString");
			// The result is cast to String, so a non-String return raises ClassCastException,
			// which is wrapped below.
			return (String) typeString.invoke(null);
		} catch (Exception e) {
			throw new GameDataException("Cannot get typeString for " + gameType, e);
		}
	}

	/**
	 * Reads additional details from a context.
	 * 
	 * @param <T>
	 *            the detailed type
	 * @param game
	 *            the game
	 * @param propertyName
	 *            the property to read
	 * @return the corresponding object (type depends on propertyName)
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ContextData> Object readGameDetails(T game, String propertyName) throws GameDataException {
		// Same superclass walk as saveGame, to find the reader for details.
		Class<? super T> contextClass = (Class<? super T>) game.getClass();
		ContextDataIO<? super T> gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		while (gameReader == null) {
			if (ContextData.class.isAssignableFrom(contextClass.getSuperclass()))
				contextClass = contextClass.getSuperclass();
			else
				throw new IllegalArgumentException("Cannot read details from a context of an uregistered type: " + game + "["
						+ game.getClass() + "]");
			gameReader = (ContextDataIO<? super T>) gameReaders.get(contextClass);
		}
		return gameReader.readDetails(game, propertyName);
	}
}

package de.tum.in.fipm.base.data.query;

import de.tum.in.fipm.base.data.IQuery;
import de.tum.in.fipm.base.data.Signature;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * The Class QueryFactory is an abstract factory providing access to all query readers. New query
 * providers can be added using {@link #registerQuery(Class, QueryIO)}.
 */
public class QueryFactory {
	/** The readers. */
	protected static HashSet<QueryIO> readers;
	/** The query readers. */
	protected static HashMap<Class<? extends IQuery>, QueryIO> queryReaders;
	/** The query types. */
	protected static Vector<Class<? extends IQuery>> queryTypes;

	static {
		// Static registries shared by all callers; registerQuery keeps them in step.
		queryTypes = new Vector<Class<? extends IQuery>>();
		readers = new HashSet<QueryIO>();
		queryReaders = new HashMap<Class<? extends IQuery>, QueryIO>();
	}

	/**
	 * Adds the new input/output provider for queries.
	 * 
	 * @param queryClass
	 *            the new query type to add
	 * @param queryReader
	 *            the reader for this query type
	 * @throws IllegalArgumentException
	 *             if the class was already registered
	 */
	public static void registerQuery(Class<? extends IQuery> queryClass, QueryIO queryReader) {
		if (queryTypes.contains(queryClass))
			throw new IllegalArgumentException("Cannot register query twice: " + queryClass.getName());
		queryTypes.add(queryClass);
		queryReaders.put(queryClass, queryReader);
		readers.add(queryReader);
	}

	/**
	 * Reads a specific query. Returns the first query found with the given name.
	 * 
	 * @param name
	 *            the name of the query
	 * @return the read query
	 */
	public static IQuery readQuery(String name) {
		IQuery aktQuery = null;
		// readers is a HashSet, so reader order and thus the winning reader for a duplicate name
		// are unspecified.
		for (QueryIO reader : readers) {
			aktQuery = reader.readQuery(null, name);
			if (aktQuery != null)
				return aktQuery;
		}
		return null;
	}

	/**
	 * Read queries for a specific type.
	 * 
	 * @param queryType
	 *            the query type
	 * @param names
	 *            the names of queries to read
	 * @return the requested queries
	 */
	public static Vector<IQuery> readQueries(Class<? extends IQuery> queryType, Collection<String> names) {
		// Unlike ContextFactory.readGames, a null type falls back to searching every reader.
		if (queryType == null)
			return readAllQueries(names);
		// Exact-class lookup with no superclass walk; an unregistered type gives a
		// NullPointerException.
		QueryIO reader = queryReaders.get(queryType);
		Vector<IQuery> queries = new Vector<IQuery>();
		for (String name : names) {
			IQuery q = reader.readQuery(queryType, name);
			if (q != null)
				queries.add(q);
		}
		return queries;
	}

	/**
	 * Read all queries, independent of their type. Queries are queried from all registered
	 * QueryIO-Classes; for each name the first reader providing a query is used.
	 * 
	 * @param names
	 *            the names
	 * @return the queries
	 * @see de.tum.in.fipm.base.data.query.QueryFactory#readQueries(java.lang.Class, java.util.Collection)
	 */
	public static Vector<IQuery> readAllQueries(Collection<String> names) {
		Vector<IQuery> queries = new Vector<IQuery>();
		for (String name : names)
			for (QueryIO reader : readers) {
				// The first reader that knows the name wins and the rest are skipped.
				IQuery q = reader.readQuery(null, name);
				if (q != null) {
					queries.add(q);
					break;
				}
			}
		return queries;
	}

	/**
	 * Reads a specific query.
	 * 
	 * @param queryClass
	 *            the registered query class (refer to also
	 *            {@link de.tum.in.fipm.base.data.query.QueryFactory#getRegisteredClassForType(String)}
	 * @param name
	 *            the name of the requested query
	 * @return the instantiated query
	 */
	public static IQuery readQuery(Class<? extends IQuery> queryClass, String name) {
		// An unregistered class gives a NullPointerException here.
		QueryIO qr = queryReaders.get(queryClass);
		return qr.readQuery(queryClass, name);
	}

	/**
	 * Returns a list of known queries; all if the type is null.
	 * 
	 * @param queryType
	 *            the query type
	 * @param category
	 *            the category
	 * @return vector
	 */
	public static Collection<String> getQueryNames(Class<? extends IQuery> queryType, QueryCategory category) {
		if (queryType == null)
			return getAllQueryNames(category);
		QueryIO qr = queryReaders.get(queryType);
		return qr.getQueryNames(queryType, category);
	}

	/**
	 * Returns a list of all known query names; but only of a given category
	 * 
	 * @param category
	 *            the category
	 * @return the all query names
	 */
	public static Vector<String> getAllQueryNames(QueryCategory category) {
		Vector<String> queryNames = new Vector<String>();
		// A null category is passed through to every reader; duplicates across readers are kept.
		for (QueryIO reader : readers)
			queryNames.addAll(reader.getQueryNames(null, category));
		return queryNames;
	}

	/**
	 * Returns a list of all known query names
	 * 
	 * @return the all query names
	 */
	public static Vector<String> getAllQueryNames() {
		return getAllQueryNames(null);
	}

	/**
	 * Returns a list of all known query names of all game types
	 * 
	 * @return the all query names
	 */
	public static Vector<String> getAllGameQueryNames() {
		Vector<String> queries = new Vector<String>();
		for (QueryIO reader : readers)
			queries.addAll(reader.getGameQueries(null));
		return queries;
	}

	/**
	 * Stores a query in the repository.
	 * 
	 * @param categories
	 *            the categories
	 * @param query
	 *            the query
	 * @param semantics
	 *            the semantics
	 * @param overwrite
	 *            set the overwrite flag
	 * 
	 * @return true, if successful
	 */
	public static boolean saveQuery(QueryCategory[] categories, IQuery query, Collection<? extends Signature> semantics,
			boolean overwrite) {
		// Exact-class lookup only, unlike ContextFactory.saveGame, so a subclass of a registered
		// query type is rejected.
		QueryIO qr = queryReaders.get(query.getClass());
		if (qr == null)
			throw new IllegalArgumentException("Cannot save query of an uregistered type: " + query + "[" + query.getClass() + "]");
		return qr.saveQuery(categories, query, semantics, overwrite);
	}

	/**
	 * Deletes a query from the repository.
	 * 
	 * @param query
	 *            the query
	 * 
	 * @return true, if successful
	 */
	public static boolean deleteQuery(IQuery query) {
		QueryIO qr = queryReaders.get(query.getClass());
		if (qr == null)
			throw new IllegalArgumentException("Cannot delete query of an uregistered type: " + query + "[" + query.getClass() + "]");
		return qr.deleteQuery(query);
	}

	/**
	 * Returns a vector of all registered query classes.
	 * 
	 * @return the registered query classes
	 */
	@SuppressWarnings("unchecked")
	public static Vector<Class<? extends IQuery>> getRegisteredQueryClasses() {
		return (Vector<Class<? extends IQuery>>) queryTypes.clone();
	}

	/**
	 * Returns the registered java class for a given query type.
	 * 
	 * @param type
	 *            the string representation of the query type
	 * @return the registered class for type
	 */
	public static Class<? extends IQuery> getRegisteredClassForType(String type) {

		for (Class<? extends IQuery> qc : queryTypes) {
			try {
				Method typeString = qc.getMethod("getTypeString");
				Object aktType = typeString.invoke(null);
				if (aktType.equals(type))
					return qc;
			} catch (UnsupportedOperationException uoe) {
				throw uoe;
			} catch (Exception e) {
				e.printStackTrace();
				// Any other reflection failure ends the search with null, the same as not found.
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the type-string for a given java query class.
	 * 
	 * @param queryType
	 *            the java query class
	 * @return the type string for class
	 */
	public static String getTypeStringForClass(Class<? extends IQuery> queryType) {
		Method typeString;
		try {
			typeString = queryType.getMethod("getTypeString");
			// getTypeString must be public and static, since it is invoked with a null target.
			return (String) typeString.invoke(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot get typeString for " + queryType, e);
		}
	}
}

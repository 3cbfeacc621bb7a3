/*
 * Declares the storage operations that QueryFactory delegates to for each registered query class:
 * lookup by name, saving with categories and semantics, deletion, and name listings.
 */
package de.tum.in.fipm.base.data.query;

import de.tum.in.fipm.base.data.IQuery;
import de.tum.in.fipm.base.data.Signature;

import java.util.Collection;

/**
 * Interface specifying all methods provided by a query data reader/writer.
 */
public interface QueryIO {
	/**
	 * QueryFactory passes a null queryClass when searching all readers, and treats a null result
	 * as not found.
	 */
	IQuery readQuery(Class<? extends IQuery> queryClass, String queryName);

	boolean saveQuery(QueryCategory[] category, IQuery query, Collection<? extends Signature> semantics,
			boolean overwrite);

	boolean deleteQuery(IQuery query);

	Collection<String> getQueryNames(Class<? extends IQuery> queryType, QueryCategory category);

	Collection<String> getGameQueries(Class<? extends IQuery> queryType);
}

/*
 * Holds one category name, which QueryFactory passes on to filter query name listings.
 */
package de.tum.in.fipm.base.data.query;

public class QueryCategory {
	protected String categoryName;

	public QueryCategory(String category) {
		categoryName = category;
	}

	public String getCategory() {
		return categoryName;
	}
}

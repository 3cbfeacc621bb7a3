package de.tum.in.fipm.base.data.query;

import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryVariableHelper {

	/** The Constant VAR_HEAD. */
	private static final String VAR_HEAD = "\\$\\{";

	/** The Constant VAR_TAIL. */
	private static final String VAR_TAIL = "\\}";

	/** The var pattern. */
	private static final Pattern varPattern;

	static {
		// Matches ${name}, where the name is one or more characters other than a closing brace;
		// group 1 is the name.
		varPattern = Pattern.compile(VAR_HEAD + "([^\\}]+)" + VAR_TAIL);
	}

	/**
	 * Gets the variables.
	 * 
	 * @param statement
	 *            the statement
	 * @return the variables
	 */
	public static HashSet<String> getVariables(String statement) {
		// Checked only when assertions are on; otherwise null fails in matcher and empty gives an
		// empty set.
		assert statement != null && !"".equals(statement);
		HashSet<String> ret = new HashSet<String>();
		Matcher matcher = varPattern.matcher(statement);
		while (matcher.find()) {
			String g = matcher.group(1);
			ret.add(g);
		}
		return ret;
	}

	/**
	 * This method will substitute all occurrences of a given variable with a specific value.
	 * 
	 * @param statement
	 *            the statement
	 * @param varName
	 *            the variable name
	 * @param values
	 *            the values
	 * 
	 * @return the modified statement
	 */
	protected static String setVariable(String statement, String varName, Object values) {
		// A null values object throws a NullPointerException here, before the checks below.
		String actValue = values.toString();
		// An empty value leaves the placeholder in place, so it still counts as unresolved.
		if (varName == null || "".equals(varName) || actValue == null || "".equals(actValue))
			return statement;
		// name and value are taken literally, not as regex syntax
		return statement.replaceAll(VAR_HEAD + Pattern.quote(varName) + VAR_TAIL, Matcher.quoteReplacement(actValue));
	}

	/**
	 * Checks for variables.
	 * 
	 * @param statement
	 *            the statement
	 * @return true, if successful
	 */
	public static boolean hasVariables(String statement) {
		assert statement != null && !"".equals(statement);
		return varPattern.matcher(statement).find();
	}

	/**
	 * Binds all variables of query according to a given map of bindings.
	 * 
	 * @param statement
	 *            the query
	 * @param bindings
	 *            the bindings
	 * 
	 * @return the modified query
	 */
	public static String setVariables(String statement, Map<String, ? extends Object> bindings) {
		HashSet<String> vars = getVariables(statement);
		String result = statement;
		for (String var : vars) {
			// Unbound variables and null values are skipped and stay in the result.
			Object value = bindings.containsKey(var) ? bindings.get(var) : null;
			if (value != null) {
				result = setVariable(result, var, value);
				// Holds because a found variable always has a placeholder to replace, given a
				// non-empty value.
				assert !statement.equals(result);
				statement = result;
				assert result == result;
			}
		}
		return result;
	}
}

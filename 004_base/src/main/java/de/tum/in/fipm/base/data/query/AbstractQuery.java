package de.tum.in.fipm.base.data.query;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.IQuery;
import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.util.ParameterBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Abstract helper class for queries.
 */
public abstract class AbstractQuery implements IQuery, Cloneable {
	/** The name of this query. */
	protected String name;
	/** The description. */
	protected String description;
	/** The output semantics of this query. */
	protected Vector<Signature> signature;
	
	/**
	 * Every clone gets its own copy of this, so parameters set on a clone do not reach the
	 * original.
	 */
	protected ParameterBase<Object> m_parameterBase = new ParameterBase<Object>(null);
	/**
	 * Set once the placeholders of the string representation have been defined as parameters;
	 * later changes to that string are not picked up again.
	 */
	protected boolean parametersSet;

	/** The games this query is executed on. */
	protected ContextData games[];

	/** Cached query result. */
	protected QueryResult data = null;

	/**
	 * Instantiates a new abstract query.
	 * 
	 * @param name
	 *            the name
	 * @param description
	 *            the description
	 */
	public AbstractQuery(String name, String description) {
		this.name = name;
		this.description = description;
	}

	/**
	 * Define the games, this query should be executed on.
	 * 
	 * @param games
	 *            the new game
	 */
	public void setGames(ContextData[] games) {
		// The array is stored, not copied.
		this.games = games;
	}

	@Override
	public List<Signature> getOutputSemantics() {
		return signature;
	}

	@Override
	public QueryResult getData() {
		return data;
	}

	/**
	 * Execute this query on a single game.
	 * 
	 * @param game
	 *            the game
	 * 
	 * @return the query result
	 * @throws QueryExecutionError
	 */
	public abstract QueryResult execute(ContextData game) throws QueryExecutionError;

	/**
	 * Calculate the query result. Store it in the data field.
	 */
	public void calculate() {
		// Replaces any earlier cached result.
		data = execute(games);
	}

	/**
	 * Execute this query and return the union of all calls.
	 * 
	 * @param games
	 *            the games
	 * 
	 * @return the query result
	 * @see de.tum.in.fipm.base.data.query.AbstractQuery#execute(de.tum.in.fipm.base.data.ContextData)
	 */
	@Override
	public QueryResult execute(ContextData[] games) {
		// With no games the single-game execute is called with null, so subclasses must accept a
		// null context.
		if (games == null || games.length == 0)
			return execute((ContextData) null);
		// Results are merged left to right with union; for three games it is (r0 ∪ r1) ∪ r2.
		QueryResult qr = execute(games[0]);
		for (int i = 1; i < games.length; i++) {
			QueryResult qr2 = execute(games[i]);
			qr = qr.union(qr2);
		}
		return qr;
	}

	@Override
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so games, signature and data stay shared with
			// the original.
			AbstractQuery ret = (AbstractQuery) super.clone();
			ret.m_parameterBase = m_parameterBase.clone();
			return ret;
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			// Unreachable in practice, since this class implements Cloneable.
			return null;
		}
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the typeString. Subclasses have to provide their own implementation.
	 * 
	 * @return the type string
	 */
	public static String getTypeString() {
		// Subclasses hide this static method; the factories find it by reflection, and reaching
		// this one means the subclass lacks its own.
		throw new UnsupportedOperationException("Implement this in subclasses!");
	}

	/**
	 * Returns the string representation of the main part of this query (without semantics or
	 * description).
	 * 
	 * @return the string representation
	 */
	public abstract String getStringRepresentation();

	/**
	 * Gets the variable-set string representation.
	 * 
	 * @return the var set string representation
	 */
	public String getVarSetStringRepresentation() {
		return QueryVariableHelper.setVariables(getStringRepresentation(), m_parameterBase.getAllParameters());
	}

	/**
	 * Returns a varset string representation using the local variables and a sub set of the given
	 * variables.
	 * 
	 * @param parameters
	 *            the parameters
	 * @return the var set string representation
	 */
	public String getVarSetStringRepresentation(Map<String, Object> parameters) {
		HashMap<String, Object> allParameters = new HashMap<>(m_parameterBase.getAllParameters());
		// Given parameters override local ones with the same name.
		allParameters.putAll(parameters);
		return QueryVariableHelper.setVariables(getStringRepresentation(), allParameters);
	}

	@Override
	public void setSignature(Vector<Signature> signature) {
		this.signature = signature;
	}

	/**
	 * Returns the necessary parameters of this query necessary to get the final String
	 * representation.
	 * 
	 * @return the variables
	 */
	protected HashSet<String> getVariables() {
		return QueryVariableHelper.getVariables(getStringRepresentation());
	}

	/**
	 * Returns the necessary parameters of this query necessary to get the final String
	 * representation when the given parameters will be set.
	 * 
	 * @return the variables
	 */
	protected HashSet<String> getLeftVariables() {
		String rep = getStringRepresentation();
		// Variables with local values are substituted first, so only unbound ones remain.
		rep = QueryVariableHelper.setVariables(rep, m_parameterBase.getAllParameters());
		return QueryVariableHelper.getVariables(rep);
	}

	/**
	 * Checks whether this query has unresolved variables. Only preset variables are checked (not
	 * the left over variables).
	 *
	 * @return true, if the query contains variables
	 */
	public boolean hasVariables() {
		return QueryVariableHelper.hasVariables(getStringRepresentation());
	}

	/**
	 * Checks whether this query has unresolved variables. All variables are substituted with the
	 * local values and only the left over are checked.
	 *
	 * @return true, if the query contains variables when set with local values.
	 */
	public boolean hasLeftVariables() {
		return QueryVariableHelper.hasVariables(QueryVariableHelper.setVariables(getStringRepresentation(),
				m_parameterBase.getAllParameters()));
	}

	@Override
	public Map<String, Object> getAllParameters() {
		return m_parameterBase.getAllParameters();
	}

	@Override
	public Set<String> getMissingParameters() {
		// Lazily defines the parameters before any access, so the parameter base knows every
		// variable.
		if (!parametersSet)
			getNecessaryParameters();
		return m_parameterBase.getMissingParameters();
	}

	@Override
	public Set<String> getNecessaryParameters() {
		if (!parametersSet) {
			HashSet<String> variables = getVariables();
			// Every placeholder becomes a required String parameter.
			for (String variable : variables)
				m_parameterBase.defineParameter(variable, String.class, true);
			parametersSet = true;
		}
		return m_parameterBase.getNecessaryParameters();
	}

	@Override
	public Object getParameter(String name) {
		if (!parametersSet)
			getNecessaryParameters();
		return m_parameterBase.getParameter(name);
	}

	@Override
	public Set<String> getParameterNames() {
		if (!parametersSet)
			getNecessaryParameters();
		return m_parameterBase.getParameterNames();
	}

	@Override
	public void removeParameter(String name) {
		if (!parametersSet)
			getNecessaryParameters();
		m_parameterBase.removeParameter(name);

	}

	@Override
	public void revertTo(Map<String, ? extends Object> parameters) {
		// Does not trigger lazy parameter definition, unlike the other accessors.
		m_parameterBase.revertTo(parameters);
	}

	@Override
	public void setParameter(String name, Object value) {
		if (!parametersSet)
			getNecessaryParameters();
		m_parameterBase.setParameter(name, value);
	}

	@Override
	public void setParameters(Map<String, ? extends Object> parameters) {
		if (!parametersSet)
			getNecessaryParameters();
		m_parameterBase.setParameters(parameters);
	}

	@Override
	public Class<? extends Object> getParameterType(String name) {
		if (!parametersSet)
			getNecessaryParameters();
		return m_parameterBase.getParameterType(name);
	}

}

package de.tum.in.fipm.base.util;

import java.util.Map;
import java.util.Set;

/**
 * A name-value parameter space over values of type T. Defined names carry a type from
 * getParameterType. Necessary names are a subset of the defined names, and getMissingParameters
 * reports those that have no value yet.
 */
public interface IParameterized<T> {

    /**
     * Returns a modifiable Set of defined parameter names.
     * Modifying this set should be done with the according
     * defineParameter and undefineParameter methods.
     */
	public Set<String> getParameterNames();

    /**
     * The class this parameter should be of.
     * @param name Parameter name of which to retrieve the type.
     * @return The type of the parameter name. Null if none exists.
     */
	public Class<? extends T> getParameterType(String name);

	/**
	 * A Set of necessary parameter names.
	 * Note that every necessary parameter must be a defined parameter.
	 * @return A Set of necessary parameter names.
	 */
	public Set<String> getNecessaryParameters();
	/**
	 * This method returns the set of necessary parameter names that have not yet been parameterized.
	 * @return the set of necessary parameter names that have not yet been parameterized
	 */
	public Set<String> getMissingParameters();
	/**
	 * parameterizes the Material with the parameter name to a value.
	 * @param name parameter to set.
	 * @param value value which the parameter will be set to.
	 */
	public void setParameter(String name, T value);
	/**
	 * This method takes a map of parameter name-value pairs and sets them all.
	 * @param parameters Set of parameters to set.
	 */
	public void setParameters(Map<String, ? extends T> parameters);
	/**
	 * a getter for enabled parameters.
	 * @param name parameter whose value to return.
	 * @return parameter-value.
	 */
	public T getParameter(String name);
	/**
	 * a method for completely unsetting parameters.
	 * @param name parameter to remove.
	 */
	public void removeParameter(String name);
	/**
	 * returns a map of active parameter value pairs.
	 * @return active parameter value pairs.
	 */
	public Map<String, T> getAllParameters();
	
	/**
	 * reverts the active parameters to the given list of parameters. 
	 * @param parameters parameters to revert to.
	 */
	public void revertTo(Map<String, ? extends T> parameters);

}

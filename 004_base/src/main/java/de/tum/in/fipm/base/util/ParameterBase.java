package de.tum.in.fipm.base.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A class to manage and handle arbitrary parameters (name-value space).
 *
 * @param <T> type of the parameter values.
 */
public class ParameterBase<T> implements IParameterized<T>, Cloneable{

	/** parameter space.*/
	protected HashMap<String,T> parameters;
	/**Map defining types for parameters.*/
	protected HashMap<String,Class<? extends T>> types=new HashMap<String,Class<? extends T>>();
    /**necessary parameters.*/
    private Set<String> necessaryParameters=new HashSet<String>();

    /**constructor without actual parameters.*/
	public ParameterBase() {
        // The other constructor accepts null and starts with an empty value map.
        this(null);
	}
	/**
	 * constructor with actual parameters.
	 * @param params parameters to instantiate with.
	 */
	public ParameterBase(Map<String,? extends T> params) {
        // The map is copied, so later changes to params do not reach this object. The values
        // themselves are shared.
        if(params==null){
            parameters=new HashMap<String,T>();
        }else{
            parameters =new HashMap<String,T>(params);
        }
	}
	
	@Override
	public Set<String> getParameterNames() {
		// This is the live key view of types, not a copy. Removing a name here also drops its
		// type.
		return types.keySet();
	}
	
	@Override
	public Class<? extends T> getParameterType(String name){
		if(types.containsKey(name)){
			return types.get(name);
		}else{
			return null;
		}
	}

    @SuppressWarnings("unchecked")
	@Override
	public void setParameter(String name, T value) {
        // Undefined names are stored without any check. For a defined name, value must not be
        // null. A mismatched value is accepted only as a String. If the type is a Number subclass,
        // the String goes through the type's String constructor, e.g. "3" becomes Integer 3. For
        // any other type the String is stored as is.
        if( types.containsKey(name) && !types.get(name).isAssignableFrom(value.getClass())){
			if(! (value instanceof String) )
				throw new IllegalArgumentException("Type of Parameter "+name+" should be "+types.get(name).getCanonicalName()+"!"+
						" But instead got "+value.getClass().getCanonicalName()+"!"
						);
			Class<? extends T> type = types.get(name);
			if(Number.class.isAssignableFrom(type)) {
				try {
					// Any reflection failure is rethrown as IllegalArgumentException, including a
					// NumberFormatException wrapped by newInstance.
					value = (T)type.getConstructor(String.class).newInstance(value);
				} catch (Exception e) {
					throw new IllegalArgumentException("Type of Parameter "+name+" should be "+types.get(name).getCanonicalName()+"!"+
							" But instead got "+value.getClass().getCanonicalName()+"!"
							,e);
				} 
			}
        }
		parameters.put(name, value);
	}

    /**
     * Defines the parameter name as a parameter that this object can take,
     * if the parameter is not yet defined.
     * @param name  Parameter name to be defined.
     * @param necessary Defines whether this parameter is necessary or not.
     * @return <code>true</code> if the parameter name did not exist before and was defined, false otherwise.
     */
    public boolean defineParameter(String name, Class<? extends T> type, boolean necessary){
        // An existing definition is kept unchanged, including its necessary flag.
        if(types.containsKey(name)){
            return false;
        }else{
            types.put(name, type);
            if(necessary){
                necessaryParameters.add(name);
            }
            return true;
        }
    }

    /**
     * Removes the definition of this parameter and
     * also removes it from necessary parameters.
     *
     * @param name Name of the parameter do disable.
     * @return True if the parameter was previously defined, false otherwise.
     */
    public boolean undefineParameter(String name){
        // A value already set under this name stays in the parameter map.
        necessaryParameters.remove(name);
        if(types.remove(name)!=null){
            return true;
        }else{
            return false;
        }
    }

	@Override
	public void setParameters(Map<String,? extends T> parameters) {
        if(parameters==null){
            return;
        }
        // Each entry goes through setParameter, so the same checks and conversions apply. An
        // exception stops the loop partway and leaves the earlier entries set.
        for(String name:parameters.keySet()){
            setParameter(name, parameters.get(name));
        }
	}

	@Override
	public T getParameter(String name) {
        return  parameters.get(name);
	}
	@SuppressWarnings("unchecked")
	@Override
	public Map<String,T> getAllParameters() {
		// This is a shallow copy. Callers may change the returned map without affecting this
		// object, but the values are shared.
		return (Map<String,T>) parameters.clone();
	}
	
	@Override
	public void removeParameter(String name) {
        parameters.remove(name);
	}

    /**
     * This method checks if all necessary parameters are set
     * and returns the set of necessary parameters that are not set.
     * Note that necessary parameters must be defined.
     *
     * @return The set of necessary parameters that are not set,
     * if this parameter is empty then all necessary parameters are set.
     */
    public Set<String> getMissingParameters() {
        // The necessary set is copied so that removing the set names does not alter it.
        HashSet<String> necessary=new HashSet<String>(getNecessaryParameters());
        necessary.removeAll(parameters.keySet());
        return necessary;
    }

    /**
     * A Set of necessary parameter names.
     * Note that every necessary parameter must be a defined parameter.
     * @return A Set of necessary parameter names.
     */
    public Set<String> getNecessaryParameters() {
        // This is the live set. Adding names to it changes what getMissingParameters reports.
        return necessaryParameters;
    }
    /**
     * Sets the new set of necessary parameter names.
     * All of the parameter names must be defined
     * for this object as parameter names.
     * @param parameterNames Necessary parameter names.
     */
    public void setNecessaryParameters(Set<String> parameterNames) {
        // Stores the given set itself, not a copy.
        this.necessaryParameters=parameterNames;
    }
    
	@Override
	public void revertTo(Map<String,? extends T> parameters) {
		// Replaces all values without type checks, while types and necessary names are kept. A
		// null map throws.
		this.parameters=new HashMap<String,T>(parameters);
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public ParameterBase<T> clone() {
		ParameterBase<T> result;
		try {
			result = (ParameterBase<T>) super.clone();
		} catch (CloneNotSupportedException e) {
			// this should really never happen!!!
			throw new RuntimeException("This should really never happen!!! Error in JAVA!!!");
		}
		// super.clone shares types and necessaryParameters with the original. Only the value map
		// is copied.
		result.parameters=(HashMap<String, T>) parameters.clone();
		return result;
	}
	
}

/*
 * Keeps a named context whose name is also stored under the "name" key of a parameter map, so
 * getName and getParameter("name") agree as long as changes go through setParameter.
 */
package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.util.ContentNode;
import de.tum.in.fipm.base.util.Selectable;

import java.util.HashMap;
import java.util.Set;

public abstract class ContextData extends Selectable implements ContentNode {
	
	
	
	////////////////////////////////////////////////////////////////////////////
	public ContextData (String name) {
		this.name = name;
		parameters.put("name", name);
	}
	
	////////////////////////////////////////////////////////////////////////////
	public String getName() {
		return name;
	}

	////////////////////////////////////////////////////////////////////////////
	public Object getParameter(String name) {
		return parameters.get(name);
	}
	
	public Object setParameter (String name, Object value) {
		// Setting "name" to null clears the name field; any other value is stored in the field as
		// its toString().
		if (name.equals("name")) this.name = value != null ? value.toString() : null;
		return parameters.put(name, value);
	}
	
	public Set<String> getParameterNames() {
		return parameters.keySet();
	}
	
	protected HashMap<String,Object> parameters = new HashMap<String, Object>();
	protected String name;
}

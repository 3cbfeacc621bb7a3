package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import org.w3c.dom.Node;

import org.w3c.dom.NodeList;

/**
 * Different return value types
 * 
 */
public enum ReturnValueType {
	STRING, NODESET;

	/**
	 * Finds the return value from the class type.
	 * @param clazz
	 * @return
	 * 		
	 */
	public static ReturnValueType getType(Class<?> clazz) {
		// Node here is the DOM node type, so any DOM Node class maps to
		// NODESET.
		if (NodeList.class.isAssignableFrom(clazz) || Node.class.isAssignableFrom(clazz))
			return NODESET;
		else
			return STRING;
	}

	/**
	 * Finds the return value from the type name.
	 * @param type
	 * @return
	 * 		Return type path.
	 */
  public static ReturnValueType getType(String type) {
    // Matching is exact and case sensitive; null, "nodeset" and any other text give STRING.
    if ("NODESET".equals(type)) {
      return NODESET;
    } else {
      return STRING;
    }
  }

}

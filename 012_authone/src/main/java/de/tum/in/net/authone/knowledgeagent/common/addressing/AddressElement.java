package de.tum.in.net.authone.knowledgeagent.common.addressing;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * A element in the address that is from the root to the 
 * node the address is referencing.
 * 
 */
public class AddressElement {

	/**
	 * One address element per path segment, linked to the next segment through child, so a whole
	 * path is a singly linked chain.
	 */
	private static final Logger sLogger=Logger.getLogger(AddressElement.class);
	private final String elementName;
	private final HashMap<String,ConditionSelector> selectors=new HashMap<String,ConditionSelector>();
	private final AddressElement child;
	private int elementIndex=1;

	/**
	 * try to construct from string
	 * @param address
	 */
	public AddressElement(String address) {
		// do parsing
		// remove leading /
		String rest=address;
		// A leading slash is optional; "/a/b" and "a/b" parse the same way.
		if (rest.startsWith("/")) {
			rest=rest.substring(1);
		}
		int searchIndex=rest.indexOf('/');
		String elementDesc=null;
		String elementRest=null;
		if (searchIndex==-1) {
			elementDesc=rest;
		}
		else {
			elementDesc=rest.substring(0, searchIndex);
			elementRest=rest.substring(searchIndex+1);
		}
		// now get attributes
		searchIndex=elementDesc.indexOf('[');
		if (searchIndex!=-1) {
			// we have attributes
			// first is element name
			this.elementName=elementDesc.substring(0,searchIndex);
			// Assumes the segment ends with "]"; the last character is dropped without being
			// checked.
			String selectorSubstring=elementDesc.substring(searchIndex+1, elementDesc.length()-1);
			// now split attributes into strings
			String[] selectorItems=selectorSubstring.split("\\]\\[");
			// and parse
			for (String selectorItem : selectorItems) {
				try {
					int newIndex=Integer.parseInt(selectorItem);
					// this element is an index
					if (elementIndex>1) {
						sLogger.error("Multiple index selectors are not allowed.");
					}
					else {
						elementIndex=newIndex;
					}
				} catch (NumberFormatException nfe) {
					// no number, try to parse as other variable
					ConditionSelector s=ConditionSelector.parse(selectorItem);
					if (s!=null) {
						// Keyed by condition object, so a repeated attribute keeps only its last
						// selector.
						selectors.put(s.getConditionObject(), s);
					}
					else {
						// Unparseable selectors are logged and skipped, so the element is still
						// built.
						sLogger.error("Unknown address element selector '"+selectorItem+"'");
					}
				}
			}
		}
		else {
			this.elementName=elementDesc;
		}
		// and now the rest
		if (elementRest!=null) {
			// Recurses on the rest of the path; each nesting level handles one segment.
			this.child=new AddressElement(elementRest);
		}
		else {
			this.child=null;
		}
	}
	
	/**
	 * information about self and all children
	 * @param name
	 * @return
	 */
	public boolean contains(String name) {
		// Looks for the name in this segment and every following one, not only at the top.
		if (getName().equals(name)) {
			return true;
		}
		if (child!=null) {
			return child.contains(name);
		}
		return false;
	}

	/**
	 * @param attributeName name of the requested attribute
	 * @return attribute value
	 */
	public String getAttribute(String attributeName) {
		ConditionSelector selector = selectors.get(attributeName);
		if (selector==null) {
			return null;
		}
		else {
			return selector.getConditionPattern();
		}
	}
	
	public AddressElement getChild() {
		return child;
	}
	
	public HashMap<String,ConditionSelector> getConditionSelectors() {
		return selectors;
	}
	
	/**
	 * @return number of this node, starting at 1
	 */
	public int getIndex() {
		return elementIndex;
	}

	/**
	 * @return name of this element
	 */
	public String getName() {
		return elementName;
	}

	/**
	 * foreignElement acts as the query: each of its selectors must hold against this element's
	 * values, while extra selectors here are ignored. Both chains are compared segment by segment.
	 */
	public boolean match(AddressElement foreignElement) {
		// check for name
		if (!elementName.equals(foreignElement.getName())) {
			return false;
		}
		// check for index
		if (foreignElement.elementIndex!=elementIndex) {
			return false;
		}
		HashMap<String,ConditionSelector> foreignSelectors=foreignElement.getConditionSelectors();
		// check all keys of foreign selectors
		for (String foreignKey : foreignSelectors.keySet()) {
			if (!selectors.containsKey(foreignKey)) {
				return false;
			}
			// operator from foreign element
			String op=foreignSelectors.get(foreignKey).getConditionOperator();
			if (op.equals("=")) {
				// easy to check
				int result=selectors.get(foreignKey).getConditionPattern().compareTo(foreignSelectors.get(foreignKey).getConditionPattern());
				if (result!=0) {
					return false;
				}
			}
			else {
				// the comparable stuff
				Integer val1;
				Integer val2;
				try {
					val1=Integer.parseInt(selectors.get(foreignKey).getConditionPattern());
					val2=Integer.parseInt(foreignSelectors.get(foreignKey).getConditionPattern());
				} catch (NumberFormatException nfe) {
					return false;
				}
				int result=val1.compareTo(val2);
				if (op.equals(">")) {
					// foreign of >9 means my value has to be >9
					if (result<=0) {
						return false;
					}
				}
				if (op.equals("<")) {
					if (result>=0) {
						return false;
					}
				}
				if (op.equals("<=")) {
					if (result>0) {
						return false;
					}
				}
				if (op.equals(">=")) {
					if (result<0) {
						return false;
					}
				}
			}
		}
		// keys and attributes conform
		// check for next level
		if (foreignElement.getChild()!=null && child==null) {
			// address is too short
			return false;
		}
		if (foreignElement.getChild()!=null && child!=null) {
			return child.match(foreignElement.getChild());
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 * @return reconstruct string out of this object
	 */
	@Override
	public String toString() {
		StringBuilder b=new StringBuilder();
		b.append("/"+elementName);
		// Index 1 is the default and is left out, so parsing then printing gives back the same
		// text.
		if (elementIndex>1) {
			b.append("["+elementIndex+"]");
		}
		// Selectors come from a HashMap, so their printed order is not fixed.
		for (ConditionSelector ce : selectors.values()) {
			b.append(ce);
		}
		if (child!=null) {
			b.append(child.toString());
		}
		return b.toString();
	}
	
	/**
	 * @param depth
	 * @return output only up to a given depth
	 */
	public String toString(int depth) {
		// Depth counts segments; depth 1 prints only this element.
		if (depth<1) {
			return "";
		}
		StringBuilder b=new StringBuilder();
		b.append("/"+elementName);
		if (elementIndex>1) {
			b.append("["+elementIndex+"]");
		}
		for (ConditionSelector ce : selectors.values()) {
			b.append(ce);
		}
		if (child!=null) {
			b.append(child.toString(depth-1));
		}
		return b.toString();
	}

}

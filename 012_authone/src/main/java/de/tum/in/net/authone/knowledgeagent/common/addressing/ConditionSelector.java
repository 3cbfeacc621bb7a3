/*
 * Holds one parsed address condition such as @attr1<200, split into the attribute being tested,
 * the comparison operator and the value. parse builds the condition from its text, the getters
 * read the parts back, and toString rebuilds the bracketed form.
 */
package de.tum.in.net.authone.knowledgeagent.common.addressing;

/**
 *
 * contains an active address element condition
 */
public class ConditionSelector {

	private String conditionObject=null;
	private String conditionOperator=null;
	private String conditionPattern=null;
	
	public String getConditionObject() {
		return conditionObject;
	}
	
	public String getConditionOperator() {
		return conditionOperator;
	}
	
	public String getConditionPattern() {
		return conditionPattern;
	}
	
	/**
	 * parse a condition string
	 * @param condition
	 * @return selector or null if failure
	 */
	public static ConditionSelector parse(String condition) {
		ConditionSelector selector=new ConditionSelector();
		String[] conditionElements=null;
		// find operator
		if (condition.indexOf("<=")>-1) {
			conditionElements=condition.split("<=");
			selector.conditionOperator="<=";
		}
		else if (condition.indexOf(">=")>-1) {
			conditionElements=condition.split(">=");
			selector.conditionOperator=">=";
		}
		else if (condition.indexOf("=")>-1) {
			conditionElements=condition.split("=");
			selector.conditionOperator="=";
		}
		else if (condition.indexOf("<")>-1) {
			conditionElements=condition.split("<");
			selector.conditionOperator="<";
		}
		else if (condition.indexOf(">")>-1) {
			conditionElements=condition.split(">");
			selector.conditionOperator=">";
		}
		else {
			return null;
		}
		if (conditionElements!=null) {
			// Only the first two parts are kept, and quotes stay in the pattern: "@attr2='text1'"
			// gives object "@attr2" and pattern "'text1'".
			selector.conditionObject=conditionElements[0];
			selector.conditionPattern=conditionElements[1];
			return selector;
		}
		return null;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer b=new StringBuffer();
		// Rebuilds the bracketed form, for example "[@attr1<200]".
		b.append("["+conditionObject).append(conditionOperator).append(conditionPattern+"]");
		return b.toString();
	}
	
}

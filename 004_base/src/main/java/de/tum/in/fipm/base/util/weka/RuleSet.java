package de.tum.in.fipm.base.util.weka;

/**
 * A classifier that is a set of rules.
 */
public interface RuleSet {
	/**
	 * Rule.fromTree gives one rule per leaf, in the order the leaves are visited.
	 */
	Rule[] getRules();
}

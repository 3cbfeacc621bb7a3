/*
 * Turns a trained J48 tree into rules by reading WEKA's fields through reflection. fromTree
 * fetches the root, and collect walks the tree depth first, keeping the tests from the root on one
 * shared path list. Each leaf adds a Rule with a copy of that path and the leaf's label. toString
 * joins the conditions with AND, or prints TRUE when there are none, before the conclusion.
 */
package de.tum.in.fipm.base.util.weka;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import weka.classifiers.trees.J48;
import weka.classifiers.trees.j48.ClassifierSplitModel;
import weka.classifiers.trees.j48.ClassifierTree;
import weka.core.Instances;

/**
 * A rule read off a decision tree: the tests on the path from the root to a leaf, and the class
 * (with its counts) that the leaf predicts.
 */
public class Rule implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> conditions;
	private final String conclusion;

	public Rule(List<String> conditions, String conclusion) {
		this.conditions = conditions;
		this.conclusion = conclusion;
	}

	public List<String> getConditions() {
		return conditions;
	}

	public String getConclusion() {
		return conclusion;
	}

	public String toString() {
		return (conditions.isEmpty() ? "TRUE" : String.join(" AND ", conditions)) + " => " + conclusion;
	}

	/**
	 * Computes one rule per leaf of the J48 tree that WEKA built.
	 */
	public static Rule[] fromTree(J48 tree) {
		List<Rule> rules = new ArrayList<Rule>();
		try {
			// Any reflection failure, including a tree with no root yet, is rethrown as
			// IllegalStateException naming the tree.
			collect((ClassifierTree) field(J48.class, "m_root").get(tree), new LinkedList<String>(), rules);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the tree of " + tree, e);
		}
		return rules.toArray(new Rule[rules.size()]);
	}

	private static void collect(ClassifierTree node, LinkedList<String> path, List<Rule> rules) throws Exception {
		ClassifierSplitModel split = (ClassifierSplitModel) field(ClassifierTree.class, "m_localModel").get(node);
		Instances data = (Instances) field(ClassifierTree.class, "m_train").get(node);
		if (field(ClassifierTree.class, "m_isLeaf").getBoolean(node)) {
			// The copy is needed because the shared path keeps changing as the walk goes on.
			rules.add(new Rule(new ArrayList<String>(path), split.dumpLabel(0, data)));
			return;
		}
		ClassifierTree[] sons = (ClassifierTree[]) field(ClassifierTree.class, "m_sons").get(node);
		for (int i = 0; i < sons.length; i++) {
			// Son i's condition is the trimmed split attribute followed by branch i's test; it is
			// removed after the visit so siblings do not inherit it.
			path.addLast(split.leftSide(data).trim() + split.rightSide(i, data));
			collect(sons[i], path, rules);
			path.removeLast();
		}
	}

	private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
		// Gives access to fields WEKA does not make public; this can throw if the runtime refuses
		// access.
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}

/*
 * Keeps a static tree of type prefixes rooted at ANY, built once in a static initializer, with a
 * map from each prefix to its tree node for quick lookup. Column names carry their types as
 * leading underscore-separated prefixes, which getTypes and stripTypes split off. Tree-descendant
 * checks then decide whether a column's types satisfy a required type. matchTypes gathers, for
 * each signature entry, the columns that fit its extended types, and getPossibleMappings
 * enumerates every way to pick one column per entry. The tree and map are shared mutable static
 * state that addType and removeType must keep in step.
 */
package de.tum.in.fipm.base.util;

import de.tum.in.fipm.base.data.Signature;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class TypeDomain {

	/**
	 * User object of every tree node; DefaultMutableTreeNode.toString delegates to it, so tree
	 * displays show entries such as "PID: player id".
	 */
	public static class Type {
		String prefix;

		String description;

		public Type(String pref, String descr) {
			prefix = pref;
			description = descr;
		}

		public String getPrefix() {
			return prefix;
		}
		
		public String getDescription() {
			return description;
		}

		@Override
		public String toString() {
			return prefix + ": " + description;
		}
	}

	/**
	 * Index from prefix to node; each node in typeTree is reachable here under its own prefix,
	 * which is what keeps prefixes unique.
	 */
	protected static HashMap<String, DefaultMutableTreeNode> typeNodes = new HashMap<String, DefaultMutableTreeNode>();

	protected static DefaultMutableTreeNode typeTree = new DefaultMutableTreeNode(
			new Type("ANY", "anything"));
	static {
		typeNodes.put("ANY", typeTree);
		addNode("ANY", "OBJ", "some object");
		addNode("OBJ", "PID", "player id");
		addNode("PID", "ACT", "actor/subject of some action");
		addNode("PID", "REC", "receiver/object of some action");
		addNode("ANY", "TP", "point in time");
		addNode("TP", "TIS", "start of time interval");
		addNode("TP", "TIE", "end of time interval");
		addNode("ANY", "COO", "coordinate");
		addNode("COO", "COX", "x-coordiante");
		addNode("COX", "CXS", "start x-coordinate");
		addNode("COX", "CXE", "end x-coordinate");
		addNode("COO", "COY", "y-coordinate");
		addNode("COY", "CYS", "start y-coordinate");
		addNode("COY", "CYE", "end y-coordinate");
		addNode("COO", "COZ", "z-coordinate");
		addNode("COZ", "CZS", "start z-coordinate");
		addNode("COZ", "CZE", "end z-coordinate");
		addNode("COO", "VEL", "velocity");
		addNode("VEL", "VEX", "x-velocity");
		addNode("VEL", "VEY", "y-velocity");
		addNode("VEL", "VEZ", "z-velocity");
		addNode("ANY", "VAR", "variance");
		addNode("VAR", "VAX", "variance in x-direction");
		addNode("VAR", "VAY", "variance in y-direction");
		addNode("VAR", "VAZ", "variance in z-direction");
		addNode("VAR", "COV", "covariance");
		addNode("ANY", "STR", "string");
		addNode("ANY", "STA", "statisctical data");
		addNode("STA", "SUC", "success");
		addNode("ANY", "GAM", "context name");
		addNode("ANY", "COL", "color information");
	}

	public static DefaultMutableTreeNode getTypeNode(String type) {
		return typeNodes.get(type);
	}

	public static TreeModel getTreeModel() {
		return new DefaultTreeModel(typeTree);
	}

	/**
	 * Performs no checks; a reused prefix would overwrite the map entry while the old node stays
	 * in the tree, so outside callers go through addType.
	 */
	protected static void addNode(String parent, String pref, String descr) {
		DefaultMutableTreeNode p = typeNodes.get(parent);
		DefaultMutableTreeNode aktNode = new DefaultMutableTreeNode(new Type(
				pref, descr));
		p.add(aktNode);
		typeNodes.put(pref, aktNode);
	}

	/**
	 * Returns false without changing anything if the parent is unknown or the prefix is already
	 * taken.
	 */
	public static boolean addType(String parent, String prefix, String description) {
		if (!typeNodes.containsKey(parent) || typeNodes.containsKey(prefix))
			return false;
		addNode(parent, prefix, description);
		return true;
	}

	/**
	 * Only leaves can be removed, so the map never keeps entries for nodes in a detached subtree.
	 */
	public static boolean removeType(String prefix) {
		if (!typeNodes.containsKey(prefix))
			return false;
		DefaultMutableTreeNode p = typeNodes.get(prefix);
		if (p.getChildCount() > 0)
			return false;
		p.removeFromParent();
		typeNodes.remove(prefix);
		return true;
	}

	public static String getDescription(String prefix) {
		DefaultMutableTreeNode n = typeNodes.get(prefix);
		if (n == null)
			return null;
		// The cast holds because every node is created with a Type user object.
		return ((Type) n.getUserObject()).description;
	}

	/**
	 * Order follows HashMap key order, not tree order.
	 */
	public static String[] getTypes() {
		return new Vector<String>(typeNodes.keySet()).toArray(new String[0]);
	}

	public static boolean isType(String type) {
		return typeNodes.containsKey(type);
	}

	/**
	 * Swing treats a node as its own descendant, so isDescendant("PID", "PID") is true, and
	 * isDescendant("ACT", "OBJ") is true through PID.
	 */
	public static boolean isDescendant(String child, String parent) {
		DefaultMutableTreeNode cn = typeNodes.get(child);
		DefaultMutableTreeNode pn = typeNodes.get(parent);
		if (pn == null)
			return false;
		return pn.isNodeDescendant(cn);
	}
	
	/**
	 * Direct parent only: isChild("ACT", "PID") is true, but isChild("ACT", "OBJ") is false.
	 */
	public static boolean isChild(String child, String parent) {
		DefaultMutableTreeNode cn = typeNodes.get(child);
		DefaultMutableTreeNode pn = typeNodes.get(parent);
		if (pn == null || cn == null)
			return false;
		if (pn == cn.getParent())
			return true;
		return false;
		
	}

	/**
	 * Drops leading segments while they are known types and stops at the first unknown one, so
	 * "PID_ACT_name" gives "name" and "PID_foo_bar" gives "foo_bar".
	 */
	public static String stripTypes(String name) {
		if (name == null) {
			System.err.println("TypeDomain.stripTypes: ColumName is null!");
			return "";
		}
		int index;
		while ((index = name.indexOf('_')) >= 0) {
			if (isType(name.substring(0, index)) == false)
				break;
			name = name.substring(index + 1);
		}
		return name;
	}

	/**
	 * "PID_ACT_name" gives {"PID", "ACT"}; a name with no leading type, such as "name", counts as
	 * {"ANY"}.
	 */
	public static String[] getTypes(String name) {
		String[] type = name.split("_");
		Vector<String> res = new Vector<String>();
		for (int i = 0; (i < type.length) && isType(type[i]); i++)
			res.add(type[i]);
		if (res.isEmpty())
			return new String[] { "ANY" };
		return res.toArray(new String[0]);
	}

	/**
	 * True if any of the name's types lies at or below type, e.g. "ACT_x" is an instance of "OBJ".
	 */
	public static boolean instanceOf(String name, String type) {
		String[] types = getTypes(name);
		for (int i = 0; i < types.length; i++)
			if (isDescendant(types[i], type))
				return true;
		return false;
	}

	/**
	 * A column is appended once for each pair of its type and a required type that matches, so it
	 * can appear more than once in an entry's list. Returns null as soon as a MUST entry matches
	 * nothing, and leaves out unmatched optional entries, so every list in the result is
	 * non-empty.
	 */
	public static Hashtable<String, Vector<String>> matchTypes(
			Collection<Signature> signature, String[] colNames) {
		Hashtable<String, Vector<String>> res = new Hashtable<String, Vector<String>>();
		for (Signature aktCol : signature) {
			String aktDescr = aktCol.getIDName();
			boolean matched = false;
			boolean mustMatch = aktCol.getNecessity() == Signature.Necessity.MUST; 
			Vector<String> resline = new Vector<String>();
			String[] type1 = aktCol.getExtendedTypes();
			for (int j = 0; j < colNames.length; j++) {
				String[] type2 = getTypes(colNames[j]);
				for (int k = 0; k < type2.length; k++) {
					for (String type : type1)
						if (isDescendant(type2[k], type)) {
							matched = true;
							resline.add(colNames[j]);
						}
				}
			}
			if (mustMatch && !matched)
				return null;
			if (matched)
				res.put(aktDescr, resline);
		}
		return res;
	}

	/**
	 * Like matchTypes, but an unmatched MUST entry gets a second pass that also accepts columns
	 * typed as the direct parent of a required type, e.g. a PID column for a required ACT.
	 */
	public static Hashtable<String, Vector<String>> matchTypesWeak(
			Collection<Signature> signature, String[] colNames) {
		Hashtable<String, Vector<String>> res = new Hashtable<String, Vector<String>>();
		for (Signature aktCol : signature) {
			String aktDescr = aktCol.getIDName();
			boolean matched = false;
			boolean mustMatch = aktCol.getNecessity() == Signature.Necessity.MUST; 
			Vector<String> resline = new Vector<String>();
			String[] type1 = aktCol.getExtendedTypes();
			for (int j = 0; j < colNames.length; j++) {
				String[] type2 = getTypes(colNames[j]);
				for (int k = 0; k < type2.length; k++) {
					for (String type : type1)
						if (isDescendant(type2[k], type)) {
							matched = true;
							resline.add(colNames[j]);
						}
				}
			}
			if (mustMatch && !matched) {
				for (int j = 0; j < colNames.length; j++) {
					String[] type2 = getTypes(colNames[j]);
					for (int k = 0; k < type2.length; k++) {
						for (String type : type1)
							if (isChild(type, type2[k])) {
								matched = true;
								resline.add(colNames[j]);
							}
					}
				}				
				if (mustMatch && !matched) 
					return null;
			}
			if (matched)
				res.put(aktDescr, resline);
		}
		return res;
	}

	/**
	 * pos[i] is the index chosen in the column list of names[i].
	 */
	private static Hashtable<String, String> getMapping(int[] pos,
			String[] names, Hashtable<String, Vector<String>> matches) {
		Hashtable<String, String> res = new Hashtable<String, String>();
		for (int i = 0; i < pos.length; i++) {
			Vector<String> list = matches.get(names[i]);
			res.put(names[i], list.get(pos[i]));
		}
		return res;
	}

	/**
	 * Counts like an odometer: it increments the last position and carries left on overflow. With
	 * list sizes {2,3} it steps {0,1}, {0,2}, {1,0} … {1,2}, then resets all to zero and returns
	 * null. Updates pos in place.
	 */
	private static int[] getNextMatch(int[] pos, String[] names,
			Hashtable<String, Vector<String>> matches) {
		int i = pos.length - 1;
		while (i >= 0) {
			if (++pos[i] < matches.get(names[i]).size())
				return pos;
			else
				pos[i--] = 0;
		}
		return null;
	}

	/**
	 * The number of mappings is the product of the list sizes. A null input from a failed MUST
	 * match gives an empty result, while an empty table gives one empty mapping.
	 */
	public static Vector<Hashtable<String, String>> getPossibleMappings(
			Hashtable<String, Vector<String>> matches) {
		if (matches == null)
			return new Vector<Hashtable<String, String>>();
		Vector<Hashtable<String, String>> res = new Vector<Hashtable<String, String>>();
		String[] names = matches.keySet().toArray(new String[0]);
		for (int[] pos = new int[names.length]; pos != null; pos = getNextMatch(
				pos, names, matches))
			res.add(getMapping(pos, names, matches));
		return res;
	}

	public static Vector<Hashtable<String, String>> getPossibleMappings(
			Collection<Signature> signature, String[] colNames) {
		return getPossibleMappings(matchTypes(signature, colNames));
	}

	public static Vector<Hashtable<String, String>> getPossibleWeakMappings(
			Collection<Signature> signature, String[] colNames) {
		return getPossibleMappings(matchTypesWeak(signature, colNames));
	}

	@Override
	public String toString() {
		return typeTree.toString();
	}

	/**
	 * Prints every known prefix, one per line.
	 */
	public static void main(String[] args) {
		for (int i = 0; i < getTypes().length; i++)
			System.out.println(getTypes()[i]);
	}

	/**
	 * Empty strings are treated as ANY, and every underscore segment is compared, including ones
	 * that are not types. DIRECTMATCH needs equal segments. Any other weakness also accepts a
	 * child segment below a parent one, and ONSAMEPATH accepts the reverse as well. For example,
	 * "ACT" against "OBJ" is false only under DIRECTMATCH.
	 */
	public static boolean matchTypes(String childType, String parentType, Signature.Weakness weakness) {
		if (childType.length() == 0)
			childType = "ANY";
		if (parentType.length() == 0)
			parentType = "ANY";

		String[] types1 = childType.split("_");
		String[] types2 = parentType.split("_");

		for (String type1 : types1)
			for (String type2 : types2) {
				if (type1.equals(type2))
					return true;
				if (weakness != Signature.Weakness.DIRECTMATCH
						&& isDescendant(type1, type2))
					return true;
				if (weakness == Signature.Weakness.ONSAMEPATH
						&& isDescendant(type2, type1))
					return true;
			}

		return false;
	}

}

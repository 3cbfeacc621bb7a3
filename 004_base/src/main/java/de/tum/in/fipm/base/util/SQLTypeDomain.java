package de.tum.in.fipm.base.util;

import de.tum.in.fipm.base.data.Signature;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * A static tree of SQL type categories keyed by prefix. Each prefix maps to one node in typeNodes,
 * and the root ANY is the ancestor of every node.
 */
public class SQLTypeDomain {
	protected static DefaultMutableTreeNode typeTree;
	public static class Type{
		private String prefix;
		private String description;
		private String sqlName;
		public Type(String prefix,String sqlName,String description){
			this.prefix=prefix;
			this.description=description;
			this.sqlName=sqlName;
		}
		public String getPrefix(){
			return prefix;
		}
		public String getDescription(){
			return description;
		}
		public String getSQLName(){
			return sqlName;
		}
		@Override
		public String toString(){
			return prefix+": "+description;
		}
	}
	protected static HashMap<String,DefaultMutableTreeNode> typeNodes;
	static{
		typeNodes=new HashMap<String,DefaultMutableTreeNode>();
		
		// The root must be registered first. Every addNode call looks up its parent in typeNodes,
		// so each parent prefix must be added before its children.
		typeTree=new DefaultMutableTreeNode(new Type("ANY","varchar(50)","anything"));
		typeNodes.put("ANY",typeTree);
		//number-types//
		addNode("ANY","NUM","double","numeric datatypes");
		//floats//
		addNode("NUM","FLT","float","floatingpoint datatypes");
		addNode("FLT","FLOAT","float","FLOAT");
		addNode("FLT","DOUBLE","double","DOUBLE");
		//ints//
		addNode("NUM","INT","integer","integer datatypes");
		addNode("INT","INTEGER","integer","INTEGER/INT");
		addNode("INT","LONG","integer","LONG");
		// LONGLONG sits under LONG. It is therefore a descendant of INT and NUM, but not a direct
		// child of INT.
		addNode("LONG","LONGLONG","integer","LONGLONG");
		addNode("INT","TINY","tinyint","TINY");
		addNode("INT","BIGINT","bigint","BIGINT");
		
		//string-types//
		addNode("ANY","TXT","text","all sorts of text");
		addNode("TXT","TEXT","text","TEXT");
		addNode("TXT","VARCHAR","varchar(50)","VARCHAR");
		addNode("TXT","CHAR","char(30)","CHAR");
	}
	/**
	 * returns the DefaultMutableTreeNode for the given type-name.
	 * @param type type.
	 * @return node.
	 */
	public static DefaultMutableTreeNode getTypeNode(String type){
		return typeNodes.get(type);
	}
	/**
	 * returns a new model of the sql-type-tree.
	 * @return TreeModel of the sql-type hierarchy.
	 */
	public static TreeModel getTreeModel(){
		// Each call wraps the same shared root, so every model sees nodes added later through
		// addNode.
		return new DefaultTreeModel(typeTree);
	}
	/**
	 * method to add another node to the type-tree.
	 * @param pref 3 letter prefix of the type.
	 * @param sqlName name used in SQL.
	 * @param descr describing text.
	 * @param parent parent type (must be in the tree already).
	 */
	protected static void addNode(String parent,String pref,String sqlName,String descr){
		// An unknown parent gives a null p and a NullPointerException on add. A reused prefix
		// replaces the typeNodes entry, while the earlier node stays in the tree.
		DefaultMutableTreeNode p=typeNodes.get(parent);
		DefaultMutableTreeNode aktNode;
		aktNode=new DefaultMutableTreeNode(new Type(pref,sqlName,descr));
		
		p.add(aktNode);
		typeNodes.put(pref,aktNode);
	}
	/**
	 * method to get the description for the given type.
	 * @param type type.
	 * @return description, null if type does not exist.
	 */
	public static String getDescription(String type){
		DefaultMutableTreeNode n=typeNodes.get(type);
		if (n==null) return null;
		return ((Type) n.getUserObject()).description;
	}
	/**
	 * method to get the sql-name for the given type.
	 * @param type type.
	 * @return sql-name, null if type does not exist.
	 */
	public static String getSQLName(String type){
		DefaultMutableTreeNode n=typeNodes.get(type);
		if (n==null) return null;
		return ((Type) n.getUserObject()).sqlName;
	}
	/**
	 * returns true, if type with the given name is in the type-tree.
	 * @param type type to check.
	 * @return type is in tree.
	 */
	public static boolean isType(String type){
		return typeNodes.containsKey(type);
	}
	/**
	 * returns true, if child-type is parent-type or below it in the type-hierarchy.
	 * @param child potential child-type.
	 * @param parent potential parent-type.
	 * @return child is parent or a descendant of parent.
	 */
	public static boolean isDescendant(String child,String parent){
		DefaultMutableTreeNode cn=typeNodes.get(child);
		DefaultMutableTreeNode pn=typeNodes.get(parent);
		// An unknown child gives a null cn, for which isNodeDescendant returns false. A type
		// counts as its own descendant, e.g. isDescendant("INT","INT") is true.
		if (pn==null) return false;
		return pn.isNodeDescendant(cn);
	}
	/**
	 * returns true, if child-type is the direct child of parent-type in the type-hierarchy.
	 * @param child potential child-type.
	 * @param parent potential parent-type.
	 * @return parent!=child && child is direct child of parent.
	 */
	public static boolean isChild(String child,String parent){
		DefaultMutableTreeNode cn=typeNodes.get(child);
		DefaultMutableTreeNode pn=typeNodes.get(parent);
		if (pn==null || cn==null) return false;
		// Compares node identity. The root has no parent, so it is never a child.
		if (pn==cn.getParent()) return true;
		return false;
	}
	@Override
	public String toString(){
		// Prints only the root's Type, e.g. "ANY: anything", not the whole tree.
		return typeTree.toString();
	}
	
	
	
	/**
	 * the actual matching algorithm of types to signatures. 
	 * @param childType
	 * @param parentType
	 * @param weakness
	 * @return true iff childType == parentType, or several conditions on position of the two types in the SQL-type hierarchy are hold and depending on the Weakness as described below
	 */
	public static boolean matchTypes(String childType, String parentType,Signature.Weakness weakness){
		// childType must not be null. Under DIRECTMATCH only equal prefixes match. Otherwise
		// childType may sit anywhere below parentType, e.g. FLOAT matches NUM. ONSAMEPATH also
		// accepts the reverse, so NUM matches FLOAT. Siblings such as FLOAT and INTEGER never
		// match.
		if (childType.equals(parentType)) return true;//"identical prefixes"
		if (weakness==Signature.Weakness.DIRECTMATCH) return false;//we want a direct match
		if (isDescendant(childType,parentType))//"Direct type match or parentType is in childtypes hypernyms"
			return true;
		if(weakness==Signature.Weakness.ONSAMEPATH && isDescendant(parentType,childType))//"parentType is a direct child of childtypes hypernym"
			return true;
		return false;
	}
}

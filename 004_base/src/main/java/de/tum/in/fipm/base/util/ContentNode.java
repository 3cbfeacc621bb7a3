package de.tum.in.fipm.base.util;

/**
 * An interface for nodes with a "content" object.
 * This is meant to be implemented by all tree nodes in a gui view (tree, table, etc.).
 * Such tree nodes usually wrap an underlying data object.
 * This interface gives the gui view access to the underlying data.
 */
public interface ContentNode {

	/**
	 * Returns the HTML of the ToolTip to be displayed.
	 */
	public abstract String getToolTipText();

}

package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree for the UI, always draws its background and makes kind of a nicer
 * appearance.
 */
public class TreeBase extends JTree {

	protected static final Color alternationColor = new Color(178, 86, 230);
	protected static final Color selectionColor = new Color(111, 118, 155);
	private static final long serialVersionUID = 5351536620353163809L;
	private DefaultMutableTreeNode root = null;

	/**
	 * Create tree base from root
	 * 
	 * @param root
	 *            Root node
	 */
	public TreeBase(DefaultMutableTreeNode root) {
		super(root);
		this.root = root;
	}

	/**
	 * Returns the root of the tree
	 * 
	 * @return Root as mutable tree node
	 */
	public DefaultMutableTreeNode getRoot() {
		return this.root;
	}

	@Override
	public void paint(Graphics g) {
		// Draw our own background

		this.setOpaque(false);

		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		int rows = this.getVisibleRowCount();
		int rh = this.getRowHeight();
		// Alternate the background color
		for (int i = 0; i < rows; i++) {
			// Odd rows are striped here, while KnowledgeObjectList stripes even rows.
			if ((i % 2) == 1) {
				g.setColor(TreeBase.alternationColor);
				g.fillRect(0, i * rh, this.getWidth(), rh);
			}
		}
		
		// Draw selection color
		if (this.getSelectionRows() != null && this.getSelectionRows().length != 0) {
			g.setColor(TreeBase.selectionColor);
			// Only the first selected row is highlighted; the fill uses the row index times the
			// row height, which assumes a fixed row height.
			g.fillRect(0, this.getSelectionRows()[0] * rh, this.getWidth(), rh);
		}

		// Draw the tree on top of the background
		try {
			// Any exception from the default painting is swallowed, so the background stays drawn
			// even when the tree itself fails to paint.
			super.paint(g);
		} catch (Exception e) {
			// Ignore
		}
	}
}

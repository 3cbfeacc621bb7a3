package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IKnowledgeObjectRegisterListener;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Widget to display a list of knowledge nodes
 */
public class KnowledgeObjectList extends JList implements
		IKnowledgeObjectRegisterListener {

	private static final long serialVersionUID = 6203286737119904018L;

	/**
	 * Private class for rendering the node list
	 */
	private class NodeListRenderer implements ListCellRenderer {

		/**
		 * One label is created lazily and reused for every cell; its text is overwritten on each
		 * call, so callers must not keep the returned component.
		 */
		private JLabel renderer = null;

		/**
		 * Create new cell renderer for list
		 */
		public NodeListRenderer() {
			super();
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			if (renderer == null) {
				renderer = new JLabel(new ImageIcon(IconManager.getInstance()
						.getImage("store/node", 16, 16)));
			}

			// Calls toString on each list entry, so a null entry in the list data would throw
			// here.
			renderer.setText(value.toString());
			return renderer;
		}
	}

	/**
	 * Create new knowledge object list
	 */
	public KnowledgeObjectList() {
		super();
		this.setOpaque(false);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setCellRenderer(new NodeListRenderer());

		// The model is filled before the listener is registered, so the list shows current
		// descriptors even if no event ever arrives.
		this.rebuildModel();
		AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
				.addListener(this);
	}

	/**
	 * Rebuild list model
	 */
	public void rebuildModel() {
		// Every register event replaces the whole list data with a fresh array of all descriptors,
		// which also resets the selection.
		this.setListData(AgentCore.getInstance().getManagement()
				.getKnowledgeObjectRegister().getAllDescriptors().toArray());
	}

	@Override
	public void paint(Graphics g) {
		// Alternate the color of the fields
		int count = this.getVisibleRowCount();
		// getFixedCellHeight returns -1 unless a fixed height is set, in which case the stripes
		// are drawn with a negative row height.
		int rh = this.getFixedCellHeight();

		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		for (int i = 0; i < count; i++) {
			if ((i % 2) == 0) {
				g.setColor(TreeBase.alternationColor);
				g.fillRect(0, i * rh, this.getWidth(), rh);
			}
		}

		// Also mark the selected element
		int i = this.getSelectedIndex();
		g.setColor(TreeBase.alternationColor);
		g.fillRect(0, i * rh, this.getWidth(), rh);

		super.paint(g);
	}

	/**
	 * Knowledge object was (try to) registered
	 */
	@Override
	public void knowledgeObjectRegistered(String id) {
		this.rebuildModel();
	}

	/**
	 * Knowledge object properties were updated
	 */
	@Override
	public void knowledgeObjectUpdated(String id) {
		this.rebuildModel();
	}

	/**
	 * Knowledge object was removed
	 */
	@Override
	public void knowledgeObjectRemoved(String id) {
		this.rebuildModel();
	}

}

/*
 * Renders compilation-target strings as labels, choosing one of three icons that are loaded once
 * in the constructor.
 */
package de.tum.in.net.authone.models.compiler;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ListCellRenderer for the compilation target
 * 
 */
class CompilerTargetCellRenderer extends JLabel implements ListCellRenderer {

	/**
	 * 
	 */
	private static final long serialVersionUID = 4029023396599242683L;

	private final Icon saveIcon;
	private final Icon storeIcon;
	private final Icon publishIcon;

	public CompilerTargetCellRenderer(IconManager iconManager) {
		saveIcon = iconManager.getIcon("save-object", 22, 22);
		storeIcon = iconManager.getIcon("store-object", 22, 22);
		publishIcon = iconManager.getIcon("publish-object", 22, 22);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.ListCellRenderer#getListCellRendererComponent(javax .swing.JList,
	 * java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String s = (String) value;

		// Comparing on the literal keeps a null value from throwing. "Directory" gets the save
		// icon, "Publish" the publish icon, and anything else, including "Store" and null, gets
		// the store icon.
		if ("Directory".equals(s)) {
			setIcon(saveIcon);
		} else if ("Publish".equals(s)) {
			setIcon(publishIcon);
		} else {
			setIcon(storeIcon);
		}

		// Text is set after the icon for every value, so each row shows its own target name.
		setText(s);

		return this;
	}

}

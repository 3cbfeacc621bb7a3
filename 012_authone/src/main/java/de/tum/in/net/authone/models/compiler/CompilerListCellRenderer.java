/*
 * Renders each compiler entry, a String array, as a label whose text is its first element and
 * whose icon is looked up by its second element.
 */
package de.tum.in.net.authone.models.compiler;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ListCellRenderer for the compilers
 * 
 */
class CompilerListCellRenderer extends JLabel implements ListCellRenderer {

	/**
	 * 
	 */
	private static final long serialVersionUID = 4029023396599242683L;

	/**
	 * Icon cache keyed by the array's second element. The constructor seeds it with "default", and
	 * other keys are added the first time a row shows them.
	 */
	private final HashMap<String, Icon> icons = new HashMap<>();
	private final IconManager iconManager;

	public CompilerListCellRenderer(IconManager iconManager) {
		this.iconManager = iconManager;
		icons.put("default", iconManager.getIcon("compiler/default", 22, 22));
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
		String[] s = (String[]) value;

		setText(s[0]);

		// On a miss, the icon manager is asked once for "compiler/" plus the key. For example, key
		// "abc" loads "compiler/abc" at 22x22. Later rows with the same key reuse the stored
		// entry, even if it is null.
		if (!icons.containsKey(s[1])) {
			icons.put(s[1], iconManager.getIcon("compiler/" + s[1], 22, 22));
		}

		setIcon(icons.get(s[1]));

		// The same label instance serves every row, so text and icon must be set on each call.
		return this;
	}

}

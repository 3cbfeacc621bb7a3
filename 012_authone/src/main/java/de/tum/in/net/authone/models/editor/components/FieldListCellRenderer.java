/*
 * Draws each entry of a fields list as its field name, reusing this one label for every cell.
 */
package de.tum.in.net.authone.models.editor.components;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class FieldListCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 6038626121424106967L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The list must hold only FieldEditor values, or this cast throws; selection and focus are
		// ignored, so selected cells look like the rest.
		FieldEditor e = (FieldEditor) value;
		// A field without a name renders blank.
		setText(e.getFieldName());

		return this;
	}

}

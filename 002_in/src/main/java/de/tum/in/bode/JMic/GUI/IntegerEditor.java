/*
 * Edits Integer table cells through an IntegerField: editing starts after one click and is
 * committed when the field fires an action.
 */
package de.tum.in.bode.JMic.GUI;

import javax.swing.DefaultCellEditor;

class IntegerEditor extends DefaultCellEditor {
    IntegerEditor (final IntegerField iField) {
	super(iField);
	clickCountToStart = 1;
	delegate = new EditorDelegate() {
		public void setValue (Object value) {
		    iField.setValue(((Integer)value).intValue());
		}

		public Object getCellEditorValue () {
		    return iField.getValue();
		}
            };
	iField.addActionListener(delegate);
    } 
}

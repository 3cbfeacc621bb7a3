/*
 * Edits the label of a UInstRef: edits are committed on Enter or focus loss, and model events
 * refresh the text.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class LabelFeld extends JTextField implements ActionListener, FocusListener, ModelDataListener {
    UInstRef ref;

    public LabelFeld (UInstRef referenz) {
	super(referenz.getLabel(), 20);

	ref = referenz;
        ref.addModelDataListener(this);

	addActionListener(this);
	addFocusListener(this);
    }

    public void actionPerformed (ActionEvent evnt) {	
	fertig();
    }

    public void focusGained (FocusEvent evnt) { }

    public void focusLost (FocusEvent evnt) {
	fertig();
    }

    protected void fertig () {
	String label = getText().trim();
	// Blank input clears the label to null, and the field is rewritten with the trimmed text, so "
	// loop " becomes "loop".
	if (label.length() == 0) label = null;
	setText(((label == null) ? "" : label));

	ref.setLabel(label);	
    }

    public void modelDataChange (ModelDataEvent evnt) {
	// Events for which inBereich(81) is false are ignored.
	if (!evnt.inBereich(81)) return;
	String label = ref.getLabel();
	setText(((label == null) ? "" : label));
    }
}

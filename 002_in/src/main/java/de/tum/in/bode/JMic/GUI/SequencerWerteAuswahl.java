/*
 * An editable combo box over a SequencerAuswahlModel whose maximum value is (1 << bits) - 1, e.g.
 * 15 for 4 bits. It listens on its manipulator and enables or disables itself from isEditable.
 */
package de.tum.in.bode.JMic.GUI;

import javax.swing.JComboBox;

class SequencerWerteAuswahl extends JComboBox implements ModelDataListener {
	ValueManip valmanip;
	
	SequencerWerteAuswahl(ValueManip valmanip, int bits, WerteBezeichnungen werte) {
		this(valmanip, bits, werte, true);
	}
	
	SequencerWerteAuswahl(ValueManip valmanip, int bits, WerteBezeichnungen werte, boolean lang) {
		super(new SequencerAuswahlModel(werte, valmanip, (1 << bits) - 1, lang));
		this.valmanip = valmanip;
		valmanip.addModelDataListener(this);
		setEditable(true);
		setEnabled(valmanip.isEditable());
		// The model has four entries, so four rows are shown without scrolling.
		if (getModel().getSize() <= 16) setMaximumRowCount(getModel().getSize());
	}
	
	public void modelDataChange(ModelDataEvent evnt) {
		// Only events with the bit value 4 set in their type lead to isEditable being read again;
		// all others are ignored.
		if ((evnt.typ() & 4) != 0) {
			setEnabled(valmanip.isEditable());
		}
	}
}

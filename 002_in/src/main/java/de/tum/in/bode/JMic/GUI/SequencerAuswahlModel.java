/*
 * Cuts the inherited selection list down to four entries, showing the superclass elements 0, 2, 3
 * and 14 at positions 0 to 3.
 */
package de.tum.in.bode.JMic.GUI;

public class SequencerAuswahlModel extends WerteAuswahlModel {
	public SequencerAuswahlModel(
		WerteBezeichnungen werte, ValueManip manip, int max, boolean lang
	) {
		super(werte, manip, max, lang);
	}
	
	public Object getElementAt(int index) {
		switch (index) {
			case 0: return super.getElementAt(0);
			case 1: return super.getElementAt(2);
			case 2: return super.getElementAt(3);
			// E.g. position 3 yields superclass element 14; any index outside 0 to 3 throws.
			case 3: return super.getElementAt(14);
			default:
				throw new IllegalArgumentException(
					"SequencerAuswahlModel.getElementAt: ungueltiger Index: " + index
				);
		}
	}
	
	
	public int getSize() {
		return 4;
	}
}

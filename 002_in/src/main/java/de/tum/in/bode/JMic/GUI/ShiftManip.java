/*
 * Keeps one value split over two fields: the low four bits in bits 31 to 34 and the higher bits in
 * bit 50. E.g. 19 stores 3 in 31 to 34 and 1 in bit 50, and getValue joins them again; changes in
 * either range are forwarded.
 */
package de.tum.in.bode.JMic.GUI;

class ShiftManip extends UInstManip {
	ShiftManip(Projekt projekt, UInstRef ref) {
		super(projekt, ref, 31, 34);
	}
	
	public void setValue(int value) {
		instr.setzeFeld(this, 31, 34, value & 0xf);
		instr.setzeFeld(this, 50, 50, value >> 4);
	}
	
	public int getValue() {
		return instr.liesFeld(31, 34) | instr.liesFeld(50, 50) << 4;
	}
	
	public void modelDataChange(ModelDataEvent evnt) {
		if (evnt.inBereich(31, 34) || evnt.inBereich(50, 50)) fireModelDataChange(evnt);
	}
}

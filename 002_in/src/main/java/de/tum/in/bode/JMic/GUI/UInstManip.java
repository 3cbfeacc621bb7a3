/*
 * Exposes one bit range [von, bis] of the microinstruction held by a UInstRef as a single integer
 * value. Reads and writes go through the ref's field methods, and the ref's change events are
 * passed on to this manipulator's own listeners only when they concern that range.
 */
package de.tum.in.bode.JMic.GUI;

/**
 * Hat einen UInstRef und ein von und bis
 */
class UInstManip extends AbstractManip implements ModelDataListener {
	
    protected UInstRef instr;
    protected int von;
    protected int bis;
    
    /**
     * Konstruktor
     */
    public UInstManip(Projekt projekt, UInstRef ref, int von, int bis) {
    	super(projekt);
    	instr = ref;
    	instr.addModelDataListener(this);
    	this.von = von;
    	this.bis = bis;
    }
		
    /**
     * Setzt Wert
     */
    public void setValue(int value) {
    	// Passing this as the source makes the resulting event name this manipulator;
    	// UInstRef.setzeFeld returns without writing or firing when the field already holds value.
    	instr.setzeFeld(this, von, bis, value);
    }
	
    /**
     * Gibt Wert
     */
    public int getValue() {
    	return instr.liesFeld(von, bis);
    }
	
    /**
     * Interface Methode: ModelDataListener
     */
    public void modelDataChange(ModelDataEvent evnt) {
    	// Only ref events for which inBereich(von, bis) holds are forwarded, so changes to other
    	// fields or labels stay silent here.
    	if (evnt.inBereich(von, bis)) {
    		fireModelDataChange(evnt);
    	}
    }
}

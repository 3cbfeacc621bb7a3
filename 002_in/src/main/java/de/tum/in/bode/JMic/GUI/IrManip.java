/*
 * Exposes the simulator's MIR as a value: writes go through setzeMIR and announce an
 * AluChangeEvent, and each such event is relayed to listeners as type 1.
 */
package de.tum.in.bode.JMic.GUI;

class IrManip extends AbstractManip implements MicChangeListener {
    IrManip(Projekt projekt) {
	super(projekt);
	projekt.addMicListener(this);
    }
    public int getValue () { return projekt.getSim().liesMIR(); }
	    
    public void setValue (int wert) {
	projekt.getSim().setzeMIR(wert);	
	projekt.fireMicChange(new AluChangeEvent(projekt));	
    }

    public void handleEvent (AluChangeEvent evnt) {
	fireModelDataChange(new ModelDataEvent(projekt, 1));
    }
}

/*
 * Gives access to one register through Projekt: setValue writes it and announces an ALU change.
 * The constructor registers it as a mic listener, so every AluChangeEvent from any source makes it
 * report a ModelDataEvent of type 1 to its own listeners.
 */
package de.tum.in.bode.JMic.GUI;

class RegisterManip extends AbstractManip implements MicChangeListener {
	int register;
	
	RegisterManip(Projekt projekt, int register) {
		super(projekt);
		this.register = register;
		
		projekt.addMicListener(this);
	}
	
	public int getValue() {
		return projekt.liesRegister(register);
	}
	
	public void setValue(int wert) {
		projekt.setzeRegister(register, wert);
		projekt.fireMicChange(new AluChangeEvent(projekt, 8));
	}
	
	/**
	 * addMicListener finds this method by reflection because it is public, returns void, has this
	 * name and takes a MicChangeEvent subtype.
	 */
	public void handleEvent(AluChangeEvent evnt) {
		fireModelDataChange(new ModelDataEvent(projekt, 1));
	}
}

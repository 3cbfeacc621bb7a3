/*
 * Shows a register as a title label above a ZahlFeld in radix 16; the field reads and writes
 * register nummer through a RegisterManip, which goes through the Projekt.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

class Register extends JPanel {
	public final static int radix = 16;
	
	int nummer;
	protected Projekt projekt;
	ZahlFeld feld;
	
	public Register(int nummer, String titel, Projekt projekt) {
		this.projekt = projekt;
		this.nummer = nummer;
		super.setLayout(new GridLayout(2, 0));
		super.add(new JLabel(titel));
		RegisterManip manip = new RegisterManip(projekt, nummer);
		feld = new ZahlFeld(manip, radix);
		super.add(feld);
	}
	
	public void update() {
		
	}
}

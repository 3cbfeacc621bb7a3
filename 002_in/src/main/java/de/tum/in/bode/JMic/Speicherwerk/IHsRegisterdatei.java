/*
 * Pin layout of the register file: EN, 16 data bits and 16 address bits in, with direct cell
 * access by number.
 */
package de.tum.in.bode.JMic.Speicherwerk;

public interface IHsRegisterdatei {

	public static final int EN = 0;

	public static final int DatenEin = 1;
	
	public static final int Adresse = 17;
	
	public static final int DatenAus = 0;
	
	
	public void setze(int register, int wert);
	
	public int lies(int register);
	
}

/*
 * Pin layout of the memory control: MWE and 16 address bits in, EN and the latched 16-bit address
 * out.
 */
package de.tum.in.bode.JMic.Speicherwerk;

public interface IHsSteuerung {

	public static final int MWE = 0;
	
	public static final int Adresse = 1; //16 Bits
	

	public static final int EN = 0;

	public static final int AdrOut = 1; //16 Bits
	
	public HsStatus status();
	
	public void reset();
	
}

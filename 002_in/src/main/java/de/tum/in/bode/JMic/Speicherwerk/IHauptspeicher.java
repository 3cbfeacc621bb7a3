/*
 * Pin layout and direct access of main memory. The inputs are MWE, 16 address bits and 16 data
 * bits, and 16 data bits come out. Cells can be read and written, and the control state can be
 * queried.
 */
package de.tum.in.bode.JMic.Speicherwerk;

public interface IHauptspeicher {

	public static final int Groesse = 1024;
	
	public static final int MWE = 0;
	
	public static final int Adresse = 1; // 16 Bits
	
	public static final int DatenIn = 17; // 16 Data Bits
		
	public static final int DatenOut = 0; // 16 Data Bits
	

	public void setzeSpeicherzelle(int Position, int Wert);
	
	public int liesSpeicherzelle(int Position);
	
	public HsStatus SpeicherStatus();
	
}

/*
 * Holds the state reported by the memory control: one of the state codes below and the last
 * latched address.
 */
package de.tum.in.bode.JMic.Speicherwerk;

public class HsStatus {

	public int Status = StandBy;
	
	final public static int LesenVorbereiten = 1;
	
	final public static int SchreibenVorbereiten = 2;
	
	final public static int Lesen = 3;
	
	final public static int Schreiben = 4;
	
	final public static int StandBy = 5;
	
	public int letzteAdresse = 0; 
	
}

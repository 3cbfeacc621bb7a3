/*
 * Feeds fixed output values, given at construction, into the block under test; each schalte call
 * reasserts them and prints the inputs labelled with the tested block's name.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Initialisiert seine Ausgaenge mit beliebigen Werten und ist dann fest auf
 * diese eingestellt.
 */

public class BlockFeeder extends UnterBlock{

	private String testedBlock;
	private boolean data[];
	
	/**
	 * Rejects a data array whose length differs from count. The array is kept, not copied, so
	 * later changes to it appear at the next simuliere.
	 */
	public BlockFeeder (int count, boolean data_[], String block){
		super(0,count);
		if (data_.length != count)
			throw new IllegalArgumentException("BlockFeeder.<init>: "+
				"Datenarray muss gleiche Laenge haben wie es Ausgaenge gibt!");
		data = data_;
		testedBlock = block;
		simuliere();
	}
	
	public void simuliere(){
		for (int i=0; i<ausgang.length; i++){
			ausgang[i] = data[i];
		}
	}

	public boolean istSchaltwerk () {
		return true;
	}


	public void schalte() {
		simuliere();
		System.out.print("Eingaenge von "+testedBlock+": ");
		for (int i=0; i<eingang.length; i++)
			System.out.print(eingang[i] ? "1" : "0");
		System.out.println("");
	}
		
}

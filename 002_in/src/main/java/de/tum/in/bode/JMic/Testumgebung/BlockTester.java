package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Dient zum Testen eines Blocks, indem er seine Eingaenge ausgibt.
 */
public class BlockTester extends UnterBlock {

	private String testedBlock;
		
	/**
	 * Has inputs only and no outputs; it serves as a sink that prints whatever it receives on each
	 * simuliere call.
	 */
	public BlockTester (int inputCount, String block){
		super(inputCount, 0);
		testedBlock = block;
	}
	
	public void simuliere(){
		System.out.print("Ausgaenge von "+testedBlock+": ");
		for (int i=0; i<eingang.length; i++)
			System.out.print(eingang[i] ? "1" : "0");
		System.out.println("");
	}
}

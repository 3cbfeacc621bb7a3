/*
 * Turns a 16-bit address into one-hot select lines: output i goes high only when enable is set and
 * i equals the address.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class Decoder16Bit extends UnterBlock implements IDecoder16Bit{

	private int n;
	
	public Decoder16Bit(){
		this(65536);
	}
	
	public Decoder16Bit(int n) {
		super(17, n);
		this.n = n;
	}

	public void simuliere(){
		int input = 0;
		
		if(eingang[En]){
			for(int i=0; i<16; i++){
				// Line In+i is bit i, so In and In+2 high give address 5; an address of n or more
				// raises no output.
				if(eingang[In+i]){input |= 1<<i;}
			}
			
			for(int i=0; i<n; i++){
				ausgang[Out+i] = (i == input) ?  true : false;
			}
		}else{
			for(int i=0; i<n; i++){
				ausgang[Out+i] = false;
			}
		}
	}
}

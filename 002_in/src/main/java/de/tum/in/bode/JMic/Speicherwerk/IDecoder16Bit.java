/*
 * Pin indices of Decoder16Bit: enable at input 0, address bits from input 1, and the one-hot
 * outputs from output 0.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IDecoder16Bit extends IBlock{

	public static final int En = 0; // 1
	
	public static final int In = 1; // 16
	
	
	public static final int Out = 0; // n
	
}

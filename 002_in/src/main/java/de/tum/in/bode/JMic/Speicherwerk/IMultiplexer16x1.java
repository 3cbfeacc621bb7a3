/*
 * Pin indices of Multiplexer16x1: 16 address bits at 0, data inputs from 16, and the single output
 * at 0.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IMultiplexer16x1 extends IBlock {
	
	public static final int ADDR = 0; // 16
	
	public static final int A = 16; // n
		
	public static final int X = 0; // 1
	
}

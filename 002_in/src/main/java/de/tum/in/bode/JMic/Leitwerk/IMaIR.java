/*
 * Port numbering for the instruction-register unit: IR_LD at 0 with data from 1; outputs OP_B 0–3,
 * OP_A 4–7 and OP_CODE from 8.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für die Memory-Adressour für das Instruction-Register.
 */

public interface IMaIR extends IBlock {
    public static final int IR_LD = 0;
    public static final int IN = IR_LD + 1;
    public static final int OP_B = 0;
    public static final int OP_A = OP_B + 4;
    public static final int OP_CODE = OP_A + 4;

    public boolean[] lies();

    public void setze(boolean wert[]);
}

/*
 * Operand-source selector layout: select bits I0–I2, then the sources D, A, B, Z and Q starting at
 * 3, 19, 35, 51 and 67, 16 pins apart. Outputs R and S start at 0 and 16, and the MUX_ constants
 * number the five sources 0–4.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IQuellOp extends IBlock
{
    static final int   I0              = 0;
    static final int   I1              = 1;
    static final int   I2              = 2;
    static final int   D               = 3;
    static final int   A               = 19;
    static final int   B               = 35;
    static final int   Z               = 51;
    static final int   Q               = 67;

    static final int   R               = 0;
    static final int   S               = 16;

    static final int   MUX_D           = 0;
    static final int   MUX_A           = 1;
    static final int   MUX_B           = 2;
    static final int   MUX_Z           = 3;
    static final int   MUX_Q           = 4;
}

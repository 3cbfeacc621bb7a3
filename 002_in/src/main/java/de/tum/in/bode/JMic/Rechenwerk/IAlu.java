/*
 * ALU pin layout with the carry-in first: C0 at input 0, R on 1–16, S on 17–32 and instruction
 * bits I3–I5 on 33–35. Result F starts at output 0, and the flags Z, N, C and OVR sit at 16–19.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IAlu extends IBlock
{
    static final int   C0              = 0;
    static final int   R               = 1;
    static final int   S               = 17;
    static final int   I3              = 33;
    static final int   I4              = 34;
    static final int   I5              = 35;

    static final int   F               = 0;
    static final int   I_Z             = 16;
    static final int   I_N             = 17;
    static final int   I_C             = 18;
    static final int   I_OVR           = 19;
}

/*
 * Pin layout for a two-operand logic block: R starts at input 0 and S at 16; the result starts at
 * output 0, and the flags Z, N, C and OVR follow at 16–19.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IALULogOp extends IBlock
{
    static final int   In_R            = 0;
    static final int   In_S            = 16;

    static final int   Out_Ergebnis    = 0;
    static final int   Out_Z           = 16;
    static final int   Out_N           = 17;
    static final int   Out_C           = 18;
    static final int   Out_OVR         = 19;
}

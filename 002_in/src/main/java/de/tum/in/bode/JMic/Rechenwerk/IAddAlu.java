/*
 * Pin layout for an adding block: R from input 0, S from 16 and carry-in at 32, which leaves 16
 * pins for S; the result starts at output 0, and the flags Z, N, C and OVR sit at 16–19.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IAddAlu extends IBlock
{
    static final int   In_R            = 0;
    static final int   In_S            = 16;
    static final int   In_Carry        = 32;

    static final int   Out_Ergebnis    = 0;
    static final int   Out_Z           = 16;
    static final int   Out_N           = 17;
    static final int   Out_C           = 18;
    static final int   Out_OVR         = 19;
}

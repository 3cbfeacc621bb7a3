/*
 * Shift-unit pin layout: I7 and I8 on inputs 0–1, edge bits 0 and n on 2–3, data from 4; outputs
 * are the edge bits on 0–1 and data from 2.
 */
package de.tum.in.bode.JMic.Rechenwerk;

public interface IALUSchiebeeinheit
{
    static final int   In_I7           = 0;
    static final int   In_I8           = 1;
    static final int   In_0            = 2;
    static final int   In_n            = 3;
    static final int   In_Data         = 4;

    static final int   Out_0           = 0;
    static final int   Out_n           = 1;
    static final int   Out_Data        = 2;
}

package de.tum.in.bode.JMic.Rechenwerk;

/**
 * Index constants for a carry part: inputs Mue_C, M_C and instruction bits I12, I11, I5, I3, I2
 * and I1 on 0–7; its single output C0 is at 0.
 */
public interface IAm2904Carry
{
    static final int   Mue_C           = 0;
    static final int   M_C             = 1;
    static final int   I12             = 2;
    static final int   I11             = 3;
    static final int   I5              = 4;
    static final int   I3              = 5;
    static final int   I2              = 6;
    static final int   I1              = 7;

    static final int   C0              = 0;
}

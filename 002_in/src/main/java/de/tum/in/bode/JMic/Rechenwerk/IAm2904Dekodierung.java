/*
 * Pin layout for a flag-decoding block. Inputs are the current flags C, Z, N and OVR on 0–3, the
 * Mue flag set on 4–7, the M flag set on 8–11 and a six-bit code I0–I5 on 12–17. Outputs come in
 * enable/value pairs, with the Mue flags on 0–7 and the M flags on 8–15.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IAm2904Dekodierung extends IBlock
{
    /**
     * 00 to 07 are octal literals equal to 0–7; from 8 on the values must be decimal because 08 is
     * not a valid literal.
     */
    static final int   In_C            = 00;
    static final int   In_Z            = 01;
    static final int   In_N            = 02;
    static final int   In_OVR          = 03;

    static final int   In_MueC         = 04;
    static final int   In_MueZ         = 05;
    static final int   In_MueN         = 06;
    static final int   In_MueOVR       = 07;

    static final int   In_MC           = 8;
    static final int   In_MZ           = 9;
    static final int   In_MN           = 10;
    static final int   In_MOVR         = 11;

    static final int   I0              = 12;
    static final int   I1              = 13;
    static final int   I2              = 14;
    static final int   I3              = 15;
    static final int   I4              = 16;
    static final int   I5              = 17;

    static final int   MueEn_C         = 0;
    static final int   MueOut_C        = 1;

    static final int   MueEn_Z         = 2;
    static final int   MueOut_Z        = 3;

    static final int   MueEn_N         = 4;
    static final int   MueOut_N        = 5;

    static final int   MueEn_OVR       = 6;
    static final int   MueOut_OVR      = 7;

    static final int   MEn_C           = 8;
    static final int   MOut_C          = 9;

    static final int   MEn_Z           = 10;
    static final int   MOut_Z          = 11;

    static final int   MEn_N           = 12;
    static final int   MOut_N          = 13;

    static final int   MEn_OVR         = 14;
    static final int   MOut_OVR        = 15;

    /**
     * The entries are codes of the six-bit I0–I5 field, so they lie in 0–63; together with the
     * array below, every code except 0–3 appears in exactly one of the two arrays.
     */
    static final int[] ladeVonIEingang = { 4, 5, 6, 7, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23, 26, 27, 28, 29, 30, 31, 32, 33, 34,
            35, 36, 37, 38, 39, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53,
            54, 55, 58, 59, 60, 61, 62, 63 };

    static final int[] ladeVonIEingangInvertiereC = { 8, 9, 24, 25, 40, 41, 56,
            57 };
}

/*
 * Index constants for a condition-test block: flags C, Z, N and OVR on 0–3, the IN and MN inputs
 * on 4–5, instruction bits I0–I5 on 6–11, and the single CT output at 0.
 */
package de.tum.in.bode.JMic.Rechenwerk;

public interface IAm2904Testlogik
{
    static final int   C               = 0;
    static final int   Z               = 1;
    static final int   N               = 2;
    static final int   OVR             = 3;
    static final int   In_IN           = 4;
    static final int   In_MN           = 5;
    static final int   I0              = 6;
    static final int   I1              = 7;
    static final int   I2              = 8;
    static final int   I3              = 9;
    static final int   I4              = 10;
    static final int   I5              = 11;

    static final int   CT              = 0;
}

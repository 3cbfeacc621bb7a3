package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Status-register pins: each of the flags C, Z, N and OVR has an enable on an even input and its
 * value on the next odd one. Outputs 0–3 are C, Z, N and OVR in the same order, and setze and lies
 * handle them as one byte.
 */
public interface IStatusRegister extends IBlock
{
    static final int   En_C            = 0;
    static final int   In_C            = 1;

    static final int   En_Z            = 2;
    static final int   In_Z            = 3;

    static final int   En_N            = 4;
    static final int   In_N            = 5;

    static final int   En_OVR          = 6;
    static final int   In_OVR          = 7;

    static final int   Out_C           = 0;
    static final int   Out_Z           = 1;
    static final int   Out_N           = 2;
    static final int   Out_OVR         = 3;

    boolean setze(byte wert);

    byte lies();
}

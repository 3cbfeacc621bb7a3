package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Pin layout and status-register access for a control block. The instruction field fills inputs
 * 0–12, followed by the two NotEnable pins, the flags C, Z, N and OVR on 15–18 and four shift pins
 * on 19–22. Outputs are CT, C0 and four shift pins on 2–5, and MSR and MueSR are read and set as
 * bytes.
 */
public interface IAm2904 extends IBlock
{
    static final int   I2904           = 0;

    static final int   NotEnableMSR    = 13;
    static final int   NotEnableMueSR  = 14;
    static final int   I_C             = 15;
    static final int   I_Z             = 16;
    static final int   I_N             = 17;
    static final int   I_OVR           = 18;
    static final int   In_SIO0         = 19;
    static final int   In_SIOn         = 20;
    static final int   In_QIO0         = 21;
    static final int   In_QIOn         = 22;

    static final int   CT              = 0;
    static final int   C0              = 1;

    static final int   Out_SIO0        = 2;
    static final int   Out_SIOn        = 3;
    static final int   Out_QIO0        = 4;
    static final int   Out_QIOn        = 5;

    boolean setzeMSR(byte wert);

    boolean setzeMueSR(byte wert);

    byte liesMSR();

    byte liesMueSR();
}

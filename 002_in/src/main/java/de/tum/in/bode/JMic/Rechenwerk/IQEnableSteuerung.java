/*
 * Pins: I6–I8 on 0–2, a 16-bit loop word on 3–18 and the ALU word on 19–34; output 0 is the
 * enable, and data goes out on 1–16.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IQEnableSteuerung extends IBlock
{
    static final int    In_I6          = 0;
    static final int    In_I7          = 1;
    static final int    In_I8          = 2;
    static final int    In_QReg_Loop   = 3;
    static final int    In_Alu         = 19;

    static final int    Out_En         = 0;
    static final int    Out_Data       = 1;
}

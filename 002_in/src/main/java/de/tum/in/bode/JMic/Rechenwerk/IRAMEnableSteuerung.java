/*
 * B address on inputs 0–3, I78 at 4, and one enable output at 0.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IRAMEnableSteuerung extends IBlock
{
    static final int    In_RB          = 0;
    static final int    In_I78         = 4;

    static final int    Out_En         = 0;
}

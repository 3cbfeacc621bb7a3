/*
 * Three instruction bits in; two select fields out, RMux on outputs 0–2 and SMux from 3.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IQuellOpMuxSteuerung extends IBlock
{
    static final int    I0             = 0;
    static final int    I1             = 1;
    static final int    I2             = 2;

    static final int    RMux           = 0;
    static final int    SMux           = 3;
}

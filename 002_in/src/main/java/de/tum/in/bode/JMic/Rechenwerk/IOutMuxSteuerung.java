/*
 * Three instruction inputs in reverse order, I8 at 0 and I6 at 2, driving one output A.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IOutMuxSteuerung extends IBlock
{
    static final int   I8              = 0;
    static final int   I7              = 1;
    static final int   I6              = 2;

    static final int   A               = 0;
}

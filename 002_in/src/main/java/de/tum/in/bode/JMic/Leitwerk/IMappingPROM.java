/*
 * Input and output numbering both start at port 0.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für das Mapping-PROM.
 */

public interface IMappingPROM extends IBlock {
    public static final int IN = 0;
    public static final int OUT = 0;
}

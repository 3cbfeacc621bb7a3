/*
 * Port numbering for the sequencer: inputs CC 0, CCEN 1, I 2–5, BAR 6–17 and M_PROM 18–29, thirty
 * in all; output Y occupies 0–11. MuBZ can be read and set directly.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für den AM2910.
 */

public interface IAm2910 extends IBlock {
    public static final int CC = 0;
    public static final int CCEN = CC + 1;
    public static final int I = CCEN + 1;
    public static final int BAR = I + 4;
    public static final int M_PROM = BAR + 12;
    public static final int EINGAENGE = M_PROM + 12;

    public static final int Y = 0;
    public static final int AUSGAENGE = Y + 12;

    public boolean[] liesMuBZ();
    public void setzeMuBZ(boolean in[]);
}

/*
 * Port numbering for the address multiplexer: SELECT 0, M_PROM 1–12, BAR 13–24 (25 inputs), output
 * D 0–11. PL and MAP name the SELECT values that choose BAR and M_PROM.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für den DMux.
 */

public interface IDMux extends IBlock {
    public static final int SELECT = 0;
    public static final int M_PROM = SELECT + 1;
    public static final int BAR = M_PROM + 12;
    public static final int EINGAENGE = BAR + 12;

    public static final int D = 0;
    public static final int AUSGAENGE = D + 12;

    public static final boolean PL = true;
    public static final boolean MAP = false;
}

/*
 * Port numbering: EN at 0, data IN at 1–80 (81 inputs), OUT at 0–79. The 80 lines match the
 * boolean form used by UInstruktion.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für das Mikroinstruktionsregister.
 */

public interface IMuInstruktionsregister extends IBlock {
    public static final int EN = 0;
    public static final int IN = EN + 1;
    public static final int EINGAENGE = IN + 80;

    public static final int OUT = 0;
    public static final int AUSAENGE = OUT + 80;

    public boolean[] lies();

    public void setze(boolean wert[]);
}

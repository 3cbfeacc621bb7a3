/*
 * Port numbering for the next-address multiplexer: SELECT 0–2, D 3–14, MUBZ 15–26 (27 inputs),
 * output Y 0–11.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für den FolgeAdressMux.
 */

public interface IFolgeAdressMux extends IBlock {
    public static final int SELECT = 0;
    public static final int D = SELECT + 3;
    public static final int MUBZ = D + 12;
    public static final int EINGAENGE = MUBZ + 12;

    public static final int Y = 0;
    public static final int AUSGAENGE = Y + 12;

    /**
     * Bit masks whose bit i matches select line SELECT + i.
     */
    public static final int SEL_D = 0x01;
    public static final int SEL_0 = 0x02;
    public static final int SEL_PC = 0x04;
}

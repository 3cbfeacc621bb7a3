/*
 * Port numbering for the instruction PLA: inputs I 0–3, CC 4 and CCEN 5, six in all; outputs
 * SELECT 0–2 and OE 3, four in all.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für die Instruktions-PLA.
 */

public interface IInstPLA extends IBlock {
    public static final int I = 0;
    public static final int CC = I + 4;
    public static final int CCEN = CC + 1;
    public static final int EINGAENGE = CCEN + 1;

    public static final int SELECT = 0;
    public static final int OE = SELECT + 3;
    public static final int AUSGAENGE = OE + 1;

    /**
     * Further named values: JZ 0, JMAP 2, CJP 3, CONT 14.
     */
    public static final int JZ = 0;
    public static final int JMAP = JZ + 2;
    public static final int CJP = JMAP + 1;
    public static final int CONT = CJP + 11;
}

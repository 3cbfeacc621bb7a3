/*
 * Port numbering for the BZ unit: data in at 0–15, then BZ_EA, BZ_INC, BZ_ED and BZ_LD at 16–19;
 * outputs are OUT_DBUS 0–15 and OUT_ABUS from 16, plus reading and setting of the stored value.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für die Memory-Adressour für den Bild-Zeiger.
 */

public interface IMaBZ extends IBlock {
    public static final int IN_DBUS = 0;
    public static final int BZ_EA = IN_DBUS + 16;
    public static final int BZ_INC = BZ_EA + 1;
    public static final int BZ_ED = BZ_INC + 1;
    public static final int BZ_LD = BZ_ED + 1;

    public static final int OUT_DBUS = 0;
    public static final int OUT_ABUS = OUT_DBUS + 16;
    public static final int AUSGAENGE = OUT_ABUS;

    public boolean[] lies();

    public void setze(boolean wert[]);
}

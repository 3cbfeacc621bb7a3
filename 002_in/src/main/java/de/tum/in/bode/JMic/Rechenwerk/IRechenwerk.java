/*
 * Top-level pin layout with register access. Inputs are four 4-bit address fields on 0–15, a 9-bit
 * I2901 field on 16–24, a 13-bit I2904 field on 25–37, 16-bit Data and Konstante words on 38–53
 * and 54–69, and five single control pins on 70–74. Outputs are CT at 0 and Y from 1.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IRechenwerk extends IBlock
{
    /**
     * These are distinct single-bit masks, so flags combine by OR; for example, CARRY|ZERO gives
     * 12.
     */
    static final int   CARRY           = 8;
    static final int   ZERO            = 4;
    static final int   NEGATIVE        = 2;
    static final int   OVERFLOW        = 1;

    static final int   Mue_RA          = 0;
    static final int   Mue_RB          = 4;
    static final int   MI_RA           = 8;
    static final int   MI_RB           = 12;

    static final int   I2901           = 16;
    static final int   I2904           = 25;
    static final int   Data            = 38;
    static final int   Konstante       = 54;

    static final int   NotEnableMSR    = 70;
    static final int   NotEnableMueSR  = 71;
    static final int   B_Mux           = 72;
    static final int   A_Mux           = 73;
    static final int   K_Mux           = 74;

    static final int   CT              = 0;
    static final int   Y               = 1;

    boolean setzeAllzweckRegister(int adresse, int wert);

    boolean setzeQRegister(int wert);

    boolean setzeMSR(byte wert);

    boolean setzeMueSR(byte wert);

    int liesAllzweckRegister(int adresse);

    int liesQRegister();

    byte liesMSR();

    byte liesMueSR();
}

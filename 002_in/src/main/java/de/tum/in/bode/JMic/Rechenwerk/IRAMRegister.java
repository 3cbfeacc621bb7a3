/*
 * Register-file pins: I7 and I8 on 0–1, address RA on 2–5, RB on 6–9 and write data from 10; read
 * ports A and B start at outputs 0 and 16, and registers can also be accessed directly by address.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IRAMRegister extends IBlock
{
    static final int    In_I7          = 0;
    static final int    In_I8          = 1;
    static final int    In_RA          = 2;
    static final int    In_RB          = 6;
    static final int    In_Data        = 10;

    static final int    Out_Data_A     = 0;
    static final int    Out_Data_B     = 16;

    void setzeRegister(int adresse, int wert);

    int liesRegister(int adresse);
}

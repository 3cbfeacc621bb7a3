/*
 * Pin layout plus direct register access for a slice block. Inputs are the A address on 0–3, the B
 * address on 4–7, data D on 8–23, carry-in at 24, instruction bits I0–I8 on 25–33 and four
 * shift-in pins on 34–37. Outputs are Y on 0–15, the flags Z, N, C and OVR on 16–19 and four
 * shift-out pins on 20–23.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IAm2901 extends IBlock
{
    static final int   A               = 0;
    static final int   B               = 4;
    static final int   D               = 8;

    static final int   C0              = 24;

    static final int   I0              = 25;
    static final int   I1              = 26;
    static final int   I2              = 27;
    static final int   I3              = 28;
    static final int   I4              = 29;
    static final int   I5              = 30;
    static final int   I6              = 31;
    static final int   I7              = 32;
    static final int   I8              = 33;

    static final int   In_SIO0         = 34;
    static final int   In_SIOn         = 35;
    static final int   In_QIO0         = 36;
    static final int   In_QIOn         = 37;

    /**
     * Output indices count from 0 again, independent of the input numbering, which is why Y and A
     * share the value 0.
     */
    static final int   Y               = 0;
    static final int   I_Z             = 16;
    static final int   I_N             = 17;
    static final int   I_C             = 18;
    static final int   I_OVR           = 19;

    static final int   Out_SIO0        = 20;
    static final int   Out_SIOn        = 21;
    static final int   Out_QIO0        = 22;
    static final int   Out_QIOn        = 23;

    /**
     * Besides pin-level simulation, these methods read and write the register file and the Q
     * register directly, by address and int value.
     */
    boolean setzeAllzweckRegister(int adresse, int wert);

    boolean setzeQRegister(int wert);

    int liesAllzweckRegister(int adresse);

    int liesQRegister();
}

/*
 * Port layout and register access for the control unit. Inputs are MBZ_DATA_IN 0–15, MIR_DATA_IN
 * 16–31, CC 32, CCEN 33, I 34–37 and BAR 38–49, then IR_LD, BZ_EA, BZ_INC, BZ_ED and BZ_LD at
 * 50–54. Outputs are MBZ_DATA_OUT 0–15, MBZ_ADDR_OUT 16–31, OP_A 32–35, OP_B 36–39 and MPS from
 * 40.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für das Leitwerk.
 */

public interface ILeitwerk extends IBlock {
    // Inputs
    public static final int MBZ_DATA_IN = 0;
    public static final int MIR_DATA_IN = MBZ_DATA_IN + 16;
    public static final int CC = MIR_DATA_IN + 16;
    public static final int CCEN = CC + 1;
    public static final int I = CCEN + 1;
    public static final int BAR = I + 4;
    public static final int IR_LD = BAR + 12;
    public static final int BZ_EA = IR_LD + 1;
    public static final int BZ_INC = BZ_EA + 1;
    public static final int BZ_ED = BZ_INC + 1;
    public static final int BZ_LD = BZ_ED + 1;

    // Outputs
    public static final int MBZ_DATA_OUT = 0;
    public static final int MBZ_ADDR_OUT = MBZ_DATA_OUT + 16;
    public static final int OP_A = MBZ_ADDR_OUT + 16;
    public static final int OP_B = OP_A + 4;
    public static final int MPS = OP_B + 4;

    public boolean[] liesMBZ();

    public void setzeMBZ(boolean d[]);

    public boolean[] liesMIR();

    public void setzeMIR(boolean d[]);
    
    public boolean[] liesMuBZ();

    public void setzeMuBZ(boolean d[]);

    /**
     * Unlike the other accessors, the MPS ones also take the block's input array, matching the
     * lies and setze signatures of IMPS.
     */
    public boolean[] liesMPS(boolean eingang[]);

    public void setzeMPS(boolean d[], boolean eingang[]);
}

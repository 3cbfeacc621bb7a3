/*
 * Decodes I6–I8 into an enable signal and chooses which 16-bit word to forward.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class QEnableSteuerung extends UnterBlock implements IQEnableSteuerung
{

    public QEnableSteuerung()
    {
        super(35, 17);
    }

    @Override
    public void simuliere()
    {
        // I6 weighs 1, I7 2 and I8 4; for example, I7 and I8 set give 6, which enables.
        int instr = (eingang[In_I6] ? 1 : 0) + (eingang[In_I7] ? 2 : 0)
                + (eingang[In_I8] ? 4 : 0);

        if (instr == 0 || instr == 4 || instr == 6)
            ausgang[Out_En] = true;
        else
            ausgang[Out_En] = false;

        int data;
        // Only code 0 forwards the ALU word; every other code forwards the loop word, even when
        // the enable is false.
        if (instr == 0)
            data = In_Alu;
        else
            data = In_QReg_Loop;

        for (int i = 0; i < 16; i++)
            ausgang[Out_Data + i] = eingang[data + i];
    }
}

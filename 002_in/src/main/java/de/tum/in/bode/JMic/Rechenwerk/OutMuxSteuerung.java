/*
 * Decodes three instruction bits into one select output A.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class OutMuxSteuerung extends UnterBlock implements IOutMuxSteuerung
{
    public OutMuxSteuerung()
    {
        super(3,1);
    }

    @Override
    public void simuliere()
    {
        // Given the I8, I7, I6 pin order, A is false only for I8=0, I7=1, I6=0; for example, I7=1
        // with I6=1 gives true.
        if((!eingang[2]) && (eingang[1]) && (!eingang[0]))
            ausgang[A] = false;
        else
            ausgang[A] = true;

    }
}

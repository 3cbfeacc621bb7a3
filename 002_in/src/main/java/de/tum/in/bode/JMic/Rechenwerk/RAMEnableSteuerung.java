/*
 * Decodes a 4-bit address on inputs 0..3 into sixteen one-hot outputs, active only while input 4
 * or 5 is set.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class RAMEnableSteuerung extends UnterBlock implements IRAMEnableSteuerung
{

    public RAMEnableSteuerung()
    {
        super(6, 16);
    }

    public void simuliere()
    {
        // All outputs are cleared first, so a line set by an earlier address does not stay true.
        for (int i = 0; i < 16; i++)
            this.ausgang[0 + i] = false;

        // Bei aktivem Enable wird genau der durch Eingänge 0..3 adressierte Ausgang gesetzt
        if (this.eingang[4] || this.eingang[5])
        {
            // Input 0 is the least significant bit: inputs 0..3 = true, false, true, false give k
            // = 5.
            int k = 0;
            int mask = 1;
            for (int i = 0; i < 4; i++)
            {
                if (this.eingang[0 + i])
                    k += mask;

                mask *= 2;
            }

            this.ausgang[0 + k] = true;
        }
    }
}

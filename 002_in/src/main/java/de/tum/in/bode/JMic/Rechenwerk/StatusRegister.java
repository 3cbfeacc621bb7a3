/*
 * Four D flip-flops form a 4-bit status register; flip-flop i takes its two inputs from inputs 2i
 * and 2i+1 and drives output i. setze and lies convert between a byte and the flip-flops, with
 * Reg[3] as the least significant bit and Reg[0] as bit 3.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;

/**
 * Das Statusregister
 * 
 */
public class StatusRegister extends HBlock implements IStatusRegister
{

    DFlipFlop Reg[] = new DFlipFlop[4];

    /**
     * Einziger Konstruktor dieser Klasse
     */
    public StatusRegister()
    {
        super(8, 4);

        // Regsiter erzeugen
        for (int i = 0; i < 4; i++)
            this.neuerUnterblock(this.Reg[i] = new DFlipFlop());

        // Leitungen zu den linken/rechten Eingängen der Register
        this.verbindeEingang(0, this.Reg[0], 0);
        this.verbindeEingang(2, this.Reg[1], 0);
        this.verbindeEingang(4, this.Reg[2], 0);
        this.verbindeEingang(6, this.Reg[3], 0);

        this.verbindeEingang(1, this.Reg[0], 1);
        this.verbindeEingang(3, this.Reg[1], 1);
        this.verbindeEingang(5, this.Reg[2], 1);
        this.verbindeEingang(7, this.Reg[3], 1);

        // Ausgänge verbinden
        this.verbindeAusgang(this.Reg[0], 0, 0);
        this.verbindeAusgang(this.Reg[1], 0, 1);
        this.verbindeAusgang(this.Reg[2], 0, 2);
        this.verbindeAusgang(this.Reg[3], 0, 3);
    }

    // weil Schaltwerk!!
    public boolean istSchaltwerk()

    {
        return true;
    }

    public boolean setze(byte wert)
    {

        byte mask = 1;
        // Bits above bit 3 are ignored. Example: wert = 6 (binary 0110) sets Reg[3] false, Reg[2]
        // true, Reg[1] true and Reg[0] false.
        for (int i = 3; i >= 0; i--)
        {
            if ((wert & mask) == 0)
                this.Reg[i].setze(false);
            else
                this.Reg[i].setze(true);

            mask *= 2;
        }
        return true;
    }

    public byte lies()
    {
        int mask = 1;
        byte ret = 0;
        // Inverse of setze: with only Reg[0] and Reg[3] set the result is 8 + 1 = 9, and it always
        // lies in 0..15.
        for (int i = 3; i >= 0; i--)
        {
            if (this.Reg[i].lies())
                ret += mask;
            mask *= 2;
        }

        return ret;
    }
}

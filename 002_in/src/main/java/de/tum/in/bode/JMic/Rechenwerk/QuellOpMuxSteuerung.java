/*
 * Decodes a 3-bit code into two 3-bit selection values, one on outputs 0..2 and one on outputs
 * 3..5, using a fixed table of eight cases. simuliere reads the inputs with input 0 as the least
 * significant bit. It writes both values through setzeInt, which also stores them least
 * significant bit first.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Die QuellOpMuxSteuerung schaltet die Multiplexer der Quelloperandenauswahl
 * entsprechend der Zahl, die sie auf ihrem Eingang bekommt.
 */
public class QuellOpMuxSteuerung extends UnterBlock implements IQuellOpMuxSteuerung
{

    /**
     * Einziger Konstruktor dieser Klasse
     */
    public QuellOpMuxSteuerung()
    {
        super(3, 2 * 3);
    }

    /**
     * Setzt die Ausgäng 'muxNummer'..'muxNummer+2' derart, dass die drei Bit
     * von 'eingangsNummer' widergespiegelt werden.
     */
    private void setzeInt(int eingangsNummer, int muxNummer)
    {
        // Only the low three bits of the value are written; for 4, outputs muxNummer..muxNummer+2
        // become false, false, true.
        for (int k = 0; k < 3; k++)
        {
            this.ausgang[muxNummer + k] = (eingangsNummer & 1) != 0;
            eingangsNummer >>= 1;
        }
    }

    public void simuliere()
    {
        // Auswahl hochzählen
        int k = 0;
        int mask = 1;
        for (int i = 0; i < 3; i++)
        {
            if (this.eingang[0 + i])
                k += mask;

            mask *= 2;
        }

        // k is built from three bits, so it stays in 0..7. Example: inputs 0..2 = false, true,
        // false give k = 2, which puts 3 on outputs 0..2 and 4 on outputs 3..5.
        switch (k)
        {
            case 0:
                this.setzeInt(1, 0);
                this.setzeInt(4, 3);
                break;
            case 1:
                this.setzeInt(1, 0);
                this.setzeInt(2, 3);
                break;
            case 2:
                this.setzeInt(3, 0);
                this.setzeInt(4, 3);
                break;
            case 3:
                this.setzeInt(3, 0);
                this.setzeInt(2, 3);
                break;
            case 4:
                this.setzeInt(3, 0);
                this.setzeInt(1, 3);
                break;
            case 5:
                this.setzeInt(0, 0);
                this.setzeInt(1, 3);
                break;
            case 6:
                this.setzeInt(0, 0);
                this.setzeInt(4, 3);
                break;
            case 7:
                this.setzeInt(0, 0);
                this.setzeInt(3, 3);
                break;
            default:
                throw new Error("schwerer Fehler bei der Quelloperandensteuerung! k = " + k);
        }
    }
}

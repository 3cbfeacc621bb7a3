/*
 * Generic multiplexer block: the inputs hold anzahl data words of breite bits back to back,
 * followed by the select bits, and each simulation step copies the selected word to the outputs.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class MuxNxN extends UnterBlock implements IMuxNxN
{
    private int enableAdr;
    private int enableLen;
    private int datenBreite;
    
    public MuxNxN(int anzahl, int breite)
    {
        // The select width is ceil(log2(anzahl)); for example, anzahl 5 and breite 16 give 80 data
        // pins plus 3 select pins, 83 inputs in all, while anzahl 1 gives no select pins.
        super(anzahl * breite +(int)Math.ceil(Math.log(anzahl) / Math.log(2)), breite);
        enableLen = (int)Math.ceil(Math.log(anzahl) / Math.log(2));
        enableAdr = anzahl * breite;
        datenBreite = breite;
    }
    
    @Override
    public void simuliere()
    {
        int k = 0;
        int mask = 1;

        // Select bits are read lowest first: if only pins enableAdr+0 and enableAdr+2 are set, k =
        // 1 + 4 = 5.
        for (int i = 0; i < enableLen; i++)
        {
            if (eingang[enableAdr + i])
                k += mask;
            mask *= 2;
        }

        int anfang = In_Data + k * datenBreite;

        for (int i = 0; i < datenBreite; i++)
            ausgang[Out_Data + i] = eingang[i + anfang];
    }

    @Override
    public int In_Auswahl()
    {
        return enableAdr;
    }

    @Override
    public int anzahlEingaenge()
    {
        return enableAdr / datenBreite;
    }

    @Override
    public int eingangsBreite()
    {
        return datenBreite;
    }

    @Override
    public int auswahlBreite()
    {
        return enableLen;
    }

}

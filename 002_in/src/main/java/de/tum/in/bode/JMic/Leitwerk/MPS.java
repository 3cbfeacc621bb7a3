package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Klasse zur Modellierung eines Mikroprogrammspeichers
 * MPS 4K x 80 RAM
 */
public class MPS extends UnterBlock implements IMPS {
    private boolean[][] speicherZellen;
    /**
     * 4096 cells match the 12 address bits, since 2 to the 12th is 4096.
     */
    private final int ZELLEN = 4096;
    private final int WORT = 80;

    /**
     * Erzeugt einen Mikroprogrammspeicher.
     */
    public MPS() {
        super(12, 80);
        speicherZellen = new boolean[ZELLEN][WORT];
    }

    public void simuliere() {
        boolean[] adr = new boolean[12];
        int i;
        for (i = 0; i < 12; i++)
            adr[i] = eingang[0 + i];

        // No range check here: a 12 bit address is at most 4095, so it always fits.
        boolean[] zelle = speicherZellen[this.adresse(adr)];
        for (i = 0; i < 80; i++)
            ausgang[0 + i] = zelle[i];
    }

    /**
     * Setzt alle Zellen auf <code>false</code> zurueck.
     */
    public void reset() {
        speicherZellen = new boolean[ZELLEN][WORT];
    }

    /**
     * Liest ein Wort aus der MPS.
     * @param adr Die Adresse, von der gelesen werden soll.
     * @return Ein bool-Vektor mit dem Inhalt der Speicherstelle <code>adr</code>.
     */    
    public boolean[] lies(boolean[] adr) {
        //Adresse berechnen und nachsehen, ob sie im gueltigen Bereich liegt
        int adrIndex = adresse(adr);
        // Only too large values are caught; an address vector longer than 12 bits can exceed 4095.
        if (adrIndex > ZELLEN - 1)
            throw new IllegalArgumentException(
                "MPS.lies(): Ungueltige Adresse " + adrIndex + "!");
        //Zelle zurueckgeben
        return (boolean[]) speicherZellen[adrIndex].clone();
    }

    /**
     * Schreibt ein Wort an eine bestimmte Stelle im RAM.
     * @param adr Die Adresse, an die geschrieben werden soll.
     * @param instr Das Wort, das gesetzt werden soll.
     */    
    public void setze(boolean[] adr, boolean[] instr) {
        //Adresse berechnen und nachsehen, ob sie im gueltigen Bereich liegt
        int adrIndex = adresse(adr);
        // The address is checked before the word length, so a bad address is reported first.
        if (adrIndex > ZELLEN - 1)
            throw new IllegalArgumentException(
                "MPS.setze(): Ungueltige Adresse " + adrIndex + "!");

        //Vektor mit Nutzdaten pruefen
        if (instr.length != WORT)
            throw new IllegalArgumentException(
                "MPS.setze(): Ungueltige Wortlaenge " + instr.length + "!");

        //Bits in die Speicherzelle uebertragen
        boolean[] zelle = speicherZellen[adrIndex];
        // The bits are copied in, so later changes to instr leave the cell alone.
        for (int i = 0; i < WORT; i++)
            zelle[i] = instr[i];
    }

    /**
     * Hilfsfunktion, um eine Adresse als Integer aus einem bool-Vektor
     * zu ermitteln.
     * @param bv Bitvektor mit einer Adresse
     * @return Adresse als Integer-Wert
     */
    private int adresse(boolean[] bv) {
        int adr = 0;
        int mask = 1;
        // Bit 0 is least significant: a vector of true, false, true gives 5. The int overflows for
        // vectors of 32 bits or more.
        for (int i = 0; i < bv.length; i++) {
            if (bv[i])
                adr |= mask;
            mask *= 2;
        }
        return adr;
    }
}

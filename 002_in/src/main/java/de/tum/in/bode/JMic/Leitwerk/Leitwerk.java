package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;

/**
 * Klasse zur Modellierung eines geschlossenen Leitwerks. Dieses ist die
 * Zusammenfassung aller Leitwerk-Komponenten.
 */
public class Leitwerk extends HBlock implements ILeitwerk {
    private MaIR mair;
    private MaBZ mabz;
    private MappingPROM mprom;
    private Am2910 am2910;
    private MPS mps;

    /**
     * Erzeugt ein leeres Leitwerk.
     */
    public Leitwerk() {
        // 55 inputs and 120 outputs: 40 counter and register lines plus the 80 bit MPS word from
        // output 40 on.
        super(55, 120);

        // The fields keep each part so the read and write methods below reach the same instances
        // that are wired up here.
        neuerUnterblock(mair = new MaIR());
        neuerUnterblock(mabz = new MaBZ());
        neuerUnterblock(mprom = new MappingPROM());
        neuerUnterblock(am2910 = new Am2910());
        neuerUnterblock(mps = new MPS());

        int i;

        //Eingaenge nach ausserhalb
        for (i = 0; i < 16; i++)
            verbindeEingang(0 + i, mabz, 0 + i);
        // Register input 0 is the load control, so the 16 data bits start at register input 1.
        for (i = 0; i < 16; i++)
            verbindeEingang(16 + i, mair, 1 + i);
        verbindeEingang(32, am2910, 0);
        verbindeEingang(33, am2910, 1);
        for (i = 0; i < 4; i++)
            verbindeEingang(34 + i, am2910, 2 + i);
        // The 12 lines from input 38 reach Am2910 inputs 6 to 17; inputs 18 to 29 stay free for
        // the mapping PROM.
        for (i = 0; i < 12; i++)
            verbindeEingang(38 + i, am2910, 6 + i);
        //Steuereingaenge
        verbindeEingang(50, mair, 0);
        // Control inputs 51 to 54 feed MaBZ inputs 16 to 19 in that order; MaBZ inverts all four.
        verbindeEingang(51, mabz, 16);
        verbindeEingang(52, mabz, 17);
        verbindeEingang(53, mabz, 18);
        verbindeEingang(54, mabz, 19);

        //MaIR an Mapping-PROM, Mapping-PROM an Am2910, Am2910 an MPS
        //wo nicht anders angegeben, nebeneinander liegende Verknuepfungen
        for (i = 0; i < 8; i++)
            verbindeUnterbloecke(mair, 8 + i, mprom, 0 + i);
        for (i = 0; i < 12; i++)
            verbindeUnterbloecke(mprom, 0 + i, am2910, 18 + i);
        // Am2910 outputs 0 to 11 form the MPS address, in line with the 12 address inputs of the
        // MPS.
        for (i = 0; i < 12; i++)
            verbindeUnterbloecke(am2910, 0 + i, mps, 0 + i);

        //Ausgaenge
        for (i = 0; i < 16; i++)
            verbindeAusgang(mabz, 0 + i, 0 + i);
        for (i = 0; i < 16; i++)
            verbindeAusgang(mabz, 16 + i, 16 + i);
        // Register bits 4 to 7 come out first, on 32 to 35, and bits 0 to 3 follow on 36 to 39, so
        // the two halves swap places.
        for (i = 0; i < 4; i++)
            verbindeAusgang(mair, 4 + i, 32 + i);
        for (i = 0; i < 4; i++)
            verbindeAusgang(mair, 0 + i, 36 + i);
        for (i = 0; i < 80; i++) //direkt aus der MPS heraus
            verbindeAusgang(mps, 0 + i, 40 + i);
    }

    /**
     * Liest das MBZ.
     *
     * @return Ein bool-Vektor mit den MBZ-Werten.
     */
    public boolean[] liesMBZ() {
        return mabz.lies();
    }

    /**
     * Schreibt in das MBZ.
     *
     * @param addr Die Adresse, die in das MBZ geschrieben werden sollen.
     *
     */
    public void setzeMBZ(boolean[] addr) {
        mabz.setze(addr);
    }

    /**
     * Liest MIR.
     * Gibt den aktuellen Zustand des MIR zurueck
     * @return Ein bool-Vektor mit den MIR-Werten.
     *
     */
    public boolean[] liesMIR() {
        return mair.lies();
    }

    /**
     * Schreibt in das MIR.
     *
     * @param mir Die Werte, die gesetzt werden sollen.
     */
    public void setzeMIR(boolean[] mir) {
        mair.setze(mir);
    }

    /**
     * Liest MuBZ.
     * Gibt den aktuellen Zustand des MuBZ zurueck
     * @return Ein bool-Vektor mit den MuBZ-Werten.
     *
     */
    public boolean[] liesMuBZ() {
        return am2910.liesMuBZ();
    }

    /**
     * Schreibt in das µBZ.
     *
     * @param addr Die µBZ-Bitmuster, die gesetzt werden sollen.
     */
    public void setzeMuBZ(boolean[] addr) {
        am2910.setzeMuBZ(addr);
    }

    /**
     * Liest die MPS.
     * Liest ein Wort aus der MPS.
     * @param addr Die Adresse, von der gelesen werden soll.
     * @return Ein bool-Vektor mit dem Inhalt der Speicherstelle <code>addr</code>.
     */
    public boolean[] liesMPS(boolean[] addr) {
        return mps.lies(addr);
    }

    /**
     * Schreibt in die MPS.
     *
     * @param addr Die Adresse, an die geschrieben werden soll.
     * @param instr Das Wort, das gesetzt werden soll.
     *
     */
    public void setzeMPS(boolean[] addr, boolean[] instr) {
        mps.setze(addr, instr);
    }

}

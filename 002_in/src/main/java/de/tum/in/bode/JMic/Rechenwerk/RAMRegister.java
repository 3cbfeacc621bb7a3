/*
 * Bundles sixteen 16-bit registers with one write port and two read ports. A data word on inputs
 * 10..25 is fanned out to every register, but only the register whose enable line
 * RAMEnableSteuerung raises takes it in. The enable address is the B selection from input 6
 * onward, and writing is switched on by input 0 or 1. All register outputs are collected in one
 * wide splitter. Its two copies feed the A and B multiplexers, which are steered by the selections
 * from inputs 2 and 6 and drive outputs 0..15 and 16..31.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Primitive.MultiplexerMNxN;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/**
 * RAM steht fuer "Random Access Memory". Das RAM-Register als Ganzes stellt also
 * eine Anzahl von Registern zur Verfuegung.
 */
public class RAMRegister extends HBlock implements IRAMRegister
{

    private RegisterNBit register[] = new RegisterNBit[16];

    private VerzweigungBreit vRegs;

    private VerzweigungBreit vData;

    private VerzweigungBreit vRB;

    private RAMEnableSteuerung enables;

    private MuxNxN aMux;

    private MuxNxN bMux;

    MultiplexerMNxN r;

    /**
     * Einziger Konstruktor dieser Klasse. Erzeugt die Register und verschaltet
     * sie mit Multiplexern und Enable-Steuerung.
     */
    public RAMRegister()
    {
        super(26, 16 + 16);

        for (int i = 0; i < this.register.length; i++)
            this.neuerUnterblock(this.register[i] = new RegisterNBit(16));

        int anzahlRegs = this.register.length;
        int anzahlBits = this.register[0].anzahlBits();

        this.neuerUnterblock(this.vData = new VerzweigungBreit(anzahlBits, anzahlRegs));
        // Holds all register bits side by side, with bit j of register i at i * anzahlBits + j,
        // and duplicates them for the two muxes.
        this.neuerUnterblock(this.vRegs = new VerzweigungBreit(anzahlRegs * anzahlBits, 2));
        this.neuerUnterblock(this.aMux = new MuxNxN(anzahlRegs, anzahlBits));
        this.neuerUnterblock(this.bMux = new MuxNxN(anzahlRegs, anzahlBits));
        int auswahlBreite = this.bMux.auswahlBreite();
        // The B selection is split in two: one copy steers bMux and the other becomes the write
        // address for the enable decoder, so the register read on B is also the one written.
        this.neuerUnterblock(this.vRB = new VerzweigungBreit(auswahlBreite, 2));
        this.neuerUnterblock(this.enables = new RAMEnableSteuerung());

        // Aeussere Verbindungen
        // Steuereingänge (enables)
        this.verbindeEingang(0, this.enables, 4);
        this.verbindeEingang(1, this.enables, 5);

        // Datenleitungen
        for (int i = 0; i < anzahlBits; i++)
        {
            this.verbindeEingang(10 + i, this.vData, i);
            this.verbindeAusgang(this.aMux, 0 + i, 0 + i);
            this.verbindeAusgang(this.bMux, 0 + i, 16 + i);
        }

        // Auswahleingänge
        for (int i = 0; i < auswahlBreite; i++)
        {
            this.verbindeEingang(2 + i, this.aMux, this.aMux.In_Auswahl() + i);
            this.verbindeEingang(6 + i, this.vRB, i);

            // innere_Verbinungen
            // RB
            this.verbindeUnterbloecke(this.vRB, i, this.bMux, this.bMux.In_Auswahl() + i);
            this.verbindeUnterbloecke(this.vRB, auswahlBreite + i, this.enables, 0 + i);
        }

        // die Register verschalten
        int breite = this.vRegs.breite();
        for (int i = 0; i < anzahlRegs; i++)
        {
            // Register input 0 is its enable; data bits follow at inputs 1.. and the stored bits
            // leave on outputs 0...
            this.verbindeUnterbloecke(this.enables, 0 + i, this.register[i], 0); // Enables

            for (int j = 0; j < anzahlBits; j++)
            {
                // Example with 16-bit registers: bit 3 of register 2 has n = 35. It comes from
                // vData output 35 and reaches aMux input 35 via vRegs output 35, and bMux input 35
                // via vRegs output breite + 35.
                int n = i * anzahlBits + j; // Einheitlicher Zählindex

                this.verbindeUnterbloecke(this.vData, n, this.register[i], 1 + j); // Dateneinagänge aller Regs
                this.verbindeUnterbloecke(this.register[i], 0 + j, this.vRegs, n); // Regausgänge sammeln
                this.verbindeUnterbloecke(this.vRegs, n, this.aMux, 0 + n); // Zusammengesammelte auf alle Muxe aufteilen
                this.verbindeUnterbloecke(this.vRegs, breite + n, this.bMux, 0 + n); // "
            }
        }

    }

    /**
     * nummer indexes the array directly, so it must be 0..15; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setzeRegister(int nummer, int wert)
    {
        this.register[nummer].setzeInt(wert);
    }

    public int liesRegister(int nummer)
    {
        return this.register[nummer].liesInt();
    }
}

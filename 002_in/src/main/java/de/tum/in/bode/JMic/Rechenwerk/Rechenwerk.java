/*
 * Builds the arithmetic unit from an Am2901 instance (Am01), an Am2904 instance (Am04) and three
 * two-way multiplexers that choose an A address, a B address and a 16-bit operand for Am01. Every
 * one of the 75 inputs is wired: 0..15 go to the A and B muxes, 16..24 to Am01, 25..37 and 70..71
 * to Am04, 38..69 to KMux as two 16-bit words, and 72..74 are the three mux selections. The two
 * blocks are also wired to each other in both directions. Output 0 comes from Am04 and outputs
 * 1..16 are Am01's 16 result bits.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;

public class Rechenwerk extends HBlock implements IRechenwerk
{
    // Operationsblöcke

    private Am2904 Am04;

    private Am2901 Am01;

    private MuxNxN AMux;

    private MuxNxN BMux;

    private MuxNxN KMux;

    public Rechenwerk()
    {
        super(75, 17);

        this.neuerUnterblock(this.Am04 = new Am2904());
        this.neuerUnterblock(this.Am01 = new Am2901());
        // Each mux has only two inputs and so a single selection line, wired from inputs 72..74 at
        // the end of the constructor.
        this.neuerUnterblock(this.AMux = new MuxNxN(2, 4));
        this.neuerUnterblock(this.BMux = new MuxNxN(2, 4));
        this.neuerUnterblock(this.KMux = new MuxNxN(2, 16));

        // //////////
        // Eingangsverbindungen
        // cn_IN_NOT --> RAM0
        this.verbindeEingang(16, this.Am01, 25);
        // DMUX1
        this.verbindeEingang(17, this.Am01, 26);
        // DMUX2
        this.verbindeEingang(18, this.Am01, 27);
        // DMUX3
        this.verbindeEingang(19, this.Am01, 28);
        // RAM1
        this.verbindeEingang(20, this.Am01, 29);
        // ShiftregisterOUT
        this.verbindeEingang(21, this.Am01, 30);
        // QReg
        this.verbindeEingang(22, this.Am01, 31);
        // QMUX1
        this.verbindeEingang(23, this.Am01, 32);
        // QMUX2
        this.verbindeEingang(24, this.Am01, 33);

        // AMux, BMux
        for (int i = 0; i < 4; i++)
        {
            // AMux feeds Am01 inputs 0..3 and BMux inputs 4..7; KMux follows at Am01 inputs 8..23.
            this.verbindeUnterbloecke(this.AMux, i, this.Am01, 0 + i);
            this.verbindeUnterbloecke(this.BMux, i, this.Am01, 4 + i);
        }

        // KMux
        for (int i = 0; i < 16; i++)
            this.verbindeUnterbloecke(this.KMux, i, this.Am01, 8 + i);

        // Am04
        // FestLinks: Shifter-Meldung
        this.verbindeUnterbloecke(this.Am04, 2, this.Am01, 34);

        // Carry Start
        this.verbindeUnterbloecke(this.Am04, 3, this.Am01, 35);
        // Carry IN
        this.verbindeUnterbloecke(this.Am04, 4, this.Am01, 36);

        // Carry-Meldung
        this.verbindeUnterbloecke(this.Am04, 5, this.Am01, 37);

        // cn_OUT --> RAM0
        this.verbindeUnterbloecke(this.Am04, 1, this.Am01, 24);

        // Am01
        // RAM_MSB -> RAM3
        this.verbindeUnterbloecke(this.Am01, 18, this.Am04, 15);
        // RAM0_OUT -> RAM0
        this.verbindeUnterbloecke(this.Am01, 16, this.Am04, 16);
        // Q0_IN -> Q0
        this.verbindeUnterbloecke(this.Am01, 17, this.Am04, 17);
        // QD_IN -> DMux 3
        this.verbindeUnterbloecke(this.Am01, 19, this.Am04, 18);
        // bzw. RAM3_IN
        // QD_IN --> Shifter
        this.verbindeUnterbloecke(this.Am01, 20, this.Am04, 19);
        // RAM3_IN --> RAM3
        this.verbindeUnterbloecke(this.Am01, 21, this.Am04, 20);
        // Q3_IN --> Q3
        this.verbindeUnterbloecke(this.Am01, 22, this.Am04, 21);
        // IStar_MSB_OUT --> IStar_OUT_NOT
        this.verbindeUnterbloecke(this.Am01, 23, this.Am04, 22);

        // Ausgänge von Am01 (Rechenwerk) an zentrale Ausgänge führen:
        for (int i = 0; i < 16; i++)
            this.verbindeAusgang(this.Am01, 0 + i, 1 + i);

        // Eingänge zu Am04
        for (int i = 0; i < 13; i++)
            this.verbindeEingang(25 + i, this.Am04, 0 + i);

        // Inputs 70 and 71 continue Am04's inputs at 13 and 14, after the 13 lines from inputs
        // 25..37; the inputs between them belong to KMux.
        this.verbindeEingang(70, this.Am04, 13);
        this.verbindeEingang(71, this.Am04, 14);

        // Am04 an Ausgang
        this.verbindeAusgang(this.Am04, 0, 0);

        // Eingänge zu den Quelloperandenmuxen
        for (int i = 0; i < 4; i++)
        {
            // Each mux's first 4-bit input takes inputs 8..11 (A) or 12..15 (B), and its second
            // takes 0..3 (A) or 4..7 (B); the selection bit from input 73 or 72 chooses between
            // them.
            this.verbindeEingang(8 + i, this.AMux, 0 + i);
            this.verbindeEingang(0 + i, this.AMux, 4 + i);

            this.verbindeEingang(12 + i, this.BMux, 0 + i);
            this.verbindeEingang(4 + i, this.BMux, 4 + i);
        }

        for (int i = 0; i < 16; i++)
        {
            // KMux's first word comes from inputs 54..69 and its second from inputs 38..53.
            this.verbindeEingang(54 + i, this.KMux, 0 + i);
            this.verbindeEingang(38 + i, this.KMux, 16 + i);
        }

        // Eingänge zur Multiplexersteuerung
        this.verbindeEingang(72, this.BMux, this.BMux.In_Auswahl());
        this.verbindeEingang(73, this.AMux, this.AMux.In_Auswahl());
        this.verbindeEingang(74, this.KMux, this.KMux.In_Auswahl());
    }

    /**
     * Register access goes straight to the sub-blocks: general registers and Q are held in Am01,
     * MSR and MueSR in Am04, and the boolean or value results are passed back unchanged.
     */
    public boolean setzeAllzweckRegister(int register, int wert)
    {
        return this.Am01.setzeAllzweckRegister(register, wert);
    }

    public boolean setzeQRegister(int wert)
    {
        return this.Am01.setzeQRegister(wert);
    }

    public boolean setzeMSR(byte wert)
    {
        return this.Am04.setzeMSR(wert);
    }

    public boolean setzeMueSR(byte wert)
    {
        return this.Am04.setzeMueSR(wert);
    }

    public int liesAllzweckRegister(int register)
    {
        return this.Am01.liesAllzweckRegister(register);
    }

    public int liesQRegister()
    {
        return this.Am01.liesQRegister();
    }

    public byte liesMSR()
    {
        return this.Am04.liesMSR();
    }

    public byte liesMueSR()
    {
        return this.Am04.liesMueSR();
    }
}

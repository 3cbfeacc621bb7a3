package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/*
 * Eingänge: Auswahl: 3 bit Daten: 5 * 16 = 80 bit Ausgänge: R und S: je 16 bit
 */

class QuellOp extends HBlock implements IQuellOp
{
    // Operationsblöcke
    private VerzweigungBreit vD;

    private VerzweigungBreit vA;

    private VerzweigungBreit vB;

    private VerzweigungBreit vZ;

    private VerzweigungBreit vQ;

    /**
     * Its outputs 0..2 become RMux's selection and outputs 3..5 SMux's selection, so R and S can
     * pick different words for the same code.
     */
    private QuellOpMuxSteuerung auswahlSteuerung;

    private MuxNxN RMux;

    private MuxNxN SMux;

    public QuellOp()
    {
        super(83, 16 + 16);

        this.neuerUnterblock(this.vD = new VerzweigungBreit(16, 2));
        this.neuerUnterblock(this.vA = new VerzweigungBreit(16, 2));
        this.neuerUnterblock(this.vB = new VerzweigungBreit(16, 2));
        this.neuerUnterblock(this.vZ = new VerzweigungBreit(16, 2));
        this.neuerUnterblock(this.vQ = new VerzweigungBreit(16, 2));
        this.neuerUnterblock(this.auswahlSteuerung = new QuellOpMuxSteuerung());
        // Each mux has five 16-bit inputs. The order D, A, B, Z, Q at offsets 0, 16, 32, 48 and
        // 64, wired below, is the same in both muxes, so one selection value names the same word
        // for R and S.
        this.neuerUnterblock(this.RMux = new MuxNxN(5/* 4 + 1 */, 16));
        this.neuerUnterblock(this.SMux = new MuxNxN(5/* 4 + 1 */, 16));

        // OAnschlüsse: Selektorleitungen
        this.verbindeEingang(0, this.auswahlSteuerung, 0);
        this.verbindeEingang(1, this.auswahlSteuerung, 1);
        this.verbindeEingang(2, this.auswahlSteuerung, 2);

        // QAnschlüsse: Datenleitungen 0..15
        for (int i = 0; i < 16; i++)
        {
            // Input offsets step by 16 after the three selection lines: word D starts at 3, A at
            // 19, B at 35, Z at 51 and Q at 67.
            this.verbindeEingang(3 + i, this.vD, i);
            this.verbindeEingang(19 + i, this.vA, i);
            this.verbindeEingang(35 + i, this.vB, i);
            this.verbindeEingang(51 + i, this.vZ, i);
            this.verbindeEingang(67 + i, this.vQ, i);
        }

        // Steuerleitungen von auswahlSteuerung verbinden:
        for (int i = 0; i < 3; i++)
        {
            this.verbindeUnterbloecke(this.auswahlSteuerung, 0 + i, this.RMux, this.RMux.In_Auswahl() + i);
            this.verbindeUnterbloecke(this.auswahlSteuerung, 3 + i, this.SMux, this.SMux.In_Auswahl() + i);
        }

        // QAnschlüsse auf Muxe verbinden
        for (int i = 0; i < 16; i++)
        {
            this.verbindeUnterbloecke(this.vD, i, this.RMux, 0 + i);
            this.verbindeUnterbloecke(this.vA, i, this.RMux, 16 + i);
            this.verbindeUnterbloecke(this.vB, i, this.RMux, 32 + i);
            this.verbindeUnterbloecke(this.vZ, i, this.RMux, 48 + i);
            this.verbindeUnterbloecke(this.vQ, i, this.RMux, 64 + i);

            // S takes each splitter's second copy (outputs 16..31), while R above takes the first
            // copy (outputs 0..15).
            this.verbindeUnterbloecke(this.vD, 16 + i, this.SMux, 0 + i);
            this.verbindeUnterbloecke(this.vA, 16 + i, this.SMux, 16 + i);
            this.verbindeUnterbloecke(this.vB, 16 + i, this.SMux, 32 + i);
            this.verbindeUnterbloecke(this.vZ, 16 + i, this.SMux, 48 + i);
            this.verbindeUnterbloecke(this.vQ, 16 + i, this.SMux, 64 + i);
        }

        // Anschlüsse auf Ausgänge führen
        for (int i = 0; i < 16; i++)
        {
            this.verbindeAusgang(this.RMux, 0 + i, 0 + i);
            this.verbindeAusgang(this.SMux, 0 + i, 16 + i);
        }
    }
}

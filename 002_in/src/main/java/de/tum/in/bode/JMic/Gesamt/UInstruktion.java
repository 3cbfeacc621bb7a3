package de.tum.in.bode.JMic.Gesamt;

import java.util.Arrays;

/**
 * Stellt eine Mikroinstruktion dar.
 */

public class UInstruktion implements Cloneable, IMicKonstanten {

    /**
     * Ten 16-bit words, but only the low 8 bits of each are used, so the 80 instruction bits are
     * packed as 10 times 8.
     */
    protected short daten[] = new short[10];

    /**
     * Erzeugt eine UInstruktion.
     */

    public UInstruktion() {
        reset();
    }
    /**
     * Erzeugt eine UInstruktion aus 10 Worten.
     */

    public UInstruktion(short d[]) {
        setze(d);
    }

    /**
     * Erzeugt eine UInstruktion aus 80 Bits.
     */

    public UInstruktion(boolean d[]) {
        setze(d);
    }

    /**
     * Erzeugt eine UInstruktion aus 10 Bytes.
     */

    public UInstruktion(byte d[]) {
        setze(d);
    }

    /**
     * Klont diese UInstruktion.
     */

    public Object clone() {
        // Passes the array through the array constructor, which copies the ten words, so the clone
        // has its own data.
        return new UInstruktion(daten);
    }
    /**
     * Vergleicht diese UInstruktion mit einem Objekt.
     */
    public boolean equals(Object obj) {
        if(obj == this)
            return true;
        if(obj == null || !(obj instanceof UInstruktion))
            return false;
        return Arrays.equals(daten,((UInstruktion)obj).daten);
    }
    /**
     * Ermittelt Hash-Code.
     */

    public int hashCode() {
        // Shifts by 0, 8, 16 or 24 bits depending on the index modulo 4, so neighbouring words
        // land in different bytes of the hash before the XOR.
        int hash=0;
        for(int i = 0; i < daten.length; i++)
            hash ^= daten[i] << (((i % 4) * 8));
        return hash;
    }

    /**
     * Gibt die Instruktion binär und nach Feldern aufgeschlüsselt aus.
     */

    public String toString() {
        String s = "";

        s += "Instruktion binär:\n";

        // Prints from word 9 down to 0 and from bit 7 down to 0, so bit 79 comes first and bit 0
        // comes last.
        for(int i = 10 - 1; i >= 0; i--) {
            for(int j = 8 - 1; j >=0; j--) {
                if((daten[i] & (1 << j)) != 0)
                    s += "1";
                else 
                    s += "0";
            }
            s += " ";
        }

        s += "\nInstruktion aufgeschlüsselt:";
        s += "\n  MWE:         " + liesFeld(MWE);
        s += "\n  IR_LD:       " + liesFeld(IR_LD);
        s += "\n  BZ_EA:       " + liesFeld(BZ_EA);
        s += "\n  BZ_INC:      " + liesFeld(BZ_INC);
        s += "\n  BZ_ED:       " + liesFeld(BZ_ED);
        s += "\n  BZ_LD:       " + liesFeld(BZ_LD);
        s += "\n  BAR:         " + liesFeld(BAR);
        s += "\n  AM2910:      " + liesFeld(AM2910);
        s += "\n  CCEN:        " + liesFeld(CCEN);
        s += "\n  STATUS_TEST: " + liesFeld(STATUS_TEST);
        s += "\n  CEM:         " + liesFeld(CEM);
        s += "\n  CEU:         " + liesFeld(CEU);
        s += "\n  SHIFTER:     " + liesFeld(SHIFTER);
        s += "\n  DBUS:        " + liesFeld(DBUS);
        s += "\n  ABUS:        " + liesFeld(ABUS);
        s += "\n  BSEL:        " + liesFeld(BSEL);
        s += "\n  RB_ADDR:     " + liesFeld(RB_ADDR);
        s += "\n  ASEL:        " + liesFeld(ASEL);
        s += "\n  RA_ADDR:     " + liesFeld(RA_ADDR);
        s += "\n  ALU_DEST:    " + liesFeld(ALU_DEST);
        s += "\n  ALU_FUNC:    " + liesFeld(ALU_FUNC);
        s += "\n  ALU_SRC:     " + liesFeld(ALU_SRC);
        s += "\n  KONST:       " + liesFeld(KONST);
        s += "\n  KMUX:        " + liesFeld(KMUX);
        s += "\n  INTERRUPT:   " + liesFeld(INTERRUPT);
        s += "\n  IE:          " + liesFeld(IE);

        s += "\n";
        return s;
    }

    /**
     * Setzt die Instruktion (alle Felder) auf false/0 zurück.
     */

    public void reset() {
        for(int i = 0; i < 10; i++)
            daten[i] = (short)0;
    }
    
    /**
     * Setzt die rohe Instruktion auf die übergebenen Daten.
     */
    
    public void setze(short d[]) {
        // Only exactly 10 words are accepted; a null array throws NullPointerException when its
        // length is read.
        if(d.length != 10)
            throw new IllegalArgumentException("UInstruktion: " +
                    "setze: Falsche Array-Länge");

        for(int i = 0; i < 10; i++)
            daten[i] = d[i];
    }

    /**
     * Setzt die rohe Instruktion auf die übergebenen Daten.
     */

    public void setze(boolean d[]) {
        // The bits are ORed into the words, so reset is needed first or old 1 bits would remain.
        if(d.length != 80)
            throw new IllegalArgumentException("UInstruktion: " +
                    "setze: Falsche Array-Länge");

        reset();
        for(int i = 0; i < 80; i++) {
            // Bit i goes to word i/8 at bit position i%8. For example, bit 37 becomes bit 5 of
            // word 4.
            if(d[i])
                daten[i / 8] |= (1 << (i % 8));
        }
    }

    /**
     * Setzt die Instruktion auf die übergebenen Daten.
     */

    public void setze(byte d[]) {
        // The byte form allows the same exact length of 10.
        if(d.length != 10)
            throw new IllegalArgumentException("UInstruktion: " +
                    "setze: Falsche Array-Länge");

        reset();
        // The mask 0xff stops sign extension. For example, the byte -1 is stored as 255 and not as
        // -1.
        for(int i = 0; i < 10; i++)
            daten[i] = (short)(d[i] & 0xff);
    }

    /**
     * Liest die Instruktion aus.
     */

    public short[] lies() {
        short d[] = new short[10];
        for(int i = 0; i < 10; i++)
            d[i] = daten[i];
        return d;
    }

    /**
     * Liest die Instruktion aus.
     */

    public boolean[] liesBool() {
        boolean d[] = new boolean[80];
        for(int i = 0; i < 80; i++) {
            d[i] = (daten[i / 8] & (1 << (i % 8))) != 0;
        }
        return d;
    }

    /**
     * Liest die Instruktion aus.
     */

    public byte[] liesByte() {
        byte d[] = new byte[10];
        for(int i = 0; i < 10; i++)
            d[i] = (byte)daten[i];
        return d;
    }
    
    /**
     * Setzt den Wert eines Feldes der Instruktion.
     */
    
    public void setzeFeld(int feld, int wert) {
        // A field address holds the start bit times 16 plus the length minus 1. The length can be
        // 1 to 16 bits, and fields may cross word boundaries.
        int start = feld >> 4; // Startbit
        int len = (feld & 0xf) + 1; // Bitlänge
        int idx = 0; // Index auf das Wort

        // Wort und Bit im Wort bestimmen
        for(; start >= 8; start -= 8)
            idx++;

        // Bits eintragen
        while(len > 0) {
            // Bits above the field length in wert are ignored, and the value is written starting
            // from the least significant bit.
            if((wert & 1) != 0) {
                daten[idx] |= (1 << start);
            } else {
                daten[idx] &= ~(1 << start);
            }
            start++;
            if(start >= 8) {
                start -= 8;
                idx++;
            }
            len--;
            wert >>= 1;
        }       
    }

    /**
     * Liest den Wert eines Feldes der Instruktion.
     */

    public int liesFeld(int feld) {
        int start = feld >> 4; // Startbit
        int len = (feld & 0xf) + 1; // Bitlänge
        int idx = 0; // Index auf das Wort
        // wert_idx is the weight of the next bit read. The value is returned unsigned and has at
        // most 16 bits.
        int wert = 0; int wert_idx = 1;

        // Wort und Bit im Wort bestimmen
        for(; start >= 8; start -= 8)
            idx++;

        // Bits auslesen
        while(len > 0) {
            if((daten[idx] & (1 << start)) != 0)
                wert |= wert_idx;

            start++;
            if(start >= 8) {
                start -= 8;
                idx++;
            }
            len--;
            wert_idx <<= 1;
        }

        return wert;
    }

    /**
     * Erzeugt eine 'Adresse' für ein einzelnes Bit. Diese ist optimiert für
     * liesFeld und setzeFeld.
     */

    public static final int erzeugeFeld(int von) {
        return erzeugeFeld(von, von);
    }

    /**
     * Erzeugt eine 'Adresse' für ein Feld von Bit von bis Bit bis. Diese ist
     * optimiert für liesFeld und setzeFeld.
     */

    public static final int erzeugeFeld(int von, int bis) {
        // For example, erzeugeFeld(6,17) gives 6*16+11 = 107. The span bis-von must lie between 0
        // and 15, otherwise it spills into the start bit.
        return (von << 4) | (bis - von);
    }


    /* Felder */

    /**
     * MWE
     */

    public static final int MWE = erzeugeFeld(0);

    /**
     * IR_LD: Instruction-Register-Load
     */

    public static final int IR_LD = erzeugeFeld(1);

    /**
     * BZ_EA
     */

    public static final int BZ_EA = erzeugeFeld(2);

    /**
     * BZ_INC
     */

    public static final int BZ_INC = erzeugeFeld(3);

    /**
     * BZ_ED
     */

    public static final int BZ_ED = erzeugeFeld(4);

    /**
     * BZ_LD
     */

    public static final int BZ_LD = erzeugeFeld(5);

    /**
     * BAR: Branch-Address
     */

    public static final int BAR = erzeugeFeld(6, 17);

    /**
     * AM 2910: Adresssequenzerkontrolle
     */

    public static final int AM2910 = erzeugeFeld(18, 21);

    /**
     * CCEN
     */

    public static final int CCEN = erzeugeFeld(22);

    /**
     * STATUS_TEST
     */

    public static final int STATUS_TEST = erzeugeFeld(23, 28);

    /**
     * CEM
     */

    public static final int CEM = erzeugeFeld(29);

    /**
     * CEU
     */

    public static final int CEU = erzeugeFeld(30);

    /**
     * SHIFTER
     */

    public static final int SHIFTER = erzeugeFeld(31, 34);

    /**
     * CIN_MUX: Carry-in-Auswahl
     */

    public static final int CIN_MUX = erzeugeFeld(35, 36);

    /**
     * DBUS
     */

    public static final int DBUS = erzeugeFeld(37);

    /**
     * ABUS
     */

    public static final int ABUS = erzeugeFeld(38);

    /**
     * YMUX: Y-Multiplexer (DBUS und ABUS zusammen)
     */

    public static final int YMUX = erzeugeFeld(37, 38);

    /**
     * BSEL
     */

    public static final int BSEL = erzeugeFeld(39);

    /**
     * RB_ADDR
     */

    public static final int RB_ADDR = erzeugeFeld(40, 43);

    /**
     * ASEL
     */

    public static final int ASEL = erzeugeFeld(44);

    /**
     * RA_ADDR
     */

    public static final int RA_ADDR = erzeugeFeld(45, 48);

    /**
     * ALU_DEST
     */

    public static final int ALU_DEST = erzeugeFeld(49, 51);

    /**
     * ALU_FUNC
     */

    public static final int ALU_FUNC = erzeugeFeld(52, 54);

    /**
     * ALU_SRC
     */

    public static final int ALU_SRC = erzeugeFeld(55, 57);

    /**
     * KONST
     */

    public static final int KONST = erzeugeFeld(58,73);

    /**
     * KMUX: Konstantenmultiplexer
     */

    public static final int KMUX = erzeugeFeld(74);

    /**
     * INTERRUPT
     */

    public static final int INTERRUPT = erzeugeFeld(75, 78);

    /**
     * IE: Interrupt-Enable
     */

    public static final int IE = erzeugeFeld(79);
}

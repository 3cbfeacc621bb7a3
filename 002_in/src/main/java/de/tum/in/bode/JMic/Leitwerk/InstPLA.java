package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Klasse zum Erzeugen eines Instruktions-PLA-Modells. Emuliert keine
 * bestimmte Instruktionsmenge sondern setzt nur Vorgaben um. Eingaenge 0
 * - 3 ist Instruktion, Eingang 4 ist BI (Begin of Instruction), Eingang 5
 * ist EI (End of Instruction).
 *
 * Bitcode::				Instruktion:
 * 0 0 1 0 02				NOP (Zustand 1, Buffer-Enable 0)
 * 0 0 1 1 03				Test eines Flags (Zustand 4 oder 1, je nach Bedingung)
 * 1 1 1 0 0E				HALT (Zustand 4)
 * sonst					sonstige Instruktion (Zustand 2)
 *
 * Ausgang 0 bis 2 ist naechster Zustand, Ausgang 3 ist Buffer-Enable
 * (negiert). Die Zustaende gehoeren zu MPS-Adressen.
 */
public class InstPLA extends UnterBlock implements IInstPLA {
    /**
     * Erzeugt das Instruktions-PLA-Modell.
     */
    public InstPLA() {
        super(6, 4);
    }

    public void simuliere() {
        // Bits 0 to 3 are read least significant first, so inputs 1 and 3 set and 0 and 2 clear
        // give inst 0x0A.
        int inst = 0, maske = 1;
        int i;
        for (i = 0; i < 4; i++) {
            if (eingang[i])
                inst += maske;
            maske *= 2;
        }
        // Bedingung gilt als nicht erfuellt, wenn BI gesetzt und EI nicht gesetzt ist
        boolean fail = !eingang[5] && eingang[4];
        int select;

        // Only the lower four bits feed inst, so it ranges from 0 to 15 and every other value
        // falls to the default case.
        switch (inst) {
            case 0x02 : {
                select = 1;
                // Only NOP clears output 3; since it is active low, that is the one case that
                // enables the buffer.
                ausgang[3] = false;
                break;
            }
            case 0x0e : {
                select = 4;
                ausgang[3] = true;
                break;
            }
            case 0x03 : {
                // The flag test takes state 4 only when BI is set and EI is clear, and state 1
                // otherwise.
                if (fail)
                    select = 4;
                else
                    select = 1;
                ausgang[3] = true;
                break;
            }
            default :
                select = 2;
                ausgang[3] = true;
                break;
        }

        // The state number goes out least significant bit first on outputs 0 to 2, so state 4
        // drives only output 2.
        maske = 1;
        for (i = 0; i < 3; i++) {
            if ((select & maske) > 0)
                ausgang[0 + i] = true;
            else
                ausgang[0 + i] = false;
            maske *= 2;
        }
    }
}

package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für die Mikroprogrammstatusregister.
 */

public interface IMPS extends IBlock {
    /**
     * IN and OUT share index 0 because input and output numbering are separate.
     */
    public static final int IN = 0;
    public static final int OUT = IN;

    /**
     * "Liest" den Outputlatch der Mikroprogrammstatusregister.
     */

    public boolean[] lies(boolean eingang[]);

    /**
     * Setzt den Inputlatch der Mikroprogrammstatusregister.
     */

    public void setze(boolean d[], boolean eingang[]);

    /**
     * Resettet den Inputlatch der Mikroprogrammstatusregister.
     */

    public void reset();
}

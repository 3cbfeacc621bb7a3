/*
 * Pin layout for a shift-control block. Inputs are five instruction bits I6–I10 on 0–4, four shift
 * pins on 5–8 and the flags MC, MN, IN, IOVR and IC on 9–13. Outputs are the four shift pins on
 * 0–3 and, on 4–5, an MC value with its enable.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IAm2904Schiebesteuerung extends IBlock
{
    static final int   I6              = 0;
    static final int   I7              = 1;
    static final int   I8              = 2;
    static final int   I9              = 3;
    static final int   I10             = 4;

    static final int   In_SIO0         = 5;
    static final int   In_SIOn         = 6;
    static final int   In_QIO0         = 7;
    static final int   In_QIOn         = 8;

    static final int   In_MC           = 9;
    static final int   In_MN           = 10;
    static final int   In_IN           = 11;
    static final int   In_IOVR         = 12;
    static final int   In_IC           = 13;

    static final int   Out_SIO0        = 0;
    static final int   Out_SIOn        = 1;
    static final int   Out_QIO0        = 2;
    static final int   Out_QIOn        = 3;

    static final int   Out_MC          = 4;
    static final int   Out_En_MC       = 5;
}

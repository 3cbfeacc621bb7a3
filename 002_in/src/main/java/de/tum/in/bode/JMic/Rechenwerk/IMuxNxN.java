/*
 * Multiplexer geometry: the data inputs and the output both start at 0, and the select bits begin
 * at the index In_Auswahl() returns.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IMuxNxN extends IBlock
{
    static final int In_Data = 0;
    static final int Out_Data = 0;
    
    int In_Auswahl();
    
    int anzahlEingaenge();
    
    int eingangsBreite();
    
    int auswahlBreite();
}

/*
 * Creates 1,040,000 DFlipFlop objects, printing progress every 100,000, then sets input 0 of each
 * true.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Modell.DFlipFlop;

public class FFTest {
    
    /** Creates a new instance of FFTest */
    public FFTest() {
    }


    
    public static void main(String[] args)
    {
        // Instanziiere einige viele FF
        
        DFlipFlop[] Daten = new DFlipFlop[1040000];
        
        for (int i = 0; i < 1040000;i++)
        {
            // Integer division drops the remainder, so this holds only for multiples of 100000,
            // such as 200000.
            if ( i==(i/100000)*100000) System.out.println("100000");
            Daten[i] = new DFlipFlop();
        }
        System.out.println("Erzeugt");
        for (int i=0;i<1040000;i++)
        {
            Daten[i].setzeEingang(0,true);
        }
        System.out.println("Enable gesetzt");



    }
    
    
    
}

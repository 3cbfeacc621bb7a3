/*
 * Prints the truth table of a Multiplexer2x1: for each of eight combinations it sets inputs 0 to 2
 * from the bits of a counter and prints output 0 as 0 or 1.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Multiplexer2x1;

public class Multiplexer2x1Test {
    
    /** Creates a new instance of Multiplexer2x1Test */
    public Multiplexer2x1Test() {
        
    }
    
    /**
     * Testet das Multiplexer2x1-Gatter
     */
    public static void main(String[] args)
    {
        Multiplexer2x1 gate = new Multiplexer2x1();
        int i;
        System.out.println("A X1 X2 | X");
        // Bit 0 of i drives A, bit 1 X1 and bit 2 X2; i = 6 gives A 0, X1 1, X2 1.
        for (i=0;i<8;i++)
        {
            System.out.print(Integer.toString(i & 1));
            System.out.print(" "+Integer.toString((i & 2)/2));
            System.out.print("  "+Integer.toString((i & 4)/4));
            
            gate.setzeEingang(0, (i & 1) > 0);
            gate.setzeEingang(1, (i & 2) > 0);
            gate.setzeEingang(2, (i & 4) > 0);
            
            boolean e = gate.liesAusgang(0);
            
            
            if (e) 
                System.out.print("   1");
            else
                System.out.print("   0");
            System.out.println();
        }
    }

}

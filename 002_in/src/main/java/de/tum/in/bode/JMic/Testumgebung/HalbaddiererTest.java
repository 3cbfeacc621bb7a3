/*
 * Prints the truth table of a Halbaddierer: for each of four input pairs it sets inputs 0 and 1,
 * reads outputs 0 and 1, and prints all four as 0 or 1.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Halbaddierer;

public class HalbaddiererTest {
    
    /** Teste den Halbaddierer
     *
     */
    public static void main(String[] args)
    {
        Halbaddierer ha = new Halbaddierer();
        
        System.out.println("A B | E U");
        // Bit 0 of i gives A and bit 1 gives B; i = 2 yields A 0, B 1.
        for (int i=0;i<4;i++)
        {
            System.out.print(Integer.toString(i%2));
            System.out.print(" "+Integer.toString((i & 2) / 2));
            
            ha.setzeEingang(0,(i%2)>0);
            ha.setzeEingang(1,(i&2)>0);
            
            boolean e = ha.liesAusgang(0);
            boolean ue= ha.liesAusgang(1);
            
            if (e) 
                System.out.print("   1");
            else
                System.out.print("   0");
            if (ue)
                System.out.print(" 1");
            else
                System.out.print(" 0");
                
            System.out.println();
        }
    }
}

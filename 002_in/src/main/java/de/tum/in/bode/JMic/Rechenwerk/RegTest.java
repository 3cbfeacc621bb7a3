/*
 * Manual test that drives a 16-bit RegisterNBit and prints its state five times. Each pass raises
 * input 0 and sets data inputs 1..16 alternately true and false. It then prints the outputs twice,
 * once through liesAusgang and once through the array returned by lies().
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.RegisterNBit;

public class RegTest
{
    public static void main(String[] args)
    {
        System.out.println("Anfang Main");

        RegisterNBit reg = new RegisterNBit(16);

        // All five passes apply identical inputs; nothing changes them between passes.
        for (int z = 1; z < 6; z++)
        {
            System.out.println("\n\n\nDurchgang " + z + "---------------------\n\n");

            reg.setzeEingang(0, true);
            for (int i = 0; i < 8; i++)
            {
                reg.setzeEingang(1 + 2 * i, true);
                reg.setzeEingang(1 + 2 * i + 1, false);
            }

            System.out.println("Ausgänge:    Durchlauf " + z);
            for (int i = 0; i < 16; i++)
            {
                if (reg.liesAusgang(i) == true)
                    System.out.print(" 1 ");
                else
                    System.out.print(" 0 ");
            }
            System.out.println("");

            boolean[] b = new boolean[16];
            b = reg.lies();

            for (int i = 0; i < 16; i++)
            {
                if (b[i] == true)
                    System.out.print(" 1 ");
                else
                    System.out.print(" 0 ");
            }
        }
    }
}

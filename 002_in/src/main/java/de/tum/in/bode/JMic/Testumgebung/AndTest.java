/*
 * Prints the truth table of a two-input And gate: bit 0 of i (0 to 3) drives input A, bit 1 drives
 * input B, and output 0 is shown as 1 or 0.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.And;

/**
 * Testcode fuer die Klasse And 
 *
 */
public class AndTest {

	/**
	 * Stub des Testprogramms
	 *
	 */
	public static void main (String[] args)	{

		And gate = new And (2);
		boolean e;

		System.out.println ("A B | E");
		for (int i=0; i<4; i++)
			{
			System.out.print (Integer.toString(i & 1));
			System.out.print (" "+Integer.toString((i & 2)/2));
			gate.setzeEingang (0, (i & 1)>0);
			gate.setzeEingang (1, (i & 2)>0);
			e=gate.liesAusgang (0);
			if (e) System.out.print ("   1");
			else System.out.print ("   0");
			System.out.println();
			}
		}

	}

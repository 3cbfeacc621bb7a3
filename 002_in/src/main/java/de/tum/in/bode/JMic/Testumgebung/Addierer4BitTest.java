/*
 * Runs every pair of 4-bit operands 0 to 15 through the adder, writing the first to input bits 0-3
 * and the second to bits 4-7, and prints the 5-bit sum read from output 0.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Addierer4Bit;

/**
 * Klasse zum Testen des Addierers für 4 Bit aus
 * de.tum.in.bode.JMic.Primitive.
 */
public class Addierer4BitTest {

	public static void main(String[] args) {
		Addierer4Bit add = new Addierer4Bit();
		for (int i= 0; i<16; i++){
			for (int j= 0; j<16; j++){
				add.setzeEingang(0, 4, i);
				add.setzeEingang(4, 4, j);
				System.out.println(	i + "+" + j + "=" + add.liesAusgang(0, 5));
			}
		}
	}
}

/*
 * Prints the full truth table of a full adder. Bits 0, 1 and 2 of the loop index 0..7 feed inputs
 * 0, 1 and 2, and outputs 0 and 1 fill columns E and U.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Volladdierer;

public class VolladdiererTest {
	public static void main(String[] args) {
		Volladdierer va=new Volladdierer();
		System.out.println("A B U | E U");
		boolean e,ue;
		for(int i=0;i<8;i++){
			System.out.print(Integer.toString(i&1));
			// Dividing the masked value by 2 prints the bit as 0 or 1, so i=6 prints 1 here.
			System.out.print(" "+Integer.toString((i&2)/2));
			System.out.print(" "+Integer.toString((i&4)/4));
			va.setzeEingang(0,(i&1)>0);
			va.setzeEingang(1,(i&2)>0);
			va.setzeEingang(2,(i&4)>0);
			e=va.liesAusgang(0);
			ue=va.liesAusgang(1);
			if(e)System.out.print("   1"); else System.out.print("   0");
			if(ue)System.out.print(" 1"); else System.out.print(" 0");
			System.out.println();
		}
	}
}

/*
 * Tests a 4-bit register two ways. It first writes 0..15 through setze and reads each back with
 * lies. It then steps fifteen rows of the En and In tables through the pin interface, printing
 * output bits 0..3 as one integer.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Register4Bit;

public class Register4BitTest {
	public static void main(String[] args) {
		Register4Bit Reg=new Register4Bit();
		int En[]={0,0,0,1,0,0,1,0,0,1,0,0,1,0,0,0};
		int In[]={0xE,0xD,0x5,0x3,0x4,0x3,0x2,0x2,0x4,0x1,0x4,0x4,0x2,0x1,0x2,0x3};
		System.out.println("Test der GUI-Methoden:");
		for(int i=0;i<16;i++) {
			Reg.setze(i);
			System.out.print("Schreibe"+i+":");
			int Out=Reg.lies();
			System.out.println(Out+" gelesen.");
		}
		int Out;
		System.out.println("En In | E");
		for(int i=0;i<15;i++) {
			System.out.print(Integer.toString(En[i]));
			// In is printed in hex but the output in decimal, so an input of 0xE appears as "e"
			// while a stored 14 appears as "14".
			System.out.print("  "+Integer.toHexString(In[i]));
			Reg.setzeEingang(0, 1, En[i]); //Enable-Pin wird gesetzt
			Reg.setzeEingang(1, 4, In[i]); //4Bit großes Paket wird gesetzt
			Out=Reg.liesAusgang(0,4);
			System.out.println("    "+Out);
		}
	}
}

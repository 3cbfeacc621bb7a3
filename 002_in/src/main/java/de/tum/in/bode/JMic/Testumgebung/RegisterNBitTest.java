/*
 * Repeats the 4-bit register test on a RegisterNBit of width 4. It first round-trips 0..15 through
 * setzeInt and liesInt. Then, for each of fifteen En and In rows, it sets the pins between two
 * schalte calls and prints output bits 0..3.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Modell.RegisterNBit;

public class RegisterNBitTest {
	public static void main(String[] args) {
		RegisterNBit Reg=new RegisterNBit(4);
		int En[]={0,0,0,1,0,0,1,0,0,1,0,0,1,0,0,0};
		int In[]={0xE,0xD,0x5,0x3,0x4,0x3,0x2,0x2,0x4,0x1,0x4,0x4,0x2,0x1,0x2,0x3};
		System.out.println("Test der GUI-Methoden:");
		for(int i=0;i<16;i++) {
			Reg.setzeInt(i);
			System.out.print("Schreibe"+i+":");
			int Out=Reg.liesInt();
			System.out.println(Out+" gelesen.");
		}
		int Out;
		System.out.println("En In | E");
		for(int i=0;i<15;i++) {
			System.out.print(Integer.toString(En[i]));
			System.out.print("  "+Integer.toHexString(In[i]));
			Reg.schalte();
			Reg.setzeEingang(0, 1, En[i]); //Enable_Pin wird gesetzt
			Reg.setzeEingang(1, 4, In[i]); //4Bit großes Paket wird gesetzt
			// With this second schalte, the output read below follows a switching step taken after
			// the row's new En and In values were set.
			Reg.schalte();
			Out=Reg.liesAusgang(0,4);
			System.out.println("    "+Out);
		}
	}
}

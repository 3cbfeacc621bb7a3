/*
 * Drives a 4-bit shift register. Fifteen rows set the enable pin and one input bit from the
 * tables, printing the 4-bit output after each. Five schalte calls follow with no new inputs, each
 * printing the output.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.SchiebeRegister4Bit;

public class SchiebeRegister4BitTest {
	public static void main(String[] args) {
		SchiebeRegister4Bit Reg=new SchiebeRegister4Bit();
		int En[]={1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0};
		int In[]={0,0,0,0,1,0,0,1,0,0,0,0,0,0,0,0};
		System.out.println("En In | E");
		int Out;
		for(int i=0;i<15;i++) {
			System.out.print(Integer.toString(En[i]));
			System.out.print("  "+Integer.toHexString(In[i]));
			Reg.setzeEingang(0, 1, En[i]); //Enable-Pin wird gesetzt
			Reg.setzeEingang(1, 1, In[i]); //Eingangsbit wird gesetzt
			// This loop never calls schalte, so these reads show no clock step between rows.
			Out=Reg.liesAusgang(0,4);
			System.out.println("    "+Out);
		}
		for(int i=0;i<5;i++) {
			System.out.print("Takt:");
			Reg.schalte();
			Out=Reg.liesAusgang(0,4);
			System.out.println("    "+Out);
		}

	}
}

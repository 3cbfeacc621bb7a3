/*
 * Steps a one-bit register fifteen times from the parallel En and In tables, setting input 0 from
 * En and input 1 from In. Each step prints one truth-table row ending in output 0.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Register1Bit;

public class Register1BitTest {
	public static void main(String[] args) {
		Register1Bit Reg=new Register1Bit();
		int En[]={0,0,0,1,0,0,1,0,0,1,0,0,1,0,0,0};
		int In[]={1,0,1,0,1,1,1,0,0,1,0,0,0,0,0,0};
		System.out.println("En In | E");
		for(int i=0;i<15;i++) {
			System.out.print(Integer.toString(En[i]));
			System.out.print("  "+Integer.toString(In[i]));
			Reg.setzeEingang(0,En[i]>0);
			Reg.setzeEingang(1,In[i]>0);
			boolean Out=Reg.liesAusgang(0);
			if(Out)System.out.println("    1");
			else System.out.println("    0");
		}
	}
}

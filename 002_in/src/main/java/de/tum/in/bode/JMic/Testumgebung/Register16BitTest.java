/*
 * Drives a 16-bit register by hand. Four blocks each set inputs 0 through 16 and then print
 * outputs 0 through 15. A final step calls reset and prints the outputs again. Each status line is
 * printed after the values it labels, so the sixteen values above "erster Test" belong to the
 * first block.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.Register16Bit;

public class Register16BitTest {
	public static void main(String[] args) {
		Register16Bit Reg=new Register16Bit();
		// Calling reset first lets the first dump be compared against a known starting point
		// rather than the freshly constructed state.
		Reg.reset();
		Reg.setzeEingang(0,true);
		Reg.setzeEingang(1,false);
		Reg.setzeEingang(2,false);
		Reg.setzeEingang(3,false);
		Reg.setzeEingang(4,false);
		Reg.setzeEingang(5,true);
		Reg.setzeEingang(6,false);
		Reg.setzeEingang(7,true);
		Reg.setzeEingang(8,false);
		Reg.setzeEingang(9,true);
		Reg.setzeEingang(10,false);
		Reg.setzeEingang(11,true);
		Reg.setzeEingang(12,false);
		Reg.setzeEingang(13,true);
		Reg.setzeEingang(14,false);
		Reg.setzeEingang(15,true);
		// Every block also sets input 16, one index beyond the sixteen outputs that are read back.
		Reg.setzeEingang(16,false);
		// Only this first dump prefixes each value with its index. The later dumps print bare
		// values, so read them by position 0..15.
		for(int i=0;i<16;i++)
			System.out.println(i+":"+Reg.liesAusgang(i));
		System.out.println("erster Test");
		Reg.setzeEingang(0,false);
		Reg.setzeEingang(1,true);
		Reg.setzeEingang(2,true);
		Reg.setzeEingang(3,true);
		Reg.setzeEingang(4,true);
		Reg.setzeEingang(5,true);
		Reg.setzeEingang(6,true);
		Reg.setzeEingang(7,true);
		Reg.setzeEingang(8,true);
		Reg.setzeEingang(9,false);
		Reg.setzeEingang(10,false);
		Reg.setzeEingang(11,true);
		Reg.setzeEingang(12,true);
		Reg.setzeEingang(13,true);
		Reg.setzeEingang(14,true);
		Reg.setzeEingang(15,true);
		Reg.setzeEingang(16,true);
		for(int i=0;i<16;i++)
			System.out.println(Reg.liesAusgang(i));
		System.out.println("zweiter Test");
		Reg.setzeEingang(0,true);
		Reg.setzeEingang(1,true);
		Reg.setzeEingang(2,true);
		Reg.setzeEingang(3,true);
		Reg.setzeEingang(4,true);
		Reg.setzeEingang(5,true);
		Reg.setzeEingang(6,true);
		Reg.setzeEingang(7,true);
		Reg.setzeEingang(8,true);
		Reg.setzeEingang(9,true);
		Reg.setzeEingang(10,true);
		Reg.setzeEingang(11,true);
		Reg.setzeEingang(12,true);
		Reg.setzeEingang(13,true);
		Reg.setzeEingang(14,false);
		Reg.setzeEingang(15,false);
		Reg.setzeEingang(16,true);
		for(int i=0;i<16;i++)
			System.out.println(Reg.liesAusgang(i));
		System.out.println("dritter Test");
		Reg.setzeEingang(0,false);
		Reg.setzeEingang(1,true);
		Reg.setzeEingang(2,true);
		Reg.setzeEingang(3,true);
		Reg.setzeEingang(4,true);
		Reg.setzeEingang(5,true);
		Reg.setzeEingang(6,true);
		Reg.setzeEingang(7,true);
		Reg.setzeEingang(8,true);
		Reg.setzeEingang(9,true);
		Reg.setzeEingang(10,true);
		Reg.setzeEingang(11,true);
		Reg.setzeEingang(12,true);
		Reg.setzeEingang(13,true);
		Reg.setzeEingang(14,true);
		Reg.setzeEingang(15,true);
		Reg.setzeEingang(16,true);
		for(int i=0;i<16;i++)
			System.out.println(Reg.liesAusgang(i));
		System.out.println("vierter Test");
		// No inputs change before this reset, so the dump shows what reset alone does to the
		// values left by the fourth block.
		Reg.reset();
		for(int i=0;i<16;i++)
			System.out.println(Reg.liesAusgang(i));
		System.out.println("Reset-Test");
	}

}

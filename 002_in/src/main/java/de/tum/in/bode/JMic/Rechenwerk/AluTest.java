/*
 * Console check of Alu that sets carry 0, fixed bit patterns for R and S, and FS0 and FS1 clear
 * with FS2 set. It then prints OVR, Carry, Negative and Zero (ports 19 down to 16), followed by
 * the 16 result bits.
 */
package de.tum.in.bode.JMic.Rechenwerk;

class AluTest {
	
	public static void main(String[] args) {
		Alu oder = new Alu();
		// Eingang: Carry (1), R (16), S (16), FS (3)

		oder.setzeEingang(0, false);  // C0

		// R has bits 0-3 and 15 set, giving 0x800F, which is negative as a signed 16-bit value.
		oder.setzeEingang(1, true);    // R0
		oder.setzeEingang(2, true);    // R1
		oder.setzeEingang(3, true);    // R2
		oder.setzeEingang(4, true);    // R3
		oder.setzeEingang(5, false);   // R4
		oder.setzeEingang(6, false);   // R5
		oder.setzeEingang(7, false);   // R6
		oder.setzeEingang(8, false);   // R7
		oder.setzeEingang(9, false);   // R8
		oder.setzeEingang(10, false);  // R9
		oder.setzeEingang(11, false);  // R10
		oder.setzeEingang(12, false);  // R11
		oder.setzeEingang(13, false);  // R12
		oder.setzeEingang(14, false);  // R13
		oder.setzeEingang(15, false);  // R14
		oder.setzeEingang(16, true);   // R15
		
		// S has bits 1 and 3 set, giving 0x000A = 10; for reference, R AND S is 0x000A and R + S
		// is 0x8019.
		oder.setzeEingang(17, false);  // S0
		oder.setzeEingang(18, true);   // S1
		oder.setzeEingang(19, false);  // S2
		oder.setzeEingang(20, true);   // S3
		oder.setzeEingang(21, false);  // S4
		oder.setzeEingang(22, false);  // S5
		oder.setzeEingang(23, false);  // S6
		oder.setzeEingang(24, false);  // S7
		oder.setzeEingang(25, false);  // S8
		oder.setzeEingang(26, false);  // S9
		oder.setzeEingang(27, false);  // S10
		oder.setzeEingang(28, false);  // S11
		oder.setzeEingang(29, false);  // S12
		oder.setzeEingang(30, false);  // S13
		oder.setzeEingang(31, false);  // S14
		oder.setzeEingang(32, false);  // S15

		oder.setzeEingang(33, false);  // FS0
		oder.setzeEingang(34, false);  // FS1
		oder.setzeEingang(35, true);   // FS2


		// Each label is printed with println and its value with print, so every value appears on
		// the line after its label.
		System.out.println("\nOVR: ");
		if(oder.liesAusgang(19))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");
		
		System.out.println("\nCarry: ");
		if(oder.liesAusgang(18))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");
		
		System.out.println("\nNegative: ");
		if(oder.liesAusgang(17))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");
		
		System.out.println("\nZero: ");
		if(oder.liesAusgang(16))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");
		
		System.out.println("\nAlu: ");
		// Result bits print least significant first, so 0x000A would read 0 1 0 1 followed by
		// twelve 0s.
		for (int i = 0; i < 16; i++)	{
			if(oder.liesAusgang(i))
				System.out.print(" 1 ");
			else
				System.out.print(" 0 ");
		}
		
	}

}

/*
 * Console check of AddAlu that fills both operands and the carry-in with fixed bits. It then
 * prints the Zero, Negative, Overflow and carry outputs (ports 16, 17, 19, 18) and the 16 sum
 * bits.
 */
package de.tum.in.bode.JMic.Rechenwerk;

class AddAluTest {
	
	public static void main(String[] args) {
		AddAlu oder = new AddAlu();

		// s (inputs 0-15) has bit 0 clear and bits 1-15 set, giving 0xFFFE, or -2 as a signed
		// 16-bit value.
		oder.setzeEingang(0, false);
		oder.setzeEingang(1, true);
		oder.setzeEingang(2, true);
		oder.setzeEingang(3, true);
		oder.setzeEingang(4, true);
		oder.setzeEingang(5, true);
		oder.setzeEingang(6, true);
		oder.setzeEingang(7, true);
		oder.setzeEingang(8, true);
		oder.setzeEingang(9, true);
		oder.setzeEingang(10, true);
		oder.setzeEingang(11, true);
		oder.setzeEingang(12, true);
		oder.setzeEingang(13, true);
		oder.setzeEingang(14, true);
		oder.setzeEingang(15, true);

		// r (inputs 16-31) has only bit 0 set, giving 1. With carry-in 0 the sum is 0xFFFF (-1),
		// so the expected flags are Zero 0, Negative 1, Overflow 0 and carry 0.
		oder.setzeEingang(16, true);
		oder.setzeEingang(17, false);
		oder.setzeEingang(18, false);
		oder.setzeEingang(19, false);
		oder.setzeEingang(20, false);
		oder.setzeEingang(21, false);
		oder.setzeEingang(22, false);
		oder.setzeEingang(23, false);
		oder.setzeEingang(24, false);
		oder.setzeEingang(25, false);
		oder.setzeEingang(26, false);
		oder.setzeEingang(27, false);
		oder.setzeEingang(28, false);
		oder.setzeEingang(29, false);
		oder.setzeEingang(30, false);
		oder.setzeEingang(31, false);
		
		oder.setzeEingang(32, false);

			
		// Each label is printed with println and its value with print, so every value appears on
		// the line after its label.
		System.out.println("\nZero: ");
		if (oder.liesAusgang(16))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");

		
		System.out.println("\nNegative: ");
		if (oder.liesAusgang(17))
			System.out.print(" 1 ");
		else
			System.out.print(" 0 ");

			
		System.out.println("\nOverflow: ");
		if (oder.liesAusgang(19))						
			System.out.print(" 1 ");
		else										
			System.out.print(" 0 ");		

		System.out.println("\nUebertrag: ");
		if (oder.liesAusgang(18))						
			System.out.print(" 1 ");
		else										
			System.out.print(" 0 ");						
		

	System.out.println("\nAddAlu: ");

		// Sum bits print from bit 0 upward; for 0xFFFF all sixteen read 1.
		for (int i = 0; i < 16; i++)	{
			if (oder.liesAusgang(i))
				System.out.print(" 1 ");
			else
				System.out.print(" 0 ");

		}
		
	}

}

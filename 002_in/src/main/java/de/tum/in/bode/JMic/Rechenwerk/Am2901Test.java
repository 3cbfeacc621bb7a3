/*
 * Drives a hand-made test of the Am2901 block from main. It presets all sixteen general registers
 * to 1 and Q to 2, then sets every input pin and prints outputs. Six identical passes run one
 * instruction pattern, after which register 5 is set to 20 and a second pattern is applied once.
 */
package de.tum.in.bode.JMic.Rechenwerk;

public class Am2901Test {
	/**
	 * Copies the low b.length bits of w into b, least significant first, with negative w clamped
	 * to 0; for example w = 5 and length 4 gives true, false, true, false.
	 */
	public static void inttobool(int w, boolean[] b) {
		int l = b.length;
		if (w < 0)
			w = 0;
		for (int i = 0; i < l; i++) {
			b[i] = (w & (1 << i)) != 0;
		}
	}

	public static void main(String[] args) {
		System.out
				.println(
						"Anfang Main: erster durchlauf--Aditionstest (Zählen). \nAlle Register auf 1 setzen und Register 3 mit Register 12 addieren. Ergebnis in Reg 12 abspeichern\n nach 6 Durchgängen erwarteter Output: 7 (=111)");

		Am2901 am = new Am2901();

		boolean[] b = new boolean[4];
		boolean[] b2 = new boolean[4];

		for (int r = 0; r < 16; r++) {
			am.setzeAllzweckRegister(r, 1);
		}
		am.setzeQRegister(2);

		for (int i = 0; i < 10; i++) {
		}
		for (int d = 0; d < 6; d++) {
			System.out
					.println("\n\n\n---------------------------------" + (d) + ".ter Durchlauf----------------------\n\n");

			// Pins 25 to 27 feed the source-operand selector, here the pattern 1, 0, 0.
			am.setzeEingang(25, true);
			am.setzeEingang(26, false);
			am.setzeEingang(27, false);

			// Pins 0 to 3 give the A address and pins 4 to 7 the B address, least significant
			// first, so A = 3 and B = 12.
			am.setzeEingang(0, true);
			am.setzeEingang(1, true);

			am.setzeEingang(2, false);
			am.setzeEingang(3, false);
			am.setzeEingang(4, false);
			am.setzeEingang(5, false);

			am.setzeEingang(6, true);
			am.setzeEingang(7, true);

			for (int i = 8; i < 25; i++)
				am.setzeEingang(i, false);

			// Eingaenge der Schiebeeinheiten sind nicht verwendet

			for (int i = 28; i < 31; i++)
				am.setzeEingang(i, false);

			// Pins 31 to 33 fan out to register writing, output-mux selection and the Q enable
			// control.
			am.setzeEingang(31, true);
			am.setzeEingang(32, true);
			am.setzeEingang(33, false);
			// Die Schiebeeingaenge sind unbenutzt, muessen aber gesetzt sein, sonst wird nicht simuliert.
			for (int i = 34; i < 38; i++)
				am.setzeEingang(i, false);

			System.out.println("\n\n*****************Ausgänge: +" + (d) + ".ter Durchlauf\n");
			// Outputs 0 to 15 are the mux result and 16 to 19 are the extra ALU outputs.
			for (int i = 0; i < 20; i++)
				if (am.liesAusgang(i)) {
					System.out.print("1 ");

				} else
					System.out.print("0 ");
			System.out.println("\n\n\n");
		}
		System.out
				.println(
						"Anfang Main: erster durchlauf--Subtraktionstest. \n Register 5 wird auf 20 gesetzt. von Register 5 wird Register 12 abgezogen und das Ergebnis wird wieder in Reg 12 abgespeichert\n erwarteter Output: 12 (=1100, R - S - 1, da Cin = 0)");

		am.setzeAllzweckRegister(5, 20);

		am.setzeEingang(25, true);
		am.setzeEingang(26, false);
		am.setzeEingang(27, false);

		am.setzeEingang(0, true);
		// Pins 0 to 3 now give A = 1 + 4 = 5, and B stays 12.
		am.setzeEingang(1, false);

		am.setzeEingang(2, true);
		am.setzeEingang(3, false);
		am.setzeEingang(4, false);
		am.setzeEingang(5, false);

		am.setzeEingang(6, true);
		am.setzeEingang(7, true);

		for (int i = 8; i < 25; i++)
			am.setzeEingang(i, false);

		// Eingaenge der Schiebeeinheiten sind nicht verwendet

		am.setzeEingang(28, false);
		// Pins 28 to 30 go to ALU inputs 33 to 35, here the pattern 0, 1, 0.
		am.setzeEingang(29, true);
		am.setzeEingang(30, false);

		am.setzeEingang(31, true);
		am.setzeEingang(32, true);
		am.setzeEingang(33, false);
		for (int i = 34; i < 38; i++)
			am.setzeEingang(i, false);

		System.out.println("\n\n*****************Ausgänge Subtrak.:\n");
		for (int i = 0; i < 20; i++)
			if (am.liesAusgang(i)) {
				System.out.print("1 ");

			} else
				System.out.print("0 ");
		System.out.println("\n\n\n");

	}
}

/*
 * Drives a next-address multiplexer that has a 3-bit select, using fixed D (inputs 3–14) and MuBZ
 * (inputs 15–26) values. It checks output Y for three select codes: 1 must pass D, 2 must give 0,
 * and 4 must pass MuBZ.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.FolgeAdressMux;

public class FolgeAdressMuxTest extends Test {

	public FolgeAdressMuxTest() {
		super("FolgeAdressMuxTest");

	}

	public static void main(String[] args) {
		Test test = new FolgeAdressMuxTest();
		test.doTests();
		test.printResult();
	}

	public boolean doTests() {
		FolgeAdressMux probemux = new FolgeAdressMux();
		ergebnis = true;
		int d = 1234;
		int mubz = 2222;

		for (int j = 0; j < 8; j++) { // alle 3-bit-Belegungen von Select
			System.out.println("Belgung Select mit " + j);
			probemux.setzeEingang(0, 3, j); // Select
			probemux.setzeEingang(3, 12, d); // D
			probemux.setzeEingang(15, 12, mubz); // kommt vom UPC

			int y = probemux.liesAusgang(0, 12);
			// Select codes 0, 3, 5, 6 and 7 match none of the conditions and simply print the OK
			// line.
			if (j == 1 && y != d) {
				System.out.println("D nicht nach Y geschaltet");
				ergebnis = false;
			} else if (j == 2 && y != 0) {
				System.out.println("0 nicht auf Y geschaltet");
				ergebnis = false;
			} else if (j == 4 && y != mubz) {
				System.out.println("MUBZ nicht nach Y geschaltet");
				ergebnis = false;
			} else
				System.out.println("Soweit OK");
		}

		return ergebnis;
	}
}

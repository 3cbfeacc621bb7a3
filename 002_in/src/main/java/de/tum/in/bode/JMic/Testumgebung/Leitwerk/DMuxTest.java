/*
 * Checks a 12-bit two-way multiplexer. With the select bit at input 0 set to true, output bits
 * 0–11 must equal BAR (inputs 13–24); with it set to false, they must equal MPROM (inputs 1–12).
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.DMux;

public class DMuxTest extends Test {

	public DMuxTest() {
		super("DMuxTest");

	}

	public static void main(String[] args) {
		Test test = new DMuxTest();
		test.doTests();
		test.printResult();
	}

	public boolean doTests() {
		DMux testmux = new DMux();
		ergebnis = true;
		// The two values differ and both fit in 12 bits, so a wrong route shows up as a mismatch.
		int mprom = 4005;
		int bar = 987;
		boolean select = true;

		System.out
				.println("Belgung Select mit "
						+ select + " also BAR");
		testmux.setzeEingang(0, select); // Belegung mit D erzeugen durch
											// setzen von select
		testmux.setzeEingang(1, 12, mprom); // MPROM
		testmux.setzeEingang(13, 12, bar); // BAR
		int d = testmux.liesAusgang(0, 12);
		if (d != bar) {
			System.out.println("BAR nicht nach D geschaltet");
			ergebnis = false;
		} else
			System.out.println("BAR ist OK");

		select = false;
		System.out
				.println("Belgung Select mit "
						+ select + " also MPROM");
		testmux.setzeEingang(0, select); // Belegung mit MPROM erzeugen
		testmux.setzeEingang(1, 12, mprom); // MPROM
		testmux.setzeEingang(13, 12, bar); // BAR
		d = testmux.liesAusgang(0, 12);
		if (d != mprom) {
			System.out.println("MPROM nicht nach D geschaltet");
			ergebnis = false;
		} else
			System.out.println("MPROM ist OK");

		return ergebnis;
	}

}

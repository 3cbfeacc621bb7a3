/*
 * Feeds each 12-bit value from 0 to 4094 into the incrementer, requires the output to be i+1, and
 * prints every pair.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.Inkrementer;

public class InkrementerTest extends Test {

	public InkrementerTest() {
		super("InkrementerTest");

	}

	public static void main(String[] args) {
		Test test = new InkrementerTest();
		test.doTests();
		test.printResult();
	}

	public boolean doTests() {

		Inkrementer inc = new Inkrementer();

		ergebnis = true;

		// 4094 is the last input, so the expected 4095 still fits in 12 bits.
		for (int i = 0; i < 4095; i++) {
			inc.setzeEingang(0, 12, i);
			int res = inc.liesAusgang(0, 12);

			System.out.print(i + " -> " + res + "\n");

			if (res != i + 1)
				ergebnis = false;
		}

		return ergebnis;
	}

}

/*
 * Runs the instruction PLA over all 16 four-bit instructions (inputs 0–3) and all four two-bit
 * conditions (inputs 4–5). It reads a 3-bit select from outputs 0–2 and the PL/MAP bit from output
 * 3. PL/MAP must be 0 only for instruction 2. Select is checked for instructions 0, 2, 3 and 14;
 * its expected codes 1, 2 and 4 are the ones FolgeAdressMuxTest expects to pass D, zero and MuBZ.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.InstPLA;

public class InstPLATest extends Test {

	public InstPLATest() {
		super("InstPLATest");

	}

	public static void main(String[] args) {
		Test test = new InstPLATest();
		test.doTests();
		test.printResult();
	}

	public boolean doTests() {
		InstPLA pla = new InstPLA();

		ergebnis = true;

		for (int befehle = 0; befehle < 16; befehle++) {
			for (int condi = 0; condi < 4; condi++) {
				// Input simulieren
				pla.setzeEingang(0, 4, befehle);
				pla.setzeEingang(4, 2, condi);

				// Select auslesen
				int select = pla.liesAusgang(0, 3);

				// PL / MAP output auslesen
				int plmap = pla.liesAusgang(3, 1);

				System.out.println("Befehl " + befehle + " Condi " + condi
						+ " -> Select " + select);

				int oe = 0; // wenn 1: Micro, wenn 0: Instbrn
				if (befehle != 2)
					oe = 1;

				if (oe != plmap) {
					System.out.println("PL / MAP falsch ausgew\u00e4hlt");
					ergebnis = false;
				}

				if (befehle == 0) { // JZ
					if (select != 2) {
						System.out.println("JZ-Fehler");
						ergebnis = false;
					}
				}
				if (befehle == 2) { // JMAP
					if (select != 1) {
						System.out.println("JMAP-Fehler");
						ergebnis = false;
					}
				}
				if (befehle == 14) { // CONT
					if (select != 4) {
						System.out.println("CONT-Fehler");
						ergebnis = false;
					}
				}

				if (befehle == 3) { // CJP
					// Only condition value 1 expects select 4. Its failure text names that case
					// /CC=1, /CCEN=0, the same case in which Am2910Test.testCJP also accepts d+1.
					// Conditions 0, 2 and 3 expect select 1.
					if (condi == 1) {
						if (select != 4) {
							System.out.println("CJP-cc1-ccen0-Fehler");
							ergebnis = false;
						}
					} else {
						if (select != 1) {
							System.out.println("CJP-conditionPASS-Fehler");
							ergebnis = false;
						}
					}
				}
			}
		}

		return ergebnis;
	}

}

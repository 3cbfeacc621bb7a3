/*
 * Feeds every 8-bit value into MappingPROM and expects the 12-bit output to be that value times
 * 16. For example, 0xba gives 0xba0, and 255 gives 4080, which still fits in 12 bits.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MappingPROM;

public class MappingPROMTest extends Test {

    public MappingPROMTest() {
	super("MappingPROMTest");
    }

    public static void main(String[] args) {
	Test test = new MappingPROMTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {

	MappingPROM map = new MappingPROM();
	ergebnis = true;

	for (int i = 0; i < 256; i++) {
	    System.out.print("Mapping " + i + " -> ");
	    map.setzeEingang(0,8,i);
	    int j = map.liesAusgang(0,12);
	    if (j != i*16) {
		ergebnis = false;
		System.out.print(j + " FAIL\n");
	    } else {
		System.out.println(j);
	    }
	}
	return ergebnis;
    }
}

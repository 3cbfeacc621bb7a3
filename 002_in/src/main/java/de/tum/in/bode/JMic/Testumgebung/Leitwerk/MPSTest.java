/*
 * Writes an 80-bit pattern to MPS address 3024 through the GUI setter and reads it back. It then
 * selects the same address on the 12-bit address input and compares each of the 80 single-bit
 * outputs with the pattern.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MPS;

public class MPSTest extends Test {

    private MPS mps;

    public MPSTest() {
	super("MPSTest");
    }

    public static void main(String[] args) {
	Test test = new MPSTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {

	ergebnis = true;
	
	mps = new MPS();
	boolean[] mir = new boolean[80];
	boolean[] res = new boolean[80];

	// Testdatum

	for (int i = 0; i < 80; i++) {
	    // Sets bits 1, 4, 7 and so on up to 79, which is 27 of the 80.
	    if ((i % 3) == 1) {
		mir[i] = true;
	    }
	}

	System.out.print("Teste GUI-Hooks...");
	
	mps.setze(int2Bv(3024,12),mir);
	res = mps.lies(int2Bv(3024,12));

	for (int i = 0; i < 80; i++) {
	    ergebnis = ergebnis && (res[i] == mir[i]);
	}	

	if (ergebnis) {
	    System.out.println("Passed.");
	} else {
	    System.out.println("Failed.");
	}
	
	System.out.print("Teste Normalbetrieb...");

	mps.setzeEingang(0,12,3024);
		
	for (int i = 0; i < 80; i++) {
	    // ergebnis carries over from the first check, so a GUI failure also makes this phase
	    // report Failed.
	    ergebnis = (mir[i] == mps.liesAusgang(0 + i)) && ergebnis;
	}

	if (ergebnis) {
	    System.out.println("Passed.");
	} else {
	    System.out.println("Failed.");
	    ergebnis = false;
	}

	return ergebnis;
    }

}

/*
 * Checks MuBZ over the 12-bit range. It runs a GUI setter/getter round trip for values 1 to 4095,
 * then for every value from 0 to 4095 sets the input to that value and back to 0 before reading
 * the output.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MuBZ;

public class MuBZTest extends Test {

    public MuBZTest() {
	super("MuBZTest");
    }

    public static void main(String[] args) {
	Test test = new MuBZTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {

	MuBZ mbz = new MuBZ();

	ergebnis = true;
	
	for (int i = 1; i < 4096; i++) {
	    System.out.print("GUI-Hooks: Input: " + i);
	    mbz.setze(int2Bv(i,12));	    
	    System.out.print(" Output: " + bv2Int(mbz.lies()));
	    if (i != bv2Int(mbz.lies())) {
		ergebnis = false;
		System.out.println("   FAIL");
	    }
	    else {
		System.out.println("   PASS");
	    }
	}

	for (int i = 0; i < 4096; i++) {
	    System.out.print("Input: " + i);
	    mbz.setzeEingang(0,12,i);
	    // The output must still show i after the input has returned to 0.
	    mbz.setzeEingang(0,12,0);
	    int o = mbz.liesAusgang(0,12);
	    System.out.print(" Output: " + o);
	    if (o != i) {
		ergebnis = false;
		System.out.println("   FAIL");
	    }
	    else {
		System.out.println("   PASS");
	    }
	}

	return ergebnis;

    } 
}

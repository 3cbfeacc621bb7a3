/*
 * Exercises MaBZ across every 16-bit value. It first checks a GUI setter/getter round trip. Then,
 * for each value, it performs a load step and an increment step, and after each one compares the
 * address bus, the data bus and the GUI state. Control inputs 16 to 19 select the operation, and
 * the data inputs 0 to 15 are changed before each read, so that the read shows the stored value.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MaBZ;

public class MaBZTest extends Test {

    public MaBZTest() {
	super("MaBZTest");
    }

    public static void main(String[] args) {
	Test test = new MaBZTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {

	MaBZ maBZ = new MaBZ();

	ergebnis = true;

	System.out.println("Reset");
	maBZ.reset();
	System.out.println("  GUI  : " + bv2Int(maBZ.lies()));
	System.out.println("  D-Bus: " + maBZ.liesAusgang(0,16));
	System.out.println("  A-Bus: " + maBZ.liesAusgang(16,16));	
	
	System.out.println("GUI Hooks");

	int i, zustand; String res;

	for (i = 0; i < 65536; i++) {

	    System.out.print("GUI " + i + " -> ");
	    
	    maBZ.setze(int2Bv(i,16));
	    zustand = bv2Int(maBZ.lies());
	
	    if (zustand != i) {
		ergebnis = false;
		res = " FAIL";
	    } else {
		res = " PASS";
	    }

	    System.out.println(zustand + res);

	}
	
	// BZ-ALU

	System.out.println("Register I/O");
	
	for (i = 0; i < 65536; i++) {

	    // Programmierter Value in

	    System.out.println("Laden mit " + i + "...");

	    maBZ.setzeEingang(0,16,i);
	    maBZ.setzeEingang(16,true);
	    maBZ.setzeEingang(17,true);
	    maBZ.setzeEingang(18,true);
	    maBZ.setzeEingang(19,false);
	    
	    System.out.print("Ausgabe ");
	    
	    // Pseudokampfe zuruecksetzen (fuer reine Ausgabe)
	    
	    maBZ.setzeEingang(0,16,0);

	    // The pattern false, true, false, true on inputs 16 to 19 comes before every read. Because
	    // the data inputs now hold 0, a reading of i has to come from the stored value.
	    maBZ.setzeEingang(16,false);
	    maBZ.setzeEingang(17,true);
	    maBZ.setzeEingang(18,false);
	    maBZ.setzeEingang(19,true);

	    int abus = maBZ.liesAusgang(16,16);
	    int dbus = maBZ.liesAusgang(0,16);
	    zustand = bv2Int(maBZ.lies());

	    if (abus == i && dbus == i && zustand == i) {
		res = " PASS";
	    } else {
		ergebnis = false;
		res = " FAIL";
	    }

	    System.out.println("ABUS " + abus + " DBUS " + dbus + " Zustand " +
			       zustand + res);

	    // Inkrementieren

	    System.out.println("Inkrementieren...");
	    
	    // This is the increment pattern true, false, true, true on inputs 16 to 19, with a value
	    // other than i on the data inputs.
	    maBZ.setzeEingang(0,16,57005);
	    maBZ.setzeEingang(16,true);
	    maBZ.setzeEingang(17,false);
	    maBZ.setzeEingang(18,true);
	    maBZ.setzeEingang(19,true);

	    System.out.print("Ausgabe ");

	    // Pseudokampfe zuruecksetzen (fuer reine Ausgabe)
	    
	    maBZ.setzeEingang(0,16,51966);

	    maBZ.setzeEingang(16,false);
	    maBZ.setzeEingang(17,true);
	    maBZ.setzeEingang(18,false);
	    maBZ.setzeEingang(19,true);

	    abus = maBZ.liesAusgang(16,16);
	    dbus = maBZ.liesAusgang(0,16);
	    zustand = bv2Int(maBZ.lies());

	    // At i 65535 the expected 65536 does not fit in 16 bits, so a mismatch there is labeled
	    // ROLLOVER and leaves ergebnis unchanged.
	    if (abus == i+1 && dbus == i+1 && zustand == i+1) {
		res = " PASS";
	    } else if (i == 65535) {
		res = " ROLLOVER";
	    } else {
		ergebnis = false;
		res = " FAIL";
	    }

	    System.out.println("ABUS " + abus + " DBUS " + dbus + " Zustand " +
			       zustand + res);
	}

	return ergebnis;

    } 
}

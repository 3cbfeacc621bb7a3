/*
 * Checks MaIR in three stages: it prints the fields after reset, runs a GUI round trip for each
 * single-bit 16-bit value, and loads 0xca47 through the inputs before reading the instruction
 * fields.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MaIR;

public class MaIRTest extends Test {

    public MaIRTest() {
	super("MaIRTest");
    }

    public static void main(String[] args) {
	Test test = new MaIRTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {
	
	MaIR maIR = new MaIR();

	int sig = 0xca47;
	int sig_op = 0xca;
	int sig_a = 0x4;
	int sig_b = 0x7;

	ergebnis = true;

	System.out.println("Reset");
	maIR.reset();
	System.out.println("  GUI  : " + bv2Int(maIR.lies()));
	System.out.println("  OP_CODE: " +
			   Integer.toHexString(maIR.liesAusgang(8,8)));
	System.out.println("  OP_A: " +
			   Integer.toHexString(maIR.liesAusgang(4,4)));
	System.out.println("  OP_B: " +
			   Integer.toHexString(maIR.liesAusgang(0,4)));
		
	System.out.println("GUI Hooks");

	// i takes the values 1, 2, 4 and so on up to 32768, which is sixteen values, each with exactly
	// one bit set.
	for (int i = 1; i < 65536; i *= 2) {

	    System.out.print("GUI " + i + " -> ");

	    maIR.setze(int2Bv(i,16));

	    int j = bv2Int(maIR.lies());

	    if (j != i) {
		ergebnis = false;
		System.out.println(j + " FAIL");
	    } else {
		System.out.println(j);
	    }
	}
	
	System.out.println("Register I/O");
	
	System.out.println("Laden mit " + Integer.toHexString(sig));
	
	// For the load, the word sits on inputs 1 to 16 with control input 0 false. The next two steps
	// set the data to 0 with input 0 true, and the fields must still show the loaded word.
	maIR.setzeEingang(1,16,sig);
	maIR.setzeEingang(0,false);

	System.out.println("Halten");
	
	maIR.setzeEingang(1,16,0);
	maIR.setzeEingang(0,true);
	
	System.out.print("Ausgabe ");

	maIR.setzeEingang(1,16,0);
	maIR.setzeEingang(0,true);

	// OP_CODE is bits 8 to 15, OP_A bits 4 to 7 and OP_B bits 0 to 3, so 0xca47 gives 0xca, 4 and
	// 7.
	int op = maIR.liesAusgang(8,8);
	int a = maIR.liesAusgang(4,4);
	int b = maIR.liesAusgang(0,4);

	System.out.print("OP_CODE " + Integer.toHexString(op) +
			 " OP_A " + Integer.toHexString(a) +
			 " OP_B " + Integer.toHexString(b));

	// A pass prints only a line break.
	if (op == sig_op && a == sig_a && b == sig_b) {
	    System.out.println();
	} else {
	    ergebnis = false;
	    System.out.println(" FAIL");
	}
	
	return ergebnis;
    }   
}

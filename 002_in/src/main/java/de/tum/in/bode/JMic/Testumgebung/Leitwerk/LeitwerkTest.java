/*
 * Drives a complete Leitwerk through a short, fixed sequence of microinstructions and checks its
 * outputs against expected values. Each check prints PASS or FAIL and is folded into the inherited
 * ergebnis flag. The MBZ and MuBZ GUI accessors are checked first. Then three IFETCH rows are
 * written to MPS addresses 0 to 2, and the unit is stepped by applying a microinstruction through
 * setzeAlles and reading every output back through liesAlles. The steps depend on their order: the
 * jump step expects the MPS word at address 0, each IFETCH step expects the next row, and the last
 * step compares MBZ with its value from before that step.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.ILeitwerk;
import de.tum.in.bode.JMic.Leitwerk.Leitwerk;

import java.util.Arrays;

public class LeitwerkTest extends Test {

    public LeitwerkTest() {
	super("LeitwerkTest");
    }

    public static void main(String[] args) {
	Test test = new LeitwerkTest();
	test.doTests();
	test.printResult();
    }

    // Testroutine

    public boolean doTests() {
	
	// Testobjekt erzeugen
	
	Leitwerk leitwerk = new Leitwerk();

	// Bytes der IFETCH-Mikroinstruktionen
        // jeweils von links nach rechts
	
	int ifetch[][] = new int[][] {
		{59,0,248,255,231,255,2,252,255,255},
		{125,0,248,255,231,255,2,252,255,255},
		{183,0,200,255,231,255,2,252,255,255}};

	// Bytes der JumpZero-Mikroinstruktion
        // jeweils von links nach rechts

	int jumpzero[] = {255,0,0,255,231,255,2,252,255,255};

	// Testinstruktionsdaten
	
	int testOp = 0xba17;
	// These are the expected fields of testOp: the high byte 0xba is the opcode, and its two low
	// nibbles 0x1 and 0x7 must come back as OP_A and OP_B after IFETCH 2.
	int testOpCode = 0xba;
	int testOpA = 0x1;
	int testOpB = 0x7;

	// Ergebnis setzen

	ergebnis = true;

	// Ausgabepuffer

	int ausgabe[];
		
	System.out.println("\n\nReset\n");

	// Reset
	
	leitwerk.reset();

	// The outputs after reset are only printed and are not checked.
	ausgabe = liesAlles(leitwerk);

	ausToString(ausgabe);

	// Test: GUI-Hooks
	
	System.out.println("\n\nGUI Hooks\n");
	
	int sigIn, sigOut;

	// MBZ
	
        sigIn = 65197;

	System.out.print("MBZ : " + Integer.toHexString(sigIn));
	
        // 65197 fits in 16 bits and the 3243 below fits the 12-bit MuBZ width (at most 4095), so a
        // correct round trip returns the same number.
        leitwerk.setzeMBZ(int2Bv(sigIn,16));
	
        sigOut = bv2Int(leitwerk.liesMBZ());

	System.out.println(" -> " + Integer.toHexString(sigOut) +
                           ((sigIn == sigOut) ? " PASS" : " FAIL"));

        ergebnis = ergebnis && (sigIn == sigOut);

	// MuBZ
	
        sigIn = 3243;

	System.out.print("MuBZ : " + Integer.toHexString(sigIn));
	
        leitwerk.setzeMuBZ(int2Bv(sigIn,12));
	
        sigOut = bv2Int(leitwerk.liesMuBZ());

	System.out.println(" -> " + Integer.toHexString(sigOut) +
                           ((sigIn == sigOut) ? " PASS" : " FAIL"));

        ergebnis = ergebnis && (sigIn == sigOut);

	// IFETCH-Mikroinstruktionen im Speicher setzen

	System.out.println("\n\nIFETCH in MPS schreiben");

	// Each row goes to MPS address i (0, 1, 2) as a 12-bit address. The read-back must equal the
	// written 80-bit vector element by element, and the stepping checks below rely on these words
	// being in place.
	for (int i = 0; i < ifetch.length; i++) {

	    System.out.println("\nAdresse " + i);

	    boolean mpsIn[] = muIBv(ifetch[i]);

	    System.out.println(bv2String(mpsIn));

	    leitwerk.setzeMPS(int2Bv(i,12),mpsIn);

	    boolean mpsOut[] = leitwerk.liesMPS(int2Bv(i,12));

	    System.out.println(" -> \n" + bv2String(mpsOut));

	    if (Arrays.equals(mpsIn,mpsOut)) {
		System.out.println("PASSED");
	    } else {
		ergebnis = false;
		System.out.println("FAILED");
	    }
	}

	// JumpZero
	// Naechste Instruk. == IFETCH 0
	
	System.out.println("\n\nJump Zero");

	// Eingaenge setzen

	System.out.println("\nEingaenge setzen...");
	
	einToString(0xcafe, false, muIBv(jumpzero));
	
	// Both data inputs get 0xcafe and CC is false. The outputs are read right after this call, so
	// the checks rely on the inputs taking effect within these setzeEingang calls.
	setzeAlles(leitwerk, 0xcafe, false, muIBv(jumpzero));

	// Ausgaenge lesen

	System.out.println("\nAusgaenge lesen...");
	
	ausgabe = liesAlles(leitwerk);

	ausToString(ausgabe);

	System.out.print("\nNaechste Mikroinstruktion == IFETCH0 ");
	boolean teilergebnis = true;
	// ausgabe[4] to ausgabe[13] are the ten 8-bit output slices from bit 40 upward, compared byte
	// for byte with the row written to MPS address 0.
	for (int i = 0; i < 10; i++) {
	    teilergebnis = teilergebnis && (ausgabe[4+i] == ifetch[0][i]);
	}
	System.out.println(teilergebnis ? "PASSED" : "FAILED");

	ergebnis = ergebnis && teilergebnis;
		
	// IFETCH 0
	
	System.out.println("\n\nIFETCH 0");

	// Eingaenge setzen

	System.out.println("\nEingaenge setzen...");

	einToString(0xcafe, false, muIBv(ifetch[0]));
	
	setzeAlles(leitwerk, 0xcafe, false, muIBv(ifetch[0]));

	// Ausgaenge lesen

	System.out.println("\nAusgaenge lesen...");
	
	ausgabe = liesAlles(leitwerk);

	ausToString(ausgabe);

	// Adressbus

	System.out.print("\nBZ an Adressbus " + bv2Int(leitwerk.liesMBZ())
			 + " -> " + ausgabe[1]);
	
	// ausgabe[1] is the 16-bit slice at output bit 16, and it must equal the MBZ state read after
	// the step.
	if (ausgabe[1] == bv2Int(leitwerk.liesMBZ())) {
	    System.out.println(" PASSED");
	} else {
	    ergebnis = false;
	    System.out.println(" FAILED");
	}
	    
	// Naechste Instruk. == IFETCH 1
	
	System.out.print("CONT ausgefuehrt ");
	teilergebnis = true;
	
	// After this step the next-microinstruction bytes must match the row written at address 1.
	for (int i = 0; i < 10; i++) {
	    teilergebnis = teilergebnis && (ausgabe[4+i] == ifetch[1][i]);
	}
	System.out.println(teilergebnis ? "PASSED" : "FAILED");

	ergebnis = ergebnis && teilergebnis;
		
	// IFETCH 1
	
	System.out.println("\n\nIFETCH 1");

	// Eingaenge setzen

	System.out.println("\nEingaenge setzen...");
	
	einToString(testOp, false, muIBv(ifetch[1]));
	
	// testOp 0xba17 goes onto both data inputs here, one step before its operand fields are
	// checked.
	setzeAlles(leitwerk,testOp, false, muIBv(ifetch[1]));

	// Ausgaenge lesen

	System.out.println("\nAusgaenge lesen...");
	
	ausgabe = liesAlles(leitwerk);

	ausToString(ausgabe);

	// Instruktionsregister (wird nicht geprueft)
	System.out.print("\nIR geladen FIXME\n");
	    
	// Naechste Instruk. == IFETCH 2
	
	System.out.print("CONT ausgefuehrt ");
	teilergebnis = true;
	
	for (int i = 0; i < 10; i++) {
	    teilergebnis = teilergebnis && (ausgabe[4+i] == ifetch[2][i]);
	}
	System.out.println(teilergebnis ? "PASSED" : "FAILED");

	ergebnis = ergebnis && teilergebnis;

	// IFETCH 2
	
	System.out.println("\n\nIFETCH 2");

	// MBZ vorher

	int mbzOld = bv2Int(leitwerk.liesMBZ());

	// Eingaenge setzen

	System.out.println("\nEingaenge setzen...");
	
	einToString(0xdead, false, muIBv(ifetch[2]));
	
	// mbzOld was read before this step and is the base for the increment check below.
	setzeAlles(leitwerk, 0xdead, false, muIBv(ifetch[2]));

	// Ausgaenge lesen

	System.out.println("\nAusgaenge lesen...");
	
	ausgabe = liesAlles(leitwerk);

	ausToString(ausgabe);

	// Operationen A und B 

	System.out.print("\nBefehl dekodiert Op A: " + ausgabe[2] +
			 " Op B: " + ausgabe[3]);
	
	// OP_A is the 4-bit output slice at bit 32 and OP_B the slice at bit 36, so with testOp 0xba17
	// they must read 1 and 7.
	if (ausgabe[2] == testOpA && ausgabe[3] == testOpB) {
	    System.out.println(" PASSED");
	} else {
	    ergebnis = false;
	    System.out.println(" FAILED");
	}
	
	// MBZ inkrementiert

	System.out.print("BZ inkrementiert " + mbzOld + " -> " +
			 bv2Int(leitwerk.liesMBZ()));
	
	// For example, if mbzOld is 100, MBZ must read 101 after the step.
	if (mbzOld + 1 == bv2Int(leitwerk.liesMBZ())) {
	    System.out.println(" PASSED");
	} else {
	    ergebnis = false;
	    System.out.println(" FAILED");
	}

	// MBZ gesprungen
	
	System.out.print("JMAP ausgefuehrt 0xba -> 0xba0 ?= " +
			 Integer.toHexString(bv2Int(leitwerk.liesMuBZ())-1));
	
	// 0xba * 16 = 0xba0 (2976). The check treats the MuBZ value read back as one past the mapped
	// address, so a reading of 0xba1 passes.
	if (testOpCode * 16 == bv2Int(leitwerk.liesMuBZ())-1) {
	    System.out.println(" PASSED");
	} else {
	    ergebnis = false;
	    System.out.println(" FAILED");
	}
	    
	// Test endet
	
	return ergebnis;
    }

    // Mikroinstruktion aus int-Feld erzeugen

    private boolean[] muIBv(int mui[]) {

	// Builds 80 bits in which byte i of the row fills positions i*8 to i*8+7, in the order int2Bv
	// gives. The row must have at least ten entries.
	boolean muibv[] = new boolean[80];

	for (int i = 0; i < 10; i++) {
	    
	    boolean nibble[] = int2Bv(mui[i], 8);
	    
	    for (int j = 0; j < 8; j++) {
		muibv[(i*8)+j] = nibble[j];
	    }
	}

	return muibv;
    }

    // Test-Eingaenge setzen
    
    private void setzeAlles(ILeitwerk lw, int dbus, boolean cc,
			    boolean mui[]) {

	lw.setzeEingang(0, 16, dbus);  // MBZ_DATA_IN
	lw.setzeEingang(16, 16, dbus); // MIR_DATA_IN
	lw.setzeEingang(32, cc);       // CC
	
	lw.setzeEingang(50, mui[ 1]);  // IR_LD / MIR_LD
	lw.setzeEingang(51, mui[ 2]);  // BZ_EA
	lw.setzeEingang(52, mui[ 3]);  // BZ_INC
	lw.setzeEingang(53, mui[ 4]);  // BZ_ED
	lw.setzeEingang(54, mui[ 5]);  // BZ_LD

	// The twelve bits mui[6] to mui[17] drive pins 38 to 49, directly below the single control
	// signals on pins 50 to 54.
	for (int i=0; i < 12; i++) {
	    lw.setzeEingang(38+i, mui[6+i]); // BAR
	}
	// The four bits mui[18] to mui[21] drive pins 34 to 37, between CCEN on 33 and BAR on 38.
	for (int i=0; i < 4; i++) {
	    lw.setzeEingang(34+i, mui[18+i]); // I
	}

	lw.setzeEingang(33, mui[22]);  // CCEN

    }

    // Test-Eingaenge anzeigen
    
    private void einToString(int dbus, boolean cc,
			     boolean mui[]) {

	System.out.print("MBZ_DATA_IN: " + dbus);
	System.out.print(" MIR_DATA_IN: " + dbus);
	System.out.println(" CC: " + cc);

	System.out.print("IR_LD: " + (mui[ 1] ? 1 : 0));
	System.out.print(" BZ_EA: " + (mui[ 2] ? 1 : 0));
	System.out.print(" BZ_INC: " + (mui[ 3] ? 1 : 0));
	System.out.print(" BZ_ED: " + (mui[ 4] ? 1 : 0));
	System.out.println(" BZ_LD: " + (mui[ 5] ? 1 : 0));

	boolean[] bar = new boolean[12];

	for (int i=0; i<12; i++) {
	    bar[i] = mui[6+i];
	}

	System.out.print("BAR: " + bv2Int(bar));

	boolean[] ins = new boolean[4];

	for (int i=0; i<4; i++) {
	    ins[i] = mui[18+i];
	}
	
	System.out.print(" I: " + bv2Int(ins));

	System.out.println(" CCEN: " + (mui[22] ? 1 : 0));
	
    }

    // Leitwerk-Ausgaenge sammeln

    private int[] liesAlles(ILeitwerk lw) {

	// Collects fourteen values: two 16-bit bus slices, two 4-bit operand slices, then ten bytes
	// starting at output bit 40. The bytes cover bits 40 to 119, the width of one 80-bit
	// microinstruction.
	int[] res = new int[14];

	res[0] = lw.liesAusgang(0,16);  // MBZ_DATA_OUT
	res[1] = lw.liesAusgang(16,16); // MBZ_ADDR_OUT
	res[2] = lw.liesAusgang(32,4);  // OP_A
	res[3] = lw.liesAusgang(36,4);  // OP_B
	for (int i = 0; i < 10; i++) {
	    res[4+i] = lw.liesAusgang(40+(i*8),8);
	}

	return res;
    }

    // Leitwerk-Ausgaenge ausgeben

    private void ausToString(int[] ausgabe) {

	System.out.print("MBZ_DATA_OUT: " + ausgabe[0]);
	System.out.println(" MBZ_ADDR_OUT: " + ausgabe[1]);
	
	System.out.print("OP_A: " + ausgabe[2]);
	System.out.println(" OP_B: " + ausgabe[3]);

	// Prints the bytes from the highest slice down, with a line break after i 5 and after i 0,
	// which gives two rows of five. The second loop repeats this layout as bit strings.
	for (int i = 9; i >= 0; i--) {
	    System.out.print("MPS+" + (i*8) + ": " + ausgabe[4+i] + " ");
	    if (i % 5 == 0) {
		System.out.println();
	    }
	}

	for (int i = 9; i >= 0; i--) {
	    System.out.print(bv2String(int2Bv(ausgabe[4+i],8)) + " ");
	    if (i % 5 == 0) {
		System.out.println();
	    }
	}
    }
}

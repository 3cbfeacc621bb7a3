package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.Am2910;

public class Am2910Test extends Test {
	private Am2910 am;
	private int DebugLevel;

	/**
	 * Konstruktor mit Angabe des gewünschten Debug-Levels
	 * 
	 * @param Debuglvl
	 *            bestimmt die eingeschaltenene Debug-Stufe. Standard=1.
	 */
	public Am2910Test(int Debuglvl) {
		super("Am2910Test");

		DebugLevel = Debuglvl;
	}

	/**
	 * Konstruktor ohne Angabe des gewünschten Debug-Levels. Führt also nur die
	 * Standard-Ausgaben durch.
	 */
	public Am2910Test() {
		// Level 1 gives per-sub-test summaries only, plus any failing cases.
		this(1);
	}

	public static void main(String[] args) {
		Test test = new Am2910Test();
		test.doTests();
		test.printResult();
	}

	public boolean doTests() {
		// A new instance per run keeps one doTests call from depending on an earlier one.
		am = new Am2910();

		ergebnis = true;

		System.out.println("AM2910 initialized, now testing...");

		// The && short-circuits, so once ergebnis is false the remaining sub-tests are never
		// called and their messages do not appear.
		ergebnis = ergebnis && testGUIHooks();
		ergebnis = ergebnis && testJZ();
		ergebnis = ergebnis && testJMAP();
		ergebnis = ergebnis && testCJP();
		ergebnis = ergebnis && testCONT();

		System.out.println("");

		if (ergebnis)
			System.out.println("AM2910 test PASSED");
		else
			System.out.println("AM2910 test FAILED");

		return ergebnis;
	}

	private boolean testGUIHooks() {
		boolean Test_single_ok = true;
		boolean Test_ok = true;

		if (DebugLevel >= 1)
			System.out.println("testing Am2910 GUI Hook MuBZ...");

		// Covers every 12-bit value. Each value is turned into a 12-wide bit vector with int2Bv,
		// stored, read back and converted with bv2Int; 4095, for example, must come back as 4095.
		for (int i = 0; i < 4096; i++) { // i als Puffer für MuBZ
			am.setzeMuBZ(int2Bv(i, 12));

			if (bv2Int(am.liesMuBZ()) != i)
				Test_single_ok = Test_ok = false;

			if (DebugLevel >= 2 || !Test_single_ok) {
				System.out.print("GUI Hook MuBZ: Input: " + i);
				System.out.print(" Output: " + bv2Int(am.liesMuBZ()));
				if (Test_single_ok)
					System.out.println(" Passed.");
				else
					System.out.println(" Failed.");
				// The per-case flag is reset only here. A failed case always enters this block
				// because the condition includes !Test_single_ok, so the flag is cleared before
				// the next value while Test_ok keeps the failure.
				Test_single_ok = true;
			}
		}
		if (DebugLevel >= 1 || !Test_ok) {
			if (Test_ok)
				System.out.println("GUI Hook MuBZ test PASSED.");
			else
				System.out.println("GUI Hook MuBZ test FAILED.");
		}
		return Test_ok;
	}

	// ----------------------------------------------------------------------------

	private boolean testJZ() {
		boolean Test_single_ok = true;
		boolean Test_ok = true;

		// nicht vergessen: I kommt volle 4 bit
		if (DebugLevel >= 1)
			System.out.println("testing AM2910 command JZ:");
		// Runs 16384 cases: every 12-bit value placed on both D and BAR, times the four /CC and
		// /CCEN combinations. With I=0, the output must be 0 in all of them.
		for (int d = 0; d < 4096; d++) {
			for (int cc = 0; cc < 2; cc++) {
				for (int ccen = 0; ccen < 2; ccen++) {
					am.setzeEingang(0, 1, cc); // /CC
					am.setzeEingang(1, 1, ccen); // /CCEN
					am.setzeEingang(2, 4, 0); // I (hex)	
					am.setzeEingang(6, 12, d); // D
					am.setzeEingang(18, 12, d); // BAR
					if (am.liesAusgang(0, 12) != 0)
						Test_single_ok = Test_ok = ergebnis = false;
					if (DebugLevel >= 2 || !Test_single_ok) {
						System.out.print("Input CC: " + cc);
						System.out.print(" CCEN: " + ccen);
						System.out.print(" I: 0");
						System.out.print(" BAR: " + d);
						System.out.print(" M_PROM: " + d);
						System.out.print(" Output Y: " + am.liesAusgang(0, 12));
						if (Test_single_ok)
							System.out.println(" Passed.");
						else
							System.out.println(" Failed.");
						Test_single_ok = true;
					}
				}
			}
		}
		if (DebugLevel >= 1 || !Test_ok) {
			if (Test_ok)
				System.out.println("JZ test PASSED");
			else
				System.out.println("JZ test FAILED");
		}
		return Test_ok;
	}

	// ----------------------------------------------------------------------------

	private boolean testJMAP() {
		boolean Test_single_ok = true;
		boolean Test_ok = true;

		// nicht vergessen: I kommt volle 4 bit
		if (DebugLevel >= 1)
			System.out.println("testing AM2910 command JMAP:");
		for (int d = 0; d < 4096; d++) {
			for (int cc = 0; cc < 2; cc++) {
				for (int ccen = 0; ccen < 2; ccen++) {
					am.setzeEingang(0, 1, cc); // /CC
					am.setzeEingang(1, 1, ccen); // /CCEN
					am.setzeEingang(2, 4, 2); // I, hex
					// D is held at the fixed value 57005 while BAR sweeps 0–4095. A case passes
					// only if Y equals the value at offset 18, for every /CC and /CCEN
					// combination.
					am.setzeEingang(6, 12, 57005); // D
					am.setzeEingang(18, 12, d); // BAR
					if (am.liesAusgang(0, 12) != d)
						Test_single_ok = Test_ok = ergebnis = false;
					if (DebugLevel >= 2 || !Test_single_ok) {
						System.out.print("Input CC: " + cc);
						System.out.print(" CCEN: " + ccen);
						System.out.print(" I: 2");
						System.out.print(" BAR: 57005");
						System.out.print(" M_PROM: " + d);
						System.out.print(" Output Y: " + am.liesAusgang(0, 12));
						if (Test_single_ok)
							System.out.println(" Passed.");
						else
							System.out.println(" Failed.");
						Test_single_ok = true;
					}
				}
			}
		}
		if (DebugLevel >= 1 || !Test_ok) {
			if (Test_ok)
				System.out.println("JMAP test PASSED");
			else
				System.out.println("JMAP test FAILED");
		}
		return Test_ok;
	}

	// ----------------------------------------------------------------------------

	private boolean testCJP() {
		boolean Test_single_ok = true;
		boolean Test_ok = true;

		// nicht vergessen: I kommt volle 4 bit
		if (DebugLevel >= 1)
			System.out.println("testing AM2910 command CJP:");
		// All inputs are zeroed once before the sweep, so the first CJP case follows the I=0
		// setting that testJZ expects to give Y=0.
		am.setzeEingang(0, 1, 0); // /CC
		am.setzeEingang(1, 1, 0); // /CCEN
		am.setzeEingang(2, 4, 0); // I, hex
		am.setzeEingang(6, 12, 0); // D
		am.setzeEingang(18, 12, 0); // BAR
		// d stops at 4094 because one accepted answer is d+1, which must still fit in 12 bits, at
		// most 4095.
		for (int d = 0; d < 4095; d++) { // will startadresse noch eins
											// hochzählen!
			for (int cc = 0; cc < 2; cc++) {
				for (int ccen = 0; ccen < 2; ccen++) {
					am.setzeEingang(0, 1, cc); // /CC
					am.setzeEingang(1, 1, ccen); // /CCEN
					am.setzeEingang(2, 4, 3); // I,hex
					am.setzeEingang(6, 12, d); // D
					// In the check that follows, the first clause is false only when /CC=1,
					// /CCEN=0 and Y=d+1, so that case passes at once; in every other case Y must
					// equal d. For d=10: with cc=1 and ccen=0, Y of 10 or 11 passes and 12 fails;
					// with cc=0, only 10 passes.
					am.setzeEingang(18, 12, 57005); // BAR
					// bei /CC=1 und /CCEN=0 ist auch d+1 zulässig
					if ((cc != 1 || ccen != 0 || am.liesAusgang(0, 12) != d + 1)
							&& am.liesAusgang(0, 12) != d)
						Test_single_ok = Test_ok = false;

					if (DebugLevel >= 2 || !Test_single_ok) {
						System.out.print("Input CC: " + cc);
						System.out.print(" CCEN: " + ccen);
						System.out.print(" I: 3");
						System.out.print(" D: " + d);
						System.out.print(" BAR: " + d);
						System.out.print(" M_PROM: 57005");
						System.out.print(" Output Y: " + am.liesAusgang(0, 12));
						if (Test_single_ok)
							System.out.println(" Passed.");
						else
							System.out.println(" Failed.");
						Test_single_ok = true;
					}
				}
			}
		}
		if (DebugLevel >= 1 || !Test_ok) {
			if (Test_ok)
				System.out.println("CJP test PASSED");
			else
				System.out.println("CJP test FAILED");
		}
		return Test_ok;
	}

	// ----------------------------------------------------------------------------

	private boolean testCONT() {
		boolean Test_single_ok = true;
		boolean Test_ok = true;

		// nicht vergessen: I kommt volle 4 bit
		if (DebugLevel >= 1)
			System.out.println("testing AM2910 command CONT:");
		for (int cc = 0; cc < 2; cc++) {
			for (int ccen = 0; ccen < 2; ccen++) {
				// Before each of the four /CC,/CCEN sweeps, all inputs are zeroed with I=0, so
				// every sweep starts from the same setting.
				am.setzeEingang(0, 1, 0); // /CC
				am.setzeEingang(1, 1, 0); // /CCEN
				am.setzeEingang(2, 4, 0); // I, hex
				am.setzeEingang(6, 12, 0); // D
				am.setzeEingang(18, 12, 0); // BAR
				for (int d = 0; d < 4096; d++) {
					am.setzeEingang(0, 1, cc); // /CC
					am.setzeEingang(1, 1, ccen); // /CCEN
					am.setzeEingang(2, 4, 14); // I, hex
					am.setzeEingang(6, 12, d); // D
					am.setzeEingang(18, 12, d); // BAR									
					// The expected Y is d+1 wrapped to 12 bits: d=7 gives 8, and d=4095 gives 0.
					if (am.liesAusgang(0, 12) != (d + 1) % 4096) // Roll
						// over ;)
						Test_single_ok = Test_ok = ergebnis = false;
					if (DebugLevel >= 2 || !Test_single_ok) {
						System.out.print("Input CC: " + cc);
						System.out.print(" CCEN: " + ccen);
						System.out.print(" I: 14");
						System.out.print(" BAR: 57005");
						System.out.print(" M_PROM: 57005");
						System.out.print(" Output Y: " + am.liesAusgang(0, 12));
						if (Test_single_ok)
							System.out.println(" Passed.");
						else
							System.out.println(" Failed.");
						Test_single_ok = true;
					}
				}
			}
		}
		if (DebugLevel >= 1 || !Test_ok) {
			if (Test_ok)
				System.out.println("CONT test PASSED");
			else
				System.out.println("CONT test FAILED");
		}
		return Test_ok;
	}
}

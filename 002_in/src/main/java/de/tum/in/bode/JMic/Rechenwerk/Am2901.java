package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Modell.nFalse;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/**
 * Bit-level model of an Am2901 slice built from sub-blocks: 38 inputs (A, B, D, Cin, I0-I8, shift
 * lines) and 24 outputs (16 result bits, four ALU flags, two status lines per shift unit).
 */
class Am2901 extends HBlock implements IAm2901 {
	// halte die unterbloecke da, die wir brauchen
	private RAMRegister register;
	private RegisterNBit qreg;
	private ALUSchiebeeinheit RAMSchiebe;
	private ALUSchiebeeinheit QSchiebe;
	private QEnableSteuerung qEnables;
	private QuellOp quellop;
	private nFalse Zero;
	private VerzweigungBreit vRamA;
	private VerzweigungBreit vAluF;
	private VerzweigungBreit vQReg;
	private Verzweigung vI6;
	private Verzweigung vI7;
	private Verzweigung vI8;
	private MuxNxN ausgabemux;
	private Alu alu;
	private Not muxNot;
	private Or muxOr;

	public Am2901() {
		super(38, 24);
		neuerUnterblock(register = new RAMRegister());

		neuerUnterblock(RAMSchiebe = new ALUSchiebeeinheit());
		neuerUnterblock(QSchiebe = new ALUSchiebeeinheit());
		neuerUnterblock(qreg = new RegisterNBit(16));
		neuerUnterblock(quellop = new QuellOp());
		neuerUnterblock(alu = new Alu());
		neuerUnterblock(Zero = new nFalse(16));
		neuerUnterblock(vI6 = new Verzweigung(2));
		neuerUnterblock(vI7 = new Verzweigung(5));
		neuerUnterblock(vI8 = new Verzweigung(5));
		neuerUnterblock(qEnables = new QEnableSteuerung());

		// Layer 0 of vRamA feeds quellop, layer 1 feeds the output mux, so the A register value
		// reaches both without a second read.
		neuerUnterblock(vRamA = new VerzweigungBreit(16, 2)); // 0 hinterste schicht fuer A, eins
																											// fuer B
		neuerUnterblock(vAluF = new VerzweigungBreit(16, 3)); // 2 mit Verzeigung, eins ohne
																											// Verzweigung fuer Schiebeeeinheiten
		neuerUnterblock(vQReg = new VerzweigungBreit(16, 2));
		// Data input 0-15 takes the A register and 16-31 takes the ALU result F; the select line
		// comes from muxOr.
		neuerUnterblock(ausgabemux = new MuxNxN(2, 16)); // eins fuer A, eins fuer F

		neuerUnterblock(muxNot = new Not());
		neuerUnterblock(muxOr = new Or(3));

		// Cin is input 24; firstrun sets it through the same pin.
		verbindeEingang(24, alu, 0); // Cin

		// M Beinchen verschalten: erst regA, dann regB
		for (int i = 0; i < 4; i++) {
			// Register pins 0 and 1 are taken by I7 and I8, so the A address starts at pin 2 and
			// the B address at pin 6.
			verbindeEingang(0 + i, register, 0 + 2 + i); // Anschl. A
			verbindeEingang(4 + i, register, 4 + 2 + i); // Anschl. B
		}
		// MSchiebe Schieberichtung und Schiebeeingang
		// nicht direkt weiterverarbeitet, sondern als von ausen kommende indirekte Fckt
		// eines Blockes realisieren
		verbindeEingang(34, RAMSchiebe, 2);
		verbindeEingang(35, RAMSchiebe, 3);
		// QSchiebe Schieberichtung und Schiebeeingang
		verbindeEingang(36, QSchiebe, 2);
		verbindeEingang(37, QSchiebe, 3);

		// I0-I5
		verbindeEingang(25, quellop, 0);
		verbindeEingang(26, quellop, 1);
		verbindeEingang(27, quellop, 2);

		verbindeEingang(28, alu, 33);
		verbindeEingang(29, alu, 34);
		verbindeEingang(30, alu, 35);

		// I6 I7 I8
		verbindeEingang(31, vI6, 0);
		verbindeEingang(32, vI7, 0);
		verbindeEingang(33, vI8, 0);

		// Verzweigungen nochmal anders: erst alle ausgehenden bauteile, dann alle eingehenden
		// anbringen
		verbindeUnterbloecke(vI7, 0, register, 0);
		verbindeUnterbloecke(vI8, 0, register, 1);

		verbindeUnterbloecke(vI6, 0, muxOr, 0);
		verbindeUnterbloecke(vI7, 1, muxNot, 0);
		verbindeUnterbloecke(muxNot, 0, muxOr, 1);
		verbindeUnterbloecke(vI8, 1, muxOr, 2);
		// Mux select is I6 OR NOT I7 OR I8; only when I6=0, I7=1, I8=0 does the output show A
		// instead of F.
		verbindeUnterbloecke(muxOr, 0, ausgabemux, ausgabemux.In_Auswahl());
		// SQENB
		verbindeUnterbloecke(vI6, 1, qEnables, 0);
		verbindeUnterbloecke(vI7, 2, qEnables, 1);
		verbindeUnterbloecke(vI8, 2, qEnables, 2);
		verbindeUnterbloecke(qEnables, 0, qreg, 0); // QENB steuerung mit qreg verbinden
		// schiebeeinheiten
		verbindeUnterbloecke(vI7, 3, RAMSchiebe, 0);
		verbindeUnterbloecke(vI8, 3, RAMSchiebe, 1);
		verbindeUnterbloecke(vI7, 4, QSchiebe, 0);
		verbindeUnterbloecke(vI8, 4, QSchiebe, 1);

		for (int i = 0; i < 16; i++) {

			// AusgangA als Eingang in quellop und in den Ausgabemultiplexer
			verbindeUnterbloecke(register, 0 + i, vRamA, 0 + i);
			// quellop inputs are grouped after its three I0-I2 select pins: D at 3, A at 19, B at
			// 35, zero at 51, Q at 67, sixteen bits each.
			verbindeUnterbloecke(vRamA, 0 + i, quellop, 16 + 3 + i);
			verbindeUnterbloecke(vRamA, 0 + 16 + i, ausgabemux, 0 + i);
			verbindeUnterbloecke(register, 16 + i, quellop, 32 + 3 + i);
			// eingang
			verbindeEingang(8 + i, quellop, 0 + 3 + i);
			// null
			verbindeUnterbloecke(Zero, i, quellop, 3 + 16 + 32 + i);
			// qreg
			verbindeUnterbloecke(qreg, 0 + i, vQReg, 0 + i);
			verbindeUnterbloecke(vQReg, i + 0, quellop, 16 + 32 + 16 + 3 + i);
			verbindeUnterbloecke(vQReg, i + 16, QSchiebe, 4 + i);

			// alles an Quellop ran
			verbindeUnterbloecke(quellop, 0 + i, alu, 0 + 1 + i);
			verbindeUnterbloecke(quellop, 16 + i, alu, 16 + 1 + i);
			// ALU erzeugt Ausgabebits fuer schiebeeinheiten, qreg und output
			verbindeUnterbloecke(alu, 0 + i, vAluF, 0 + i);
			verbindeUnterbloecke(vAluF, i + 0, ausgabemux, 0 + i + 16);
			verbindeUnterbloecke(vAluF, i + 16, qEnables, 0 + 16 + 3 + i);
			verbindeUnterbloecke(vAluF, i + 32, RAMSchiebe, 4 + i);
			// Ausgaenge der Schiebeeinheiten zurueck in Register und Q-Steuerung
			verbindeUnterbloecke(RAMSchiebe, 0 + 2 + i, register, 0 + 4 + 6 + i);
			verbindeUnterbloecke(QSchiebe, 0 + 2 + i, qEnables, 0 + 3 + i);

			// q Enables
			verbindeUnterbloecke(qEnables, 0 + 1 + i, qreg, 0 + 1 + i);
		}
		// ausgang
		for (int i = 0; i < 16; i++) {
			verbindeAusgang(ausgabemux, 0 + i, 0 + i);
		}
		// extra ausgaenge der ALU und der Schiebeeinheiten
		verbindeAusgang(alu, 16, 16);
		verbindeAusgang(alu, 17, 17);
		verbindeAusgang(alu, 18, 18);
		verbindeAusgang(alu, 19, 19);
		verbindeAusgang(RAMSchiebe, 0, 20);
		verbindeAusgang(RAMSchiebe, 1, 21);
		verbindeAusgang(QSchiebe, 0, 22);
		verbindeAusgang(QSchiebe, 1, 23);

		// Flachklopfen wie im MicSimulator, damit der Baustein auch allein simuliert werden kann
		entferneEbene(1000);
		reset();
	}

	/**
	 * Fuellt ein bestimmtes Register mit einem Integerwert
	 * @param nummer
	 *            welches register
	 * @param wert
	 *            welcher Wert
	 */
	public boolean setzeAllzweckRegister(int nummer, int wert) {
		// Always returns true; range checks on nummer are left to RAMRegister.
		register.setzeRegister(nummer, wert);
		return true;
	}

	/**
	 * Fuellt das q-register mit einem Integerwert
	 * 
	 * @param wert
	 *            welcher Wert
	 */
	public boolean setzeQRegister(int wert) {
		qreg.setzeInt(wert);
		return true;
	}

	/**
	 * liest Integerwert eines bestimmten Register aus
	 * @param nummer
	 *            welches register
	 */
	public int liesAllzweckRegister(int nummer) {
		return register.liesRegister(nummer);

	}

	/**
	 * liest Integerwert aus qreg aus
	 * 
	 */
	public int liesQRegister() {
		return (qreg.liesInt());
	}

	/**
	 * Prints the carry value and drives input 24.
	 */
	void firstrun(boolean Cin) {
		if (Cin) {
			System.out.println("Cin!");
		} else {
			System.out.println("not Cin!");
		}
		setzeEingang(24, Cin);

	}

}

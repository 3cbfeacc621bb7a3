/*
 * Builds a status and shift control unit purely by creating sub-blocks and wiring them together.
 * Six instruction bits are fanned out to a decoder, a test logic, a carry selector and a 4x4
 * multiplexer. The decoder combines the incoming flags with the current contents of the two status
 * registers, MSR and MueSR, and produces a data bit and a write-enable bit for each register bit.
 * Each enable is ANDed with an inverted external enable input before it reaches its register. The
 * register outputs feed back into the decoder, multiplexer, carry selector and shift control, and
 * the constructor ends by flattening the hierarchy and calling reset.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Multiplexer2x1;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

public class Am2904 extends HBlock implements IAm2904 {
	// Unterbloecke
	private StatusRegister MSR;
	private StatusRegister MueSR;
	private Am2904Dekodierung Dek;
	private Am2904Testlogik Test;
	private Am2904Carry Carry;
	private Am2904Schiebesteuerung SchiebeSt;
	// ausgelagerte Primitive
	private And[] AndMSR = new And[4];
	private And[] AndMueSR = new And[4];

	private Not NEMSR;
	private Not NEMueSR;
	private Verzweigung NotEnableMSR;
	private Verzweigung NotEnableMueSR;

	private MuxNxN Mux;

	/**
	 * Fan-outs of instruction bits 0 to 5; each width matches the number of consumers wired below,
	 * e.g. I5 feeds four: decoder, test logic, carry selector and a multiplexer select line.
	 */
	private Verzweigung I0;
	private Verzweigung I1;
	private Verzweigung I2;
	private Verzweigung I3;
	private Verzweigung I4;
	private Verzweigung I5;

	/**
	 * Fan-outs of the incoming flags and of both registers' flags; for each of them output 0 goes
	 * to the decoder and output 1 to the multiplexer.
	 */
	private Verzweigung vI_C;
	private Verzweigung vI_Z;
	private Verzweigung vI_N;
	private Verzweigung vI_OVR;
	private Verzweigung vMSR_C;
	private Verzweigung vMSR_Z;
	private Verzweigung vMSR_N;
	private Verzweigung vMSR_OVR;
	private Verzweigung vMueSR_C;
	private Verzweigung vMueSR_Z;
	private Verzweigung vMueSR_N;
	private Verzweigung vMueSR_OVR;

	/**
	 * Carry path of the MSR: the decoder's carry enable is split between an OR with shift control
	 * output 5 and the multiplexer MSR_C_Mux, so shift control can raise the MSR carry enable even
	 * when the decoder leaves it low.
	 */
	private Verzweigung vMSR_C_Enable;
	private Multiplexer2x1 MSR_C_Mux;
	private Or MSR_C_OR;

	public Am2904() {
		// The wiring below uses inputs 0 to 22 and outputs 0 to 5. Inputs: 0-5 are instruction
		// bits, 6-10 and 19-22 go to shift control, 11-12 go to the carry selector, 13-14 are
		// register enables, and 15-18 are the incoming C, Z, N and OVR flags. Outputs: 0 is the
		// test result, 1 is the carry, and 2-5 come from shift control.
		super(24-1, 6);
		neuerUnterblock(MSR = new StatusRegister());
		neuerUnterblock(MueSR = new StatusRegister());
		neuerUnterblock(Dek = new Am2904Dekodierung());
		neuerUnterblock(SchiebeSt = new Am2904Schiebesteuerung());
		neuerUnterblock(Test = new Am2904Testlogik());
		neuerUnterblock(Carry = new Am2904Carry());
		neuerUnterblock(NEMSR = new Not());
		neuerUnterblock(NEMueSR = new Not());
		neuerUnterblock(MSR_C_Mux = new Multiplexer2x1());
		neuerUnterblock(Mux = new MuxNxN(4, 4));
		neuerUnterblock(MSR_C_OR = new Or(2));

		for (int i = 0; i < 4; i++) {
			neuerUnterblock(AndMSR[i] = new And(2));
			neuerUnterblock(AndMueSR[i] = new And(2));
		}

		neuerUnterblock(NotEnableMSR = new Verzweigung(4));
		neuerUnterblock(NotEnableMueSR = new Verzweigung(4));

		neuerUnterblock(I0 = new Verzweigung(2));
		neuerUnterblock(I1 = new Verzweigung(3));
		neuerUnterblock(I2 = new Verzweigung(3));
		neuerUnterblock(I3 = new Verzweigung(3));
		neuerUnterblock(I4 = new Verzweigung(3));
		neuerUnterblock(I5 = new Verzweigung(4));

		neuerUnterblock(vMSR_C_Enable = new Verzweigung(2));

		neuerUnterblock(vI_C = new Verzweigung(3));
		neuerUnterblock(vI_Z = new Verzweigung(2));
		neuerUnterblock(vI_N = new Verzweigung(4));
		neuerUnterblock(vI_OVR = new Verzweigung(3));
		neuerUnterblock(vMSR_C = new Verzweigung(4));
		neuerUnterblock(vMSR_Z = new Verzweigung(2));
		neuerUnterblock(vMSR_N = new Verzweigung(4));
		neuerUnterblock(vMSR_OVR = new Verzweigung(2));
		neuerUnterblock(vMueSR_C = new Verzweigung(4));
		neuerUnterblock(vMueSR_Z = new Verzweigung(3));
		neuerUnterblock(vMueSR_N = new Verzweigung(3));
		neuerUnterblock(vMueSR_OVR = new Verzweigung(3));

		// Verzweigungen mit Dekoder verbinden
		verbindeEingang(0, I0, 0);
		verbindeEingang(1, I1, 0);
		verbindeEingang(2, I2, 0);
		verbindeEingang(3, I3, 0);
		verbindeEingang(4, I4, 0);
		verbindeEingang(5, I5, 0);

		verbindeEingang(15, vI_C, 0);

		verbindeEingang(16, vI_Z, 0);
		verbindeEingang(17, vI_N, 0);
		verbindeEingang(18, vI_OVR, 0);

		// The decoder forms its instruction number from its inputs 12 to 16 as bit weights 1, 2,
		// 4, 8, 16; for example I0=1 and I2=1 give 5, which inverts the MSR.
		verbindeUnterbloecke(I0, 0, Dek, 12);
		verbindeUnterbloecke(I1, 0, Dek, 13);
		verbindeUnterbloecke(I2, 0, Dek, 14);
		verbindeUnterbloecke(I3, 0, Dek, 15);
		verbindeUnterbloecke(I4, 0, Dek, 16);
		verbindeUnterbloecke(I5, 0, Dek, 17);

		verbindeUnterbloecke(vI_C, 0, Dek, 0);
		verbindeUnterbloecke(vI_Z, 0, Dek, 1);
		verbindeUnterbloecke(vI_N, 0, Dek, 2);
		verbindeUnterbloecke(vI_OVR, 0, Dek, 3);
		// Current register contents return to decoder inputs 4-7 (MueSR) and 8-11 (MSR), so
		// instructions such as swap, invert or single-bit set can keep or reuse the old values.
		verbindeUnterbloecke(vMueSR_C, 0, Dek, 4);
		verbindeUnterbloecke(vMueSR_Z, 0, Dek, 5);
		verbindeUnterbloecke(vMueSR_N, 0, Dek, 6);
		verbindeUnterbloecke(vMueSR_OVR, 0, Dek, 7);
		verbindeUnterbloecke(vMSR_C, 0, Dek, 8);
		verbindeUnterbloecke(vMSR_Z, 0, Dek, 9);
		verbindeUnterbloecke(vMSR_N, 0, Dek, 10);
		verbindeUnterbloecke(vMSR_OVR, 0, Dek, 11);

		// Dekoder mit MSR verbinden (AND + OR + MUX)
		verbindeUnterbloecke(Dek, 8, vMSR_C_Enable, 0);
		verbindeUnterbloecke(vMSR_C_Enable, 0, MSR_C_OR, 0);
		verbindeUnterbloecke(vMSR_C_Enable, 1, MSR_C_Mux, 0);

		// AND gate 0 takes the OR result rather than decoder output 8; gates 1-3 take decoder
		// outputs 10, 12 and 14 as the Z, N and OVR enables.
		verbindeUnterbloecke(MSR_C_OR, 0, AndMSR[0], 1);
		verbindeUnterbloecke(Dek, 10, AndMSR[1], 1);
		verbindeUnterbloecke(Dek, 12, AndMSR[2], 1);
		verbindeUnterbloecke(Dek, 14, AndMSR[3], 1);

		verbindeUnterbloecke(Dek, 0, AndMueSR[0], 1);
		verbindeUnterbloecke(Dek, 2, AndMueSR[1], 1);
		verbindeUnterbloecke(Dek, 4, AndMueSR[2], 1);
		verbindeUnterbloecke(Dek, 6, AndMueSR[3], 1);

		// Decoder output 9 carries the MSR carry data and reaches MSR pin 1 only through
		// MSR_C_Mux, whose other inputs are the carry enable and shift control output 4.
		verbindeUnterbloecke(Dek, 9, MSR_C_Mux, 2);

		// Odd register pins take data bits from the decoder's odd outputs; even pins take the
		// gated enables.
		verbindeUnterbloecke(MSR_C_Mux, 0, MSR, 1);
		verbindeUnterbloecke(Dek, 11, MSR, 3);
		verbindeUnterbloecke(Dek, 13, MSR, 5);
		verbindeUnterbloecke(Dek, 15, MSR, 7);
		verbindeUnterbloecke(Dek, 1, MueSR, 1);
		verbindeUnterbloecke(Dek, 3, MueSR, 3);
		verbindeUnterbloecke(Dek, 5, MueSR, 5);
		verbindeUnterbloecke(Dek, 7, MueSR, 7);

		// SchiebeSteuerung
		verbindeEingang(6, SchiebeSt, 0);
		verbindeEingang(7, SchiebeSt, 1);
		verbindeEingang(8, SchiebeSt, 2);
		verbindeEingang(9, SchiebeSt, 3);
		verbindeEingang(10, SchiebeSt, 4);
		// Takt
		verbindeEingang(19, SchiebeSt, 5);
		verbindeEingang(20, SchiebeSt, 6);
		verbindeEingang(21, SchiebeSt, 7);
		verbindeEingang(22, SchiebeSt, 8);

		// Eingang von Verzweigungen
		verbindeUnterbloecke(vI_C, 2, SchiebeSt, 13);
		verbindeUnterbloecke(vI_N, 2, SchiebeSt, 11);
		verbindeUnterbloecke(vI_OVR, 2, SchiebeSt, 12);
		verbindeUnterbloecke(vMSR_C, 2, SchiebeSt, 9);
		verbindeUnterbloecke(vMSR_N, 2, SchiebeSt, 10);

		// Ausgang von LeftIn und Multiplizierbar
		verbindeUnterbloecke(SchiebeSt, 5, MSR_C_OR, 1);
		verbindeUnterbloecke(SchiebeSt, 4, MSR_C_Mux, 1);

		// RightShift Q0
		verbindeAusgang(SchiebeSt, 0, 2);
		// C
		verbindeAusgang(SchiebeSt, 1, 3);
		// N
		verbindeAusgang(SchiebeSt, 2, 4);
		// Z
		verbindeAusgang(SchiebeSt, 3, 5);

		// Verbindung des MSR mit den Verzweigungen
		verbindeUnterbloecke(MSR, 0, vMSR_C, 0);
		// Register outputs 0-3 are C, Z, N, OVR, the same order in which the decoder reads and
		// writes them.
		verbindeUnterbloecke(MSR, 1, vMSR_Z, 0);
		verbindeUnterbloecke(MSR, 2, vMSR_N, 0);
		verbindeUnterbloecke(MSR, 3, vMSR_OVR, 0);

		// Verbindung des MSR mit den Decodierern (AND Operatoren)
		verbindeUnterbloecke(AndMSR[0], 0, MSR, 0);
		verbindeUnterbloecke(AndMSR[1], 0, MSR, 2);
		verbindeUnterbloecke(AndMSR[2], 0, MSR, 4);
		verbindeUnterbloecke(AndMSR[3], 0, MSR, 6);

		// Verbindung des Register MueSR mit den Verzweigungen
		verbindeUnterbloecke(MueSR, 0, vMueSR_C, 0);
		verbindeUnterbloecke(MueSR, 1, vMueSR_Z, 0);
		verbindeUnterbloecke(MueSR, 2, vMueSR_N, 0);
		verbindeUnterbloecke(MueSR, 3, vMueSR_OVR, 0);

		// Verbindung der AND Elemente mit dem Register MueSR
		verbindeUnterbloecke(AndMueSR[0], 0, MueSR, 0);
		verbindeUnterbloecke(AndMueSR[1], 0, MueSR, 2);
		verbindeUnterbloecke(AndMueSR[2], 0, MueSR, 4);
		verbindeUnterbloecke(AndMueSR[3], 0, MueSR, 6);

		// Input Dekodierung - Carry
		verbindeUnterbloecke(I1, 2, Carry, 7);
		// With block input 12 low, the carry selector passes block input 11 through. Otherwise, I5
		// low picks MueSR C and I5 high picks MSR C, inverted when I3 is high and I2 and I1 are
		// low. For example, input 12 high with I5=0, I3=1, I2=0, I1=0 gives the inverse of MueSR
		// C.
		verbindeUnterbloecke(I2, 2, Carry, 6);
		verbindeUnterbloecke(I3, 2, Carry, 5);
		verbindeUnterbloecke(I5, 2, Carry, 4);
		// CEINs
		verbindeEingang(11, Carry, 3);
		verbindeEingang(12, Carry, 2);
		verbindeUnterbloecke(vMueSR_C, 3, Carry, 0);
		verbindeUnterbloecke(vMSR_C, 3, Carry, 1);
		
		verbindeAusgang(Carry, 0, 1);

		// Input Dekodierung - Testlogik
		verbindeUnterbloecke(I0, 1, Test, 6);
		// Test logic receives all six instruction bits, the four flags chosen by the multiplexer,
		// and N from both the incoming flags and the MSR; its result becomes block output 0.
		verbindeUnterbloecke(I1, 1, Test, 7);
		verbindeUnterbloecke(I2, 1, Test, 8);
		verbindeUnterbloecke(I3, 1, Test, 9);
		verbindeUnterbloecke(I4, 1, Test, 10);
		verbindeUnterbloecke(I5, 1, Test, 11);

		// CineN und CineN_Minus1
		verbindeUnterbloecke(vI_N, 3, Test, 4);
		verbindeUnterbloecke(vMSR_N, 3, Test, 5);

		// A Inputs
		verbindeUnterbloecke(Mux, 0, Test, 0);
		verbindeUnterbloecke(Mux, 1, Test, 1);
		verbindeUnterbloecke(Mux, 2, Test, 2);
		verbindeUnterbloecke(Mux, 3, Test, 3);
		verbindeAusgang(Test, 0, 0);

		// Enables der Register (MSR und MueSR)
		verbindeEingang(13, NEMSR, 0);
		// The enables are active low: inputs 13 and 14 are inverted before the AND gates, so a
		// register's enable pin is high only when the external input is low and the decoder
		// enables that bit.
		verbindeEingang(14, NEMueSR, 0);

		verbindeUnterbloecke(NEMSR, 0, NotEnableMSR, 0);
		verbindeUnterbloecke(NEMueSR, 0, NotEnableMueSR, 0);
		for (int i = 0; i < 4; i++) {
			verbindeUnterbloecke(NotEnableMueSR, i, AndMueSR[i], 0);
			verbindeUnterbloecke(NotEnableMSR, i, AndMSR[i], 0);
		}

		// Bits mit Mux verbinden

		// Auswahl durch Bit 4 und 5 (2^0 und 2^1) (I4 I5)

		verbindeUnterbloecke(vMueSR_C, 1, Mux, 0);
		// Multiplexer groups of four, in order, are MueSR, MueSR again, MSR and the incoming
		// flags, so the MueSR flags fill two of the four groups selected by I4 and I5.
		verbindeUnterbloecke(vMueSR_Z, 1, Mux, 1);
		verbindeUnterbloecke(vMueSR_N, 1, Mux, 2);
		verbindeUnterbloecke(vMueSR_OVR, 1, Mux, 3);

		verbindeUnterbloecke(vMueSR_C, 2, Mux, 4);
		verbindeUnterbloecke(vMueSR_Z, 2, Mux, 5);
		verbindeUnterbloecke(vMueSR_N, 2, Mux, 6);
		verbindeUnterbloecke(vMueSR_OVR, 2, Mux, 7);

		verbindeUnterbloecke(vMSR_C, 1, Mux, 8);
		verbindeUnterbloecke(vMSR_Z, 1, Mux, 9);
		verbindeUnterbloecke(vMSR_N, 1, Mux, 10);
		verbindeUnterbloecke(vMSR_OVR, 1, Mux, 11);

		verbindeUnterbloecke(vI_C, 1, Mux, 12);
		verbindeUnterbloecke(vI_Z, 1, Mux, 13);
		verbindeUnterbloecke(vI_N, 1, Mux, 14);
		verbindeUnterbloecke(vI_OVR, 1, Mux, 15);

		verbindeUnterbloecke(I4, 2, Mux, Mux.In_Auswahl() + 0);
		verbindeUnterbloecke(I5, 3, Mux, Mux.In_Auswahl() + 1);

		// Flachklopfen wie im MicSimulator, damit der Baustein auch allein simuliert werden kann
		entferneEbene(1000);
		reset();
	}

	/**
	 * Writes the MSR through StatusRegister.setze instead of through the input pins, bypassing
	 * decoder and enable gating; the result is whatever setze returns.
	 */
	public boolean setzeMSR(byte wert) {
		return MSR.setze(wert);
	}

	public boolean setzeMueSR(byte wert) {
		return MueSR.setze(wert);
	}

	/**
	 * Returns the current MSR contents packed in a byte by StatusRegister.lies.
	 */
	public byte liesMSR() {
		return MSR.lies();
	}

	public byte liesMueSR() {
		return MueSR.lies();
	}
}

/*
 * Builds a 16-bit ALU by computing eight operations side by side and routing every unit's 20
 * output bits into one multiplexer. Input 0 (carry), inputs 1-16 (R) and inputs 17-32 (S) are
 * fanned out to the units. The three FS bits at 33-35 go to the multiplexer's select ports, and
 * the multiplexer's 20 outputs become outputs 0-19.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

public class Alu extends HBlock implements IAlu {	
	// Eingang: 1 Bit Carry, 16 Bit R (=A), 16 Bit S (= B), 3 Bit FS
	// Ausgang: 16 Bit Ergebnis, Zero, Neg, Carry, OVR

	private MuxNxN mux;
	private VerzweigungBreit vR;
	private VerzweigungBreit vS;
	private Verzweigung vCarry;
	private AddAlu ADDadd;
	private AddAlu SUBRadd;
	private AddAlu SUBSadd;
	private OrAlu ORor;
	private AndAlu ANDand;
	private AndAlu NOTRSand;
	private ExorAlu xor;
	private ExNorAlu xNor;
	private Not NOTRSnot;
	private Not SUBSnot;
	private Not SUBRnot;

	public Alu() {
		super(36, 20);
		int ausgangsBreite = 20;


		// Each VerzweigungBreit(16, 8) has 128 outputs, with copy k at k*16 to k*16+15. Copy 0
		// feeds ADDadd, 1 the subtract-R path, 2 the subtract-S path, 3 ORor, 4 ANDand, 5 the
		// NOT-R path, 6 xor and 7 xNor; e.g. R bit 5 leaves vR at 3*16+5 = 53 into ORor input 5.
		neuerUnterblock(vR = new VerzweigungBreit(16, 8));
		neuerUnterblock(vS = new VerzweigungBreit(16, 8));
		neuerUnterblock(vCarry = new Verzweigung(3));

		neuerUnterblock(ADDadd = new AddAlu());
		neuerUnterblock(SUBRadd = new AddAlu());
		neuerUnterblock(SUBSadd = new AddAlu());
		neuerUnterblock(ORor = new OrAlu());
		neuerUnterblock(ANDand = new AndAlu());
		neuerUnterblock(NOTRSand = new AndAlu());
		neuerUnterblock(xor = new ExorAlu());
		neuerUnterblock(xNor = new ExNorAlu());
		neuerUnterblock(NOTRSnot = new Not(16));
		neuerUnterblock(SUBSnot = new Not(16));
		neuerUnterblock(SUBRnot = new Not(16));

		neuerUnterblock(mux = new MuxNxN(8, ausgangsBreite));
		
		// Only the three adder-based units take the carry, and each AddAlu reads input 32 as its
		// carry-in.
		verbindeEingang(0, vCarry, 0);

		verbindeUnterbloecke(vCarry, 0, ADDadd, 32);
		verbindeUnterbloecke(vCarry, 1, SUBRadd, 32);
		verbindeUnterbloecke(vCarry, 2, SUBSadd, 32);
		
		for (int i = 0; i < 16; i++) {
			verbindeEingang(1+i, vR, i);

			verbindeUnterbloecke(vR, i, ADDadd, 0+i);
			// R is inverted before SUBRadd, so that adder computes S + not R + carry, which equals
			// S - R in 16-bit two's complement when carry is 1.
			verbindeUnterbloecke(vR, i+16, SUBRnot, i);
			verbindeUnterbloecke(SUBRnot, i, SUBRadd, 0+i);
			verbindeUnterbloecke(vR, i+32, SUBSadd, 0+i);
			verbindeUnterbloecke(vR, i+48, ORor, 0+i);
			verbindeUnterbloecke(vR, i+64, ANDand, 0+i);
			verbindeUnterbloecke(vR, i+80, NOTRSnot, i);
			// NOTRSand receives the inverted R here and plain S below.
			verbindeUnterbloecke(NOTRSnot, i, NOTRSand, 0+i);
			verbindeUnterbloecke(vR, i+96, xor, 0+i);
			verbindeUnterbloecke(vR, i+112, xNor, 0+i);
		
		}
		
		for (int i = 0; i < 16; i++) {
			verbindeEingang(17+i, vS, i);
			
			verbindeUnterbloecke(vS, i, ADDadd, 16+i);
			verbindeUnterbloecke(vS, i+16, SUBRadd, 16+i);
			// Mirror of the subtract-R path: S is inverted, so SUBSadd computes R + not S + carry,
			// which is R - S when carry is 1.
			verbindeUnterbloecke(vS, i+32, SUBSnot, i);
			verbindeUnterbloecke(SUBSnot, i, SUBSadd, 16+i);
			verbindeUnterbloecke(vS, i+48, ORor, 16+i);
			verbindeUnterbloecke(vS, i+64, ANDand, 16+i);
			verbindeUnterbloecke(vS, i+80, NOTRSand, 16+i);
			verbindeUnterbloecke(vS, i+96, xor, 16+i);
			verbindeUnterbloecke(vS, i+112, xNor, 16+i);
		}

		//ausgang muxer und outputs
		for ( int i =0; i< ausgangsBreite; i++){
			// Unit k's output i goes to mux input k*20 + i, so the listing order here fixes the
			// group number of each unit. For example, SUBSadd's carry flag (its output 18) lands
			// on 2*20 + 18 = 58.
			verbindeUnterbloecke(ADDadd, 0+i, mux, 0 + i);
			verbindeUnterbloecke(SUBRadd, 0+i, mux, 0 + 1*ausgangsBreite + i);
			verbindeUnterbloecke(SUBSadd, 0+i, mux, 0 + 2*ausgangsBreite + i);
			verbindeUnterbloecke(ORor, 0+i, mux, 0 + 3*ausgangsBreite + i);
			verbindeUnterbloecke(ANDand, 0+i, mux, 0 + 4*ausgangsBreite + i);
			verbindeUnterbloecke(NOTRSand, 0+i, mux, 0 + 5*ausgangsBreite + i);
			verbindeUnterbloecke(xor, 0+i, mux, 0 + 6*ausgangsBreite + i);
			verbindeUnterbloecke(xNor, 0+i, mux, 0 + 7*ausgangsBreite + i);

		}
		//FS: Auswahl der Operation
		for (int i = 0; i<3; i++){
			// FS bit i (input 33+i) drives select port In_Auswahl()+i, keeping FS0, FS1 and FS2 in
			// order.
			verbindeEingang(33+i, mux, mux.In_Auswahl()+i);
		}
		
		//ausgang zu ALUout
		for (int i=0; i<16; i++){
			verbindeAusgang(mux, 0+i, 0+i);
		}
		
		//Null, Neg, Carry,OVR von allen holen
		verbindeAusgang(mux, 16, 16); // Null
		verbindeAusgang(mux, 17, 17); // Neg
		verbindeAusgang(mux, 18, 18); // Carry
		verbindeAusgang(mux, 19, 19); // Overflow
		
	}
}

package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.False;
import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;
import de.tum.in.bode.JMic.Primitive.Xor;

/**
   Funktion: <code>~(A XOR B)</code>
   32 Bits = 16+16Bit
   Eingänge: a0-a15, b0-b15
   Ausgänge: z0-z15, Zero, Sign, C, OVR
*/
public class ExNorAlu extends HBlock implements IALULogOp {

    /**
     * One XOR per bit pair; the 16-wide Not turns each into XNOR.
     */
    private Xor xors [] = new Xor[16]; // 16 Xor für a0-a15 und b0-b15
    private Not ergebnisNot;
    private Not zeroNot;
    private VerzweigungBreit vErgebnis;
    private Or zeroOr;
    private Verzweigung vSign;
    private False carryFalse, ovrFalse;
    
    /**
       Konstruktor
    */
    public ExNorAlu() {
	super(32, 20); 

	// Von außen können diese Unterteile nicht erreicht werden
	neuerUnterblock(ergebnisNot = new Not(16)); // Exnor, 16-bit, 16 Inputs
	neuerUnterblock(zeroNot = new Not());
	neuerUnterblock(vErgebnis = new VerzweigungBreit(16, 2));
	neuerUnterblock(zeroOr = new Or(16));
	// Two branches of the top result bit: one into zeroOr, one out to Sign.
	neuerUnterblock(vSign = new Verzweigung(2));
	neuerUnterblock(carryFalse = new False());
	neuerUnterblock(ovrFalse = new False());

	for(int i=0;i<16;i++) {
	    // Exnor 
	    neuerUnterblock(xors[i] = new Xor());
	    verbindeEingang(0+i, xors[i], 0); // a0-a15 ==> erste xor-Pins
	    verbindeEingang(16+i, xors[i], 1); // b0-b15 ==> zweite xor-Pins 

	    verbindeUnterbloecke(xors[i], 0, ergebnisNot, i);
	    
	    verbindeUnterbloecke(ergebnisNot, i, vErgebnis, i);

	    verbindeAusgang(vErgebnis, i, 0+i); // z0-z15 ==> Bits 0-15
	}

	// Only bits 0 to 14 enter zeroOr directly; the top bit joins at pin 15 through vSign.
	for(int i=0; i<15; i++)
	    verbindeUnterbloecke(vErgebnis, 16+i, zeroOr, i);

	// hoechstes Ergebnisbit geht ueber vSign an Sign und zeroOr
	verbindeUnterbloecke(vErgebnis, 31, vSign, 0); 

	verbindeUnterbloecke(vSign, 0, zeroOr, 15);
	verbindeUnterbloecke(zeroOr, 0, zeroNot, 0);

	// Zero is high only when all 16 result bits are low.
	verbindeAusgang(zeroNot, 0, 16); // Zero ==> pin 16
	verbindeAusgang(vSign, 1, 17); // Sign ==> pin 17
	// Carry and OVR are fixed at false for this operation.
	verbindeAusgang(carryFalse, 0, 18); //  == False 
	verbindeAusgang(ovrFalse, 0, 19);  // == False 

    }
}

/*
 * Same wiring as the AND unit, but with XOR gates: result bit i is input i XOR input 16+i. The
 * result fans out to outputs 0 to 15 and to a 16-input OR whose inverse is the zero flag on output
 * 16. Bit 15 also goes through vSign to output 17.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;
import de.tum.in.bode.JMic.Primitive.Xor;

public class ExorAlu extends HBlock implements IALULogOp {

    Xor xoder [] = new Xor[16]; // 16 exor/xoder fuer a0-a15 und b0-b15
    Verzweigung vSign, vZero, vCarryOVR;
    VerzweigungBreit vErgebnis;
    Or zeroOr; // Input: vErgebnis, Output: zeroNot
    Not zeroNot; // Input: zeroOr 
    And und;


    public ExorAlu () {

	super ( 32, 20 );

	neuerUnterblock ( und = new And(2));
	neuerUnterblock ( vSign = new Verzweigung(3));
	neuerUnterblock ( vErgebnis = new VerzweigungBreit(16, 2));
	neuerUnterblock ( vZero = new Verzweigung(2));
	neuerUnterblock ( vCarryOVR = new Verzweigung(2));
	neuerUnterblock (zeroOr = new Or(16));
	neuerUnterblock (zeroNot = new Not());

	for ( int i = 0; i < 16; i++) {
	    neuerUnterblock ( xoder[i] = new Xor() );
	}

	for (int i = 0; i<16; i++){
	    verbindeEingang(0+i, xoder[i], 0);
	    verbindeEingang(16+i, xoder[i], 1);
	}
	
	for (int i = 0; i<15; i++){
	    verbindeUnterbloecke(xoder[i], 0, vErgebnis, i);
	}
	
	// Bit 15 passes through vSign, whose three branches feed result bit 15, und and output 17.
	verbindeUnterbloecke(xoder[15], 0, vSign, 0);
	verbindeUnterbloecke(vSign, 0, vErgebnis, 15);
	
	for (int i = 0; i<16; i++) {
	    verbindeAusgang(vErgebnis, i , 0+i);
	}

	for (int i = 0; i<16; i++) { 
	    verbindeUnterbloecke(vErgebnis, 16+i, zeroOr, i);
	}
	verbindeUnterbloecke(zeroOr, 0 ,  zeroNot, 0); 
	verbindeUnterbloecke(zeroNot,0 , vZero, 0);
	verbindeUnterbloecke(vSign, 1, und, 0);
	verbindeUnterbloecke(vZero, 1, und, 1);
	// Outputs 18 and 19 both carry sign AND zero. For example, A equal to B gives result 0, zero
	// true and sign false, so both outputs are false.
	verbindeUnterbloecke(und, 0,  vCarryOVR, 0);

	// Ergebnis in 0-15, Zero in 16 (invertiert), Sign in 17, Carry in 18, OVR in 19
	verbindeAusgang(vZero,  0 , 16); 
	verbindeAusgang(vSign,  2 , 17);
	verbindeAusgang(vCarryOVR, 1, 18);
	verbindeAusgang(vCarryOVR, 0, 19);
    }
}

/*
 * Builds a 16-bit bitwise AND out of wired subblocks: bit i of A (input i) and bit i of B (input
 * 16+i) feed gate i. The 16 results go to outputs 0 to 15 and into an OR whose inverse becomes the
 * zero flag on output 16.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

public class AndAlu extends HBlock implements IALULogOp {

    And and [] = new And[16]; 
    Verzweigung vSign, vZero, vCarryOVR;
    VerzweigungBreit vErgebnis;
    Or zeroOr; // Input: vErgebnis, Output: zeroNot
    Not zeroNot; // Input: zeroOr
    And und;


    public AndAlu () {

	super ( 32, 20 );

	neuerUnterblock ( und = new And(2));
	neuerUnterblock ( vSign = new Verzweigung(3));
	neuerUnterblock ( vZero = new Verzweigung(2));
	neuerUnterblock ( vCarryOVR = new Verzweigung(2));
	neuerUnterblock (vErgebnis = new VerzweigungBreit(16, 2));
	neuerUnterblock (zeroOr = new Or(16));
	neuerUnterblock (zeroNot = new Not());

	for ( int i = 0; i < 16; i++) {
	    neuerUnterblock ( and[i] = new And(2) );
	}

	for (int i = 0; i<16; i++){
	    verbindeEingang(0+i, and[i], 0);
	    verbindeEingang(16+i, and[i], 1);
	}
	
	// Gate 15 is left out here because its result first passes through vSign, which fans it out to
	// the result, to output 17 and to und.
	for (int i = 0; i<15; i++){ //0-14
	    verbindeUnterbloecke(and[i], 0, vErgebnis, i);
	}
	
	verbindeUnterbloecke(and[15],0, vSign, 0);
	verbindeUnterbloecke(vSign,0, vErgebnis, 15);
	
	for (int i = 0; i<16; i++) { // 0-15
	    verbindeAusgang(vErgebnis,  i , 0+i);
	}

	for (int i = 0; i<16; i++) { // 0-15
	    verbindeUnterbloecke(vErgebnis, 16+i,  zeroOr, i);
	}

	verbindeUnterbloecke(zeroOr, 0 ,  zeroNot, 0);
	verbindeUnterbloecke(zeroNot,0 , vZero, 0);
	// und combines the sign bit with the zero flag. A set sign bit makes zeroOr true and the zero
	// flag false, so outputs 18 and 19 both read false for every input.
	verbindeUnterbloecke(vSign,1, und, 0);
	verbindeUnterbloecke(vZero, 1, und, 1);
	verbindeUnterbloecke(und, 0,  vCarryOVR, 0);


	// Ergebnis in 0-15, Zero in 16 (invertiert), Sign in 17, Carry in 18, OVR in 19
	verbindeAusgang(vZero,  0 , 16); 
    	verbindeAusgang(vSign,  2 , 17);
	verbindeAusgang(vCarryOVR, 1, 18);
	verbindeAusgang(vCarryOVR, 0, 19);

    }
}

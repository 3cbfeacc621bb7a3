/*
 * Drives the AND unit with A set to alternating bits (odd positions set) and B set to all ones. It
 * then prints OVR, carry, sign, zero and the 16 result bits.
 */
package de.tum.in.bode.JMic.Rechenwerk;

class AndAluTest {
    public static void main (String args[]) {
	AndAlu and = new AndAlu();
		
	//Eingang: 0-15 und 16-31 für jeweils 16 Leitungen
	and.setzeEingang( 0,false);
	and.setzeEingang( 1,true);	
	and.setzeEingang(2, false);
	and.setzeEingang(3, true);
	and.setzeEingang(4, false);
	and.setzeEingang(5, true);
	and.setzeEingang(6, false);
	and.setzeEingang(7, true);
	and.setzeEingang(8, false);
	and.setzeEingang(9, true);
	and.setzeEingang(10, false);
	and.setzeEingang(11, true);
	and.setzeEingang(12, false);
	and.setzeEingang(13, true);
	and.setzeEingang(14, false);
	and.setzeEingang(15, true);
	// B is all ones, so the result equals A and prints as 0 1 0 1 ... 1 for bits 0 to 15.
	and.setzeEingang(16, true);
	and.setzeEingang(17, true);
	and.setzeEingang(18, true);
	and.setzeEingang(19, true);
	and.setzeEingang(20, true);
	and.setzeEingang(21, true);
	and.setzeEingang(22, true);
	and.setzeEingang(23, true);
	and.setzeEingang(24, true);
	and.setzeEingang(25, true);
	and.setzeEingang(26, true);
	and.setzeEingang(27, true);
	and.setzeEingang(28, true);
	and.setzeEingang(29, true);
	and.setzeEingang(30, true);
	and.setzeEingang(31, true);

	// Expected: OVR and carry 0, sign 1 because result bit 15 is set, and zero 0 because some
	// result bits are set.
	System.out.println("\nOVR: ");
	if (and.liesAusgang(19)){ System.out.print( " 1 ");}
	else {System.out.print (" 0 ");}

	System.out.println("\nCarry: ");
	if (and.liesAusgang(18)){ System.out.print( " 1 ");}
	else {System.out.print (" 0 ");}

	System.out.println("\nNegative: ");
	if (and.liesAusgang(17)){ System.out.print( " 1 ");}
	else {System.out.print (" 0 ");}

	System.out.println("\nZero: ");
	if (and.liesAusgang(16)){ System.out.print( " 1 ");}
	else {System.out.print (" 0 ");}
	
	System.out.println("\nAndAlu: ");
	// Bits print from 0 upward, so the least significant bit comes first.
	for (int i=0 ; i<16 ; i++){
	    if (and.liesAusgang(i)){ System.out.print( " 1 ");}
	    else {System.out.print (" 0 ");}
	}


    }
}

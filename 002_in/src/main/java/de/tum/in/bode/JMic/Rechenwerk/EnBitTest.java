package de.tum.in.bode.JMic.Rechenwerk;

public class EnBitTest {
    public static void main (String args[]){
	System.out.println("Anfang Main");
	// Prints 16 output pins after driving the address inputs 0 to 3 and the write enables 4 and 5
	// all false (no register enabled), then all true (register 15 enabled).
	RAMEnableSteuerung eb = new RAMEnableSteuerung();
	for (int i=0; i<6 ; i++){
	    eb.setzeEingang(i ,false);	
	}

	System.out.println("EnableBit: ");
	for (int i=0 ; i<16 ; i++){
	    if (eb.liesAusgang(i)){ System.out.print( " 1 ");}
	    else {System.out.print (" 0 ");}
	}
	for (int i=0; i<6 ; i++){
	    eb.setzeEingang(i ,true);	
	}

	System.out.println("EnableBit: ");
	for (int i=0 ; i<16 ; i++){
	    if (eb.liesAusgang(i)){ System.out.print( " 1 ");}
	    else {System.out.print (" 0 ");}
	}

    }

}

/*
 * Exhaustively checks a multiplexer built with width 8 and count 3. For each one-hot address, and
 * for one extra pass with no address line set, it applies every data pattern and compares the
 * outputs with the selected 8-bit group, or with all-false in the extra pass.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.IMultiplexerMNxN;
import de.tum.in.bode.JMic.Primitive.MultiplexerMNxN;

public class MultiplexerMNxNtest {
	public static void main(String[] args) {
		System.out.println("initialisierung..");
		int iBreite=8;
		int iAnzahl=3;
		IMultiplexerMNxN mux = new MultiplexerMNxN(iBreite,iAnzahl);
		// There are 2^24 = 16777216 patterns, one bit per data input, across three groups of
		// eight.
		long lCount=1<<(iBreite*iAnzahl);
		for(int addr=0;addr<iAnzahl+1;addr++){
			System.out.println("addr="+addr);
			for (long i=0;i<lCount;i++){
				// Nutzdateneingänge setzen
				for(int j=0;j<mux.eingaenge()-iAnzahl;j++){
					if(((i&(1<<j))!=0)) mux.setzeEingang(j,true); else mux.setzeEingang(j,false);
				}
				// Adressleitungen setzen
				if(addr<iAnzahl){
					// Only line j equal to addr goes high, so addr=1 drives A()+0..2 as false,
					// true, false.
					for(int j=0;j<iAnzahl;j++) mux.setzeEingang(mux.A()+j,j==addr);
				}
				else {// keine Adressleitung aktiv: ungültige Adresse
					for(int j=0;j<iAnzahl;j++) mux.setzeEingang(mux.A()+j,false);
				}
				// Ausgänge überprüfen
				boolean bError=false;
				if(addr<iAnzahl){
					for(int j=0;j<mux.ausgaenge();j++){
						// Output j must equal data bit j+addr*iBreite, so with addr=2, output 0 is
						// checked against bit 16 of i.
						if((((1<<(j+addr*iBreite))& i)!=0)!=mux.liesAusgang(j)) bError=true;
					}
				}else{
					for(int j=0;j<mux.ausgaenge();j++){
						if(mux.liesAusgang(j)) bError=true;
					}
				}
				// Fehlermeldung ausgeben
				if(bError) System.out.println("fehler bei addr="+addr);
				// Status ausgeben - Stufe für Stufe
				if((i&0xFFFF)==0xFFFF) System.out.print(".");
			}
		}
	}
}

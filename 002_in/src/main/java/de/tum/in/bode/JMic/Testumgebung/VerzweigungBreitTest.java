/*
 * Checks a fan-out element exhaustively. Every pattern over its inputs is applied, and outputs
 * 0..iBreite-1 are rebuilt into a number that must equal the pattern. Every further output group
 * must then match the first group bit by bit.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

public class VerzweigungBreitTest {
	public static void main(String[] args) {
		VerzweigungBreit verzweigung=new VerzweigungBreit(5,4);
		// Zahl der Testfälle ermitteln
		int iCount=1;
		// Doubles once per input, so five inputs would give 32 cases.
		for(int i=0;i<verzweigung.eingaenge();i++) iCount*=2;
		int iBreite=verzweigung.eingaenge(); 
		// Treats the outputs as iAnzahl copies of an iBreite-wide group placed one after another.
		int iAnzahl=verzweigung.ausgaenge()/iBreite;
		for(int i=0;i<iCount;i++){
			// Nutzdateneingänge setzen
			for(int j=0;j<iBreite;j++){
				verzweigung.setzeEingang(j,((i&(1<<j))!=0));
			}
			// Ausgang summieren
			int iErg=0;
			// Reads from the highest bit down, doubling before each add, so bits 2,1,0 reading
			// 1,0,1 rebuild the value 5.
			for(int j=iBreite-1;j>=0;j--){
				iErg*=2;
				iErg+=(verzweigung.liesAusgang(j)?1:0);
			}
			if(iErg==i) System.out.print("test "+i+" (1)Erfolg..");
			else System.out.print("test "+i+" (1)FEHLER..");
			// Kopien der Ausgänge mit der ersten Gruppe vergleichen
			boolean bError=false;
			for(int j=0;j<iBreite;j++){
				for(int jj=0;jj<iAnzahl;jj++){
					// With jj=0 each output is compared with itself. Every mismatch prints one
					// dot.
					if(verzweigung.liesAusgang(j)!=verzweigung.liesAusgang(j+jj*iBreite)){
						System.out.print(".");
						bError=true;
					}
				}
			}
			if(bError) System.out.println("(2)FEHLER");
			else System.out.println("(2)Erfolg");
		}
	}
}

package de.tum.in.bode.JMic.Modell;

/**
 * Die Klasse <code>Entkoppler</code> separiert vertikale Verbindungen
 * zu anderen Bloecken.
 * Die Schaltung muss nun nicht mehr geschehen, wenn jeder Wert gesetzt wurde!
 * @see Block
 */
public class Entkoppler extends UnterBlock {
 /**
  * Anzahl der gesetzten Eingaenge. Wird zurueckgesetzt, sobald
  * alle Eingaenge gesetzt wurden.
  */
 private int gesetzt_lokal=0;

 /**
  * False, wenn abgetrennt auf Signale gewartet wird,
  * True, wenn weitergeschaltet werden soll
  */
 private boolean simuliereJetzt=false;

 /** 
  Eingang 0 ist Enable
 */
 public static final int EN=0;

 public Entkoppler(int n) { super(n+1,n); } // n Signale, plus EN-Signal

 /** 
  Reiche Datensignale sofort an die Ausgaenge durch und
  entscheide anhand des EN-Signals, ob weitergeschaltet wird.
  */
 public void setzeEingang(int i, boolean b) {  
  // Every write clears the flag first, so forwarding stays off unless this write is EN or
  // completes the set.
  simuliereJetzt=false;
  gesetzt_lokal++;
  eingang[i]=b;
  
  // EN (input 0) is not passed on; data input i drives output i-1 at once, without waiting for the
  // other inputs.
  if(i==0) simuliereJetzt=b;
  else ausgang[i-1]=b;
  
  if(gesetzt_lokal==eingaenge()) {
   gesetzt_lokal=0;
   // After all n+1 inputs have arrived, forwarding happens when EN is 0, or when EN was the last
   // input written.
   simuliereJetzt= !eingang[EN] || i==EN;
  }
 }

 public void simuliere() {}

 public int gesetzt() { 
  // HBlock reads 0 as "simulated" and then pushes the outputs, so 1 holds the signals back at this
  // block.
  return simuliereJetzt?0:1; // false: Noch warten!
 }
}

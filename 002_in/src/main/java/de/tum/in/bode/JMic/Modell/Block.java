package de.tum.in.bode.JMic.Modell;

/**
  * Abstrakte Basisklasse fuer alle Bloecke, die in einem System
  * rechnen. Definiert verschiedene Methoden, um Anzahl von Eingaengen und
  * Ausgaengen zu lesen, Eingaenge zu setzen und Ausgaenge zu lesen.
  * Verlangt ferner eine Simulationsfunktion.
  */
public abstract class Block implements IBlock {
 private int gesetzt;

 /** In und Ausgaenge */
 protected boolean[] eingang;
 protected boolean[] ausgang;

 /**
  * Im Savemode werden virtuelle Funktionen zur Simulation nur
  * ausgefuehrt, wenn alle Eingaenge gesetzt sind.
  * Ferner werden Ueberschreibungen eines Eingangssignals
  * reportet.
  */
 protected static final boolean saveMode = true;

 /** Element <code>i</code> ist gesetzt zur Simulation */
 protected boolean[] eingang_gesetzt;

 /**
  * Erzeugt Block mit <code>e</code> Ein- und <code>a</code> Ausgaengen
  * @param e Anzahl der Eingaenge
  * @param a Anzahl der Ausgaenge
  */
 public Block(int e, int a) {
  // The counter is static and never decremented, so it counts every block ever created, including
  // flattened shells and helper branches.
  anzahlBloecke++; // Zaehler aller erzeugten Bloecke erhoehen
   
  eingang=new boolean[e];
  ausgang=new boolean[a];
  
  gesetzt=0;
  // Outputs start at 1, so a block read before its first simulation reports all ones.
  for(int i=0; i<a; i++) ausgang[i]=true;
  eingang_gesetzt=new boolean[e];
 }

 /** Anzahl Bloecke insgesamt */
 private static int anzahlBloecke=0;
 public static int anzahlBloecke() { return anzahlBloecke; }
 
 /**
  * Liefere Anzahl der Eingaenge 
  */
 public int eingaenge() { return eingang.length; }
 
 /**
  * Liefere Anzahl der Ausgaenge 
  */
 public int ausgaenge() { return ausgang.length; }

 /**
  * Wenn gesetzt, schiessen Debugging-Informationen auf stdout
  */
 public static boolean debugMode = false;
 
 /**
  * Breche Debugging-Ausgabe der Ein- und Ausgaenge nach
  * spezifizierter Tiefe ab.
  */
 public static int debugMaxLevel = 1000;
 
 /**
  * Zaehlt, an welcher Stelle im Baum wir gerade sind
  */
 private static int debugAktuellerLevel = 0;
 
 /**
  * Setze Eingang auf 0 oder 1, maximal nur ein Mal pro
  * Simulationsvorgang!
  * Nach dem letzten Setzen wird der Block simuliert.
  * Muss eventuell in konkreter Unterklasse ueberschrieben
  * werden
  * @param i Nummer des Einganges
  * @param b 0/1 wird geschrieben, um anzuzeigen, dass der
  *          Eingang 0 oder 1 ist
  */
 public void setzeEingang(int i, boolean b) {
  // A second write to the same input is reported but still overwrites the value and does not
  // advance the counter, so one duplicate cannot trigger simulation early.
  if(saveMode && eingang_gesetzt[i]) {
   System.err.println("SaveMode: Eingang " + i +
                      " in Klasse " + this.getClass().getName() +
                      " mehrfach gesetzt! Momentan: " + eingang[i] +
                      "; Neu: " + b +
                      ". Eingaenge " + eingaenge() +
                      ", Ausgaenge " + ausgaenge());
  } else {
   eingang_gesetzt[i]=true;
   gesetzt++;
  }
  
  eingang[i]=b;
  // Simulation runs only once every input has been written since the last run; a block with zero
  // inputs never reaches this point through this method.
  if(simulationsbereit()) {
   if(debugMode) {
    String pref="DebugMode: ";
    for(int k=0; k<debugAktuellerLevel; k++) pref+="  ";
    // The level is raised before simuliere so nested blocks simulated from inside it print one
    // indent deeper.
    debugAktuellerLevel++;
    System.out.println(pref+this.getClass().getName() + ":");
    if(debugAktuellerLevel<=debugMaxLevel) {
     System.out.print(pref+"Ein: ");
     for(int k=0; k<eingang.length; k++) System.out.print((eingang[k] ? "1" : "0"));
     System.out.println("");
    }
    simuliere();
    if(debugAktuellerLevel<=debugMaxLevel) {
     System.out.print(pref+"Aus: ");
     for(int k=0; k<ausgang.length; k++) System.out.print((ausgang[k] ? "1" : "0"));
     System.out.println("");
    }
    debugAktuellerLevel--;
   } else
    simuliere();
   
   // The counters are cleared after simulating, so the next cycle must write every input again
   // before the block runs.
   gesetzt=0;
   for(int k=0; k<eingaenge(); k++) eingang_gesetzt[k]=false;
  }
 }
 
 /**
  * Setze Element <code>i</code> des Felds <code>bv</code> in
  * die Eingaenge <code>i</code> bis <code>i+breite</code>
  * @param i Datenbit 
  * @param breite Anzahl der Datenbits
  * @param bv Datenwort 
  */
 public void setzeEingang(int i, int breite, int bv) {
  int maske=1;
  for(int k=0; k<breite; k++) {
   // Bit k of bv goes to input i+k, least significant bit first; for example bv=6 with breite=3
   // sets inputs i..i+2 to 0,1,1.
   boolean b=(bv & maske)>0;
   setzeEingang(i+k,b);
   maske*=2;
  }
 }
 
 /**
  * Gebe Ausgang i als boolescher Wert zurueck
  * @param i Nummer des Datenbits
  */
 public boolean liesAusgang(int i) {
  boolean ergebnis=ausgang[i];
  return ergebnis;
 }

 /**
  * Gebe Ausgangsworte i bis i+breite als binaer-Wort zurueck.
  * Bit 1 in i, Bit 2 in i+1, etc.
  * @param i Nummer des Datenbits
  * @param breite Anzahl an Bits
  */
 public int liesAusgang(int i, int breite) {
  int maske=1;
  int ergebnis=0;
  for(int k=0; k<breite; k++) {
   boolean b=liesAusgang(i+k);
   // Output i+k becomes bit k of the result; outputs 0,1,1 read with breite 3 give 6.
   if(b) ergebnis |= maske;
   maske*=2;
  }
  return ergebnis;
 }
  
 /**
  Loesche alle gesetzten Eingaenge und setze alle Ausgaenge auf 1.
  Zur Emulation von asynchronen Reset.
 */
 public void reset() {
  // Only the counter is cleared here; the eingang_gesetzt flags keep their values.
  gesetzt=0;
  for(int i=0; i<ausgang.length; i++) ausgang[i]=true;
 }
 
 /**
  * Anzahl der Eingaenge die bereits gesetzt wurden.
  */
 public int gesetzt() { return gesetzt; }
 
 /** 
  * Schaltnetz als Voreinstellung; Schaltwerke ueberschreiben
  * diese Methode.
  */
 public boolean istSchaltwerk() { return false; }
 
 /**
  * Sind alle Eingaenge gesetzt zur Berechnung?
  * @return <code>true</code> ist simulationsbereit
  */
 public boolean simulationsbereit() {
  boolean bereit=true;
  // The loop stops at the first input not yet written; with no inputs it returns true.
  for(int i=0; bereit && i<eingang_gesetzt.length; bereit &= eingang_gesetzt[i], i++) ;
  return bereit;
 }

 /** 
  Schalte den Block. Schaltnetze koennen das nicht;
  Schaltwerke ueberschreiben diese Methode.
*/
 public void schalte() {
  throw new Error("Ein Schaltnetz kann nicht schalten!");
 }
}

package de.tum.in.bode.JMic.Modell;

/**
  * Die Klasse DFlipFlop implementiert ein getaktetes
  * D-Flipflop
  */
public class DFlipFlop extends UnterBlock implements IDFlipFlop {
 boolean zustand;

 /**
  * Erzeugt D-Flipflop
  */
 public DFlipFlop() {
  super(2,1); /* Ein: 0=Clock, 1=D
                 Aus: 0=Q */
  zustand=false;
 }

 /** Reset auf False */
 public void reset() {
  zustand=false;
  ausgang[0]=false;
 }

 /** Lies Wert des Speicherelements */
 public boolean lies() { return zustand; }

 /**
  * Setze Wert der Speicherelements
  * @param w neuer Wert
  */
 public void setze(boolean w) { ausgang[0]=zustand=w; }

 /**
  * Gebe aktuellen Wert im Speicherelement auf Ausgang.
  */
 public void simuliere() {
  ausgang[0]=zustand;
 }

 /**
  * Lese gesetzte Eingangswerte und speichere
  * diese (oder den letzten Wert, falls Clock 0 war)
  * in den Zustand.
  */
 public void schalte() {
  // Only a 1 on the clock input (input 0) loads D (input 1); otherwise the stored value is kept.
  if(eingang[0]) zustand=eingang[1];
  ausgang[0]=zustand;
 }
   
 /**
  * Being a sequential block makes HBlock push its output at the start of each simulation and call
  * schalte instead of simuliere.
  */
 public boolean istSchaltwerk() { return true; }
}

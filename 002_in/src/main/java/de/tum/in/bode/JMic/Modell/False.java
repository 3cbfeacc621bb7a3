package de.tum.in.bode.JMic.Modell;

/**
  * Die Klasse False implementiert nichts anderes als einen Ausgang,
  * der immer auf False gesetzt ist. 
  */
public class False extends UnterBlock {
 public False() {
  super(0,1);
  ausgang[0]=false;
 }
 
 public void simuliere() {
  ausgang[0]=false;
 }
 
 public void schalte() {
  ausgang[0]=false;
 }
 
 public void reset() {
  ausgang[0]=false;
 }
 
 public boolean istSchaltwerk() { return true; }
}

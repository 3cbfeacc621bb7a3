package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* Multiplexer M->N, komplett ohne Zustaende
*
* @see IMultiplexerMNxN
*/
public class MultiplexerMNxN
extends UnterBlock
implements IMultiplexerMNxN {
  /**
  * erzeugt einen Multiplexer, welcher <i>iAnzahl</i> Eingaenge der Breite <i>iBreite</i> auf 1 Ausgang der Breite <i>iBreite</i> koppelt;
  * jeder Daten-Eingang hat einen eigenen Adress-Eingang
  *
  * @param iBreite Bitbreite
  * @param iAnzahl Anzahl an Daten- bzw. Adress-Eingaengen
  */
  public MultiplexerMNxN(int iBreite, int iAnzahl) {
    // iAnzahl data words of iBreite bits, followed by one address input per word.
    super(iBreite*iAnzahl + iAnzahl, iBreite);
    m_iBreite = iBreite;
    A = iBreite*iAnzahl;
  }
  
  /**
  * ermittelt die Nummer des ersten Adress-Eingangs des Bausteins
  *
  * @return die Nummer des ersten Adress-Eingangs des Bausteins
  */
  public int A() {return A;}

  public void simuliere() {
    int i;
    int iAddr = -1;
    // A/m_iBreite equals iAnzahl; the first set address wins.
    for(i = 0; i < A/m_iBreite; i++)
      if(this.eingang[A + i]) {
        iAddr = i;
        // Setting i past the limit ends the loop after the first match.
        i = eingang.length;
      }
    // With no address set, all outputs go false.
    if(iAddr < 0) {
      for(i = 0; i < ausgang.length; ++i)
        ausgang[i] = false;
      return;
    }
    for(i = 0; i < ausgang.length; ++i)
      ausgang[i] = eingang[iAddr*m_iBreite + i];
  }
  
  private int m_iBreite;
  private int A;
}

package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse MultiplexerMNxN<br>
*
* @see MultiplexerMNxN
*/
public interface IMultiplexerMNxN extends IBlock
{
  // Eingänge und Ausgänge:

  /**
  * erster Daten-Eingang
  */
  static final int x = 0;

  /**
  * Ausgang Y
  */
  static final int Y = 0;

  /**
  * Nummer des ersten Adress-Eingangs
  *
  * @return Nummer des ersten Adress-Eingangs
  */
  int A();
}

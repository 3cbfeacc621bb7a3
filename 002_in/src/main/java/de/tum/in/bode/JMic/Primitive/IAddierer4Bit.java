package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse Addierer4Bit<br>
*
* @see Addierer4Bit
*/
public interface IAddierer4Bit extends IBlock
{
  // Eingänge und Ausgänge:

  /**
  * Eingangs-Nummer: A (alle 4-Bit)
  */
  static final int A = 0;
  /**
  * Eingangs-Nummer: B (alle 4-Bit)
  */
  static final int B = 4;

  /**
  * Ausgangs-Nummer: Y (alle 4-Bit)
  */
  static final int Y = 0;

  // Übertrag:

  /**
  * Ausgangs-Nummer: Übertrag-Ausgang
  */
  static final int Ue = 4;

}

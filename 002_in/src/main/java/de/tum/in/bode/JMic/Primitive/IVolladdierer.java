package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse Volladdierer<br>
*
* @see Volladdierer
*/
public interface IVolladdierer extends IBlock
{

  // Eingänge und Ausgänge:

  /**
  * Eingangs-Nummer: Erster zu addierender Operand
  */
  static final int A = 0;

  /**
  * Eingangs-Nummer: Zweiter zu addierender Operand
  */
  static final int B = 1;

  // Ü-Eingang, Ü-Ausgang:

  /**
  * Eingangs-Nummer: Übertrag-Eingang
  */
  static final int Ue_Eingang = 2;

  /**
  * Ausgangs-Nummer: Addierte Summe
  */
  static final int Y = 0;

  /**
  * Ausgangs-Nummer: Übertrag-Ausgang
  */
  static final int Ue_Ausgang = 1;

}

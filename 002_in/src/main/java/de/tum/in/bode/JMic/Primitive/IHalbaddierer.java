package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse Halbaddierer<br>
*
* @see Halbaddierer
*/
public interface IHalbaddierer extends IBlock
{

  // Eingänge und Ausgänge:

  /**
  * Eingangs-Nummer: A
  */
  static final int A = 0;

  /**
  * Eingangs-Nummer: B
  */
  static final int B = 1;

  /**
  * Ausgangs-Nummer: Y = 1 bei (A xor B), Y = 0 sonst
  */
  static final int Y = 0;

  // Übertrag:

  /**
  * Ausgangs-Nummer: Übertrag-Ausgang Ü = 1 bei (A/\B), Ü = 0 sonst
  */
  static final int Ue = 1;

}

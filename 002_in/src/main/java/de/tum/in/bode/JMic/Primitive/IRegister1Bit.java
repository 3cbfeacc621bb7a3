package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse Register1Bit<br>
*
* @see Register1Bit
*/
public interface IRegister1Bit extends IBlock
{

  // Eingang und Ausgänge:

  /**
  * Eingangs-Nummer: Enable
  */
  static final int En = 0;

  /**
  * Eingangs-Nummer: Daten-Eingang
  */
  static final int In = En + 1;

  /**
  * Ausgangs-Nummer
  */
  static final int Out = 0;
}

package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface für die Klasse Register4Bit<br>
*
* @see Register4Bit
*/
public interface IRegister4Bit extends IBlock {
  /**
  * erfragt den aktuellen gespeicherten Wert
  *
  * @return den aktuellen gespeicherten Wert
  */
  int lies();

  /**
  * setzt den gespeicherten Wert
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  void setze(int w);

  // Eingänge und Ausgänge:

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

package de.tum.in.bode.JMic.Modell;

/**
* Interface für ein D-Flipflop
*
* @see DFlipFlop
*/
public interface IDFlipFlop extends IBlock
{
  /**
  * erfragt den aktuellen gespeicherten Wert
  *
  * @return den aktuellen gespeicherten Wert
  */
  boolean lies();

  /**
  * setzt den gespeicherten Wert
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  void setze(boolean w);

  // Eingang und Ausgänge:

  /**
  * Eingangs-Nummer: Enable
  */
  static final int En = 0;
  /**
  * Eingangs-Nummer: Data-Input
  */
  static final int In = 1;
  /**
  * Ausgangs-Nummer
  */
  static final int Out = 0;
}

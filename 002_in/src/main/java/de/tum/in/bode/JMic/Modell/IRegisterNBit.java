package de.tum.in.bode.JMic.Modell;

/**
* Interface für Register mit beliebig vielen Bits
*
* @see RegisterNBit
*/
public interface IRegisterNBit extends IBlock
{
  /**
  * erfragt den aktuellen gespeicherten Wert
  *
  * @return den aktuellen gespeicherten Wert
  */
  boolean[] lies();

  /**
  * erfragt den aktuellen gespeicherten Wert
  * in einen 32-Bit Integer konvertiert
  *
  * @return den aktuellen gespeicherten Wert
  */
  int liesInt();

  /**
  * setzt den gespeicherten Wert
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  void setze(boolean[] w);

  /**
  * setzt den gespeicherten Wert
  * mit einem 32-Bit Integer
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  void setzeInt(int w);

  /**
  * erfragt die Anzahl Bits des Registers
  *
  * @return die Anzahl Bits der Registers
  */
  int anzahlBits();

  // Eingänge und Ausgänge:

  /**
  * Eingangs-Nummer: Enable
  */
  static final int En = 0;
  /**
  * Eingangs-Nummer: Daten-Eingang
  */
  static final int In = 1;
  /**
  * Ausgangs-Nummer
  */
  static final int Out = 0;
}

package de.tum.in.bode.JMic.Modell;

/**
* Basis-Interface für alle Bausteine
*
* @see Block
*/
public interface IBlock
{
  /**
  * ermittelt die Anzahl an Eingängen des Bausteins
  *
  * @return die Anzahl an Eingängen des Bausteins
  */
  int eingaenge();

  /**
  * ermittelt die Anzahl an Ausgängen des Bausteins
  *
  * @return die Anzahl an Ausgängen des Bausteins
  */
  int ausgaenge();

  /**
  * ändert einen der Eingänge des Bausteins
  *
  * @param nr zu setzender Eingang
  * @param val Zustand, welchen der Eingang erhalten soll
  */
  void setzeEingang(int nr, boolean val);

  /**
  * ändert einen der Eingänge des Bausteins (für Bausteine der Serie n*m-Bit)
  *
  * @param nr zu setzender Eingang
  * @param i Eingang_Nr
  * @param val zu setzender Zustand
  */
  void setzeEingang(int nr, int i, int val);

  /**
  * erfragt den Zustand eines der Ausgänge des Bausteins
  *
  * @param nr Nummer des erfragten Ausgangs
  * @return der Zustand des Ausgangs
  */
  boolean liesAusgang(int nr);

  /**
  * erfragt den Zustand eines der Ausgänge des Bausteins (für Bausteine der Serie n*m-Bit)
  *
  * @param nr Nummer des erfragten Ausgangs
  * @param i Ausgang_Nr
  * @return der Zustand des Ausgangs
  */
  int liesAusgang(int nr, int i);

  /**
  * setzt den Baustein zurück
  */
  void reset();

  /**
  * simuliert den Baustein
  */
  void simuliere();
}

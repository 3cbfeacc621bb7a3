package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* Logik-Baustein, negiert n Eingaenge einzeln
*/
public class Not extends UnterBlock
{
  /**
  * erzeugt einen Logik-Baustein, welcher n Eingaenge einzeln negiert
  *
  * @param n Anzahl an Eingaengen / Ausgaengen
  */
  public Not(int n)
  {
    // Input i is negated to output i, so the widths must match.
    super(n, n);
  }
  /**
  * erzeugt einen Logik-Baustein, welcher einen Eingang negiert
  */
  public Not()
  {
    super(1, 1);
  }
  public void simuliere()
  {
    for (int i=0; i<this.eingaenge(); ++i)
    {
      this.ausgang[i] = !this.eingang[i];
    }
  }
}

package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* ODER-Baustein, Logik-Baustein
*/
public class Or extends UnterBlock
{
  /**
  * erzeugt einen ODER-Logik-Baustein mit e Eingaengen
  *
  * @param e Anzahl Eingaenge
  */
  public Or(int e)
  {
    super(e, 1);
  }
  public void simuliere()
  {
    // With e equal to 0 the output is always false.
    boolean b = false;
    for (int i=0; i<this.eingaenge(); ++i)
    {
      if (this.eingang[i])
      {
        b = true;
        // One true input decides the result, so checking stops there.
        break;
      }
    }
    this.ausgang[0] = b;
  }
}

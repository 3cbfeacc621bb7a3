package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* UND-Baustein, Logik-Baustein
*/
public class And extends UnterBlock
{
  /**
  * erzeugt einen UND-Logik-Baustein mit e Eingängen
  *
  * @param e Anzahl Eingänge
  */
  public And(int e)
  {
    // With e equal to 0 the loop does not run and the output is always true.
    super(e, 1);
  }
  public void simuliere()
  {
    boolean b = true;
    for (int i=0; i<this.eingaenge(); ++i)
    {
      if (!this.eingang[i])
      {
        // Any false input decides the result, so checking stops there.
        b = false;
        break;
      }
    }
    this.ausgang[0] = b;
  }
}

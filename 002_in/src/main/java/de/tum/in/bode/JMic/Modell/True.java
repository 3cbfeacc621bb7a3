package de.tum.in.bode.JMic.Modell;

/**
* Logik-Baustein, welcher immer true am Ausgang hat
*/
public class True extends UnterBlock
{
  /**
  * erzeugt einen Logik-Baustein, welcher immer true am Ausgang hat
  */
  public True()
  {
    // No inputs and one output fixed to true.
    super(0, 1);
    this.ausgang[0] = true;
  }
  public void simuliere()
  {
    // Rewritten on every step so the output stays true even if something else changed it.
    this.ausgang[0] = true;
  }
  public void schalte()
  {
    this.ausgang[0] = true;
  }
  public boolean istSchaltwerk()
  {
    return true;
  }
}

package de.tum.in.bode.JMic.Modell;

/**
* beschaltet alle Ausgänge mit false, die Anzahl der Ausgänge ist frei wählbar.
*/
public class nFalse extends UnterBlock
{
  /**
  * erzeugt einen Baustein des Typs nFalse.
  * mit <i>zahl</i> Ausgängen
  *
  * @param zahl Anzahl an Ausgängen
  */
  public nFalse(int zahl)
  {
    super(0, zahl);
    // Kept separately from ausgaenge(); both hold the same count.
    this.n = zahl;
    for (int i = 0; i < this.n; i++)
    {
      // Arrays already start false; the loop keeps the state explicit.
      this.ausgang[i] = false;
    }
  }
  public void simuliere()
  {
    for (int i = 0; i < this.n; i++)
    {
      this.ausgang[i] = false;
    }
  }
  public void schalte()
  {
    for (int i = 0; i < this.n; i++)
    {
      this.ausgang[i] = false;
    }
  }
  public void reset()
  {
    // Uses ausgaenge() instead of n; the two are equal.
    for (int i = 0; i < this.ausgaenge(); i++)
    {
      this.ausgang[i] = false;
    }
  }
  public boolean istSchaltwerk()
  {
    return true;
  }
  private int n = 0;
}

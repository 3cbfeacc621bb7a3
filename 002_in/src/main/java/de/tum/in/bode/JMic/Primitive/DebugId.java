package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* Debug-Baustein,<br>
* der Name hinter dem Baustein stellt eine Merkwürdigkeit der Implementierung der Bausteinverwaltung dar
*
* @see de.tum.in.bode.JMic.modell
*/
public class DebugId extends UnterBlock
{
  /**
  * erzeugt einen Debug-Baustein mit n Eingängen und n Ausgängen
  *
  * @param n Breite des Bausteins
  * @param name Name des Bausteins
  */
  public DebugId(int n, String name)
  {
    super(n, n);
    this.name = name;
  }
  public void simuliere()
  {
    // Inputs and outputs have the same width, so n serves for both.
    int n = this.eingaenge();
    for (int i=0; i<n; i++)
    {
      this.ausgang[i] = this.eingang[i];
    }
    System.out.print("Debug: "+this.name+": ");
    // Printed highest bit first, so the output reads as a binary number.
    for (int i=n-1; i>=0; i--)
    {
      System.out.print(this.ausgang[i] ? "1" : "0");
    }
    // Limited to 31 bits so the sum stays a non-negative int; e.g. bits 1 and 0 set give 3.
    if (n <= 31)
    {
      int v = 0;
      for (int i=0; i<n; i++)
      {
        if (this.ausgang[i])
        {
          v |= 1 << i;
        }
      }
      System.out.print(" = ");
      System.out.print(v);
    }
    System.out.println("");
  }
  private String name;
}

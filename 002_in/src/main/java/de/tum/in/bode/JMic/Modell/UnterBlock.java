package de.tum.in.bode.JMic.Modell;

/**
* Abstrakte Klasse für Bausteine, welche keine Schaltung aus mehreren Bausteinen sind
*
* @see Block
*/
public abstract class UnterBlock
extends Block
{
  /**
  * erzeugt einen Baustein mit den angegebenen Eingang- und Ausgang-Breite.
  *
  * @param e Anzahl der Eingänge
  * @param a Anzahl der Ausgänge
  */
  public UnterBlock(int e, int a)
  {
    super(e, a);
    // One connection slot per output of this block.
    this.v = new Verbindung[a];
  }
  /**
  * ändert einen der Eingänge des Bausteins
  *
  * @param v Verbindung, welche verbunden werden soll
  * @param i Ausgang des Bausteins, welcher verbunden werden soll
  */
  protected void verbinde(Verbindung v, int i)
  {
    // A second connection on the same output is reported but still replaces the existing one.
    if (this.v[i] != null)
    {
      // Fails with NullPointerException if the new or existing connection has no block, as with
      // connections to an outer output.
      System.err.println("Fehler: "+this.getClass().getName()+".verbinde: doppelte Verbindung bei Ausgang "+i+"!\n"+
        "Neue Verbindung fuehrt zum "+(v.endeTyp() == v.AUSGANG ? "Aus" : "Ein")+"gang "+v.nummer()+
        " von Baustein "+v.block().getClass().getName()+"\n"+
        "Vorhandene Verbindung fuehrt zum "+(this.v[i].endeTyp() == this.v[i].AUSGANG ? "Aus" : "Ein")+"gang "+this.v[i].nummer()+
        " von Baustein "+this.v[i].block().getClass().getName()
      );
    }
    this.v[i] = v;
  }

  /**
  * erfragt die Verbindung zu einem Ausgang des Bausteins
  * @param i Nummer des betroffenen Ausgangs
  *
  * @return Verbindung
  */
  protected Verbindung liesVerbindung(int i) { return this.v[i]; }

  /**
  * führt einen Selbsttest des Bausteins durch.<br>
  * Zur Zeit wird überprüft, ob alle Ausgänge des Bausteins verbunden sind.
  * Falls dies nicht der Fall ist, wird ein Fehler ausgegeben.
  */
  public void selfTest()
  {
    // Only outputs are checked; unconnected inputs are not reported.
    for(int i = 0; i < this.ausgaenge(); ++i)
    {
      if (this.v[i] == null)
      {
        System.err.println("selfTest: "+this.getClass().getName()+": Ausgang "+i+" nicht verbunden");
      }
    }
  }

  /**
   * Index i holds the connection leaving output i; null means not yet connected.
   */
  protected Verbindung[] v;
}

package de.tum.in.bode.JMic.Modell;

/**
* repräsentiert eine Verbindung zwischen zwei Bausteinen
*
* @see Bausteinverwaltung
*/
public class Verbindung
{
  /**
  * erzeugt eine neue Verbindung
  */
  public Verbindung() { anzahlVerbindungen++; }

  /**
   * Counts every constructed connection; it is never decremented.
   */
  private static int anzahlVerbindungen = 0;

  /**
  * erfragt die Anzahl an erzeugten, gültigen Verbindungen
  *
  * @return Anzahl erzeugter, gültiger Verbindungen
  */
  public static int anzahlVerbindungen() { return anzahlVerbindungen; }

  /**
  * verbindet diese Verbindung mit dem angegebnen Eingang eines Schaltwerks oder Blocks
  *
  * @param b Baustein, zu dem die Verbindung geführt wird
  * @param i zum Baustein gehörender Eingang, zu dem verbunden wird
  */
  public void verbinde(UnterBlock b, int i)
  {
    this.block = b;
    this.nummer = i;
    // The end type records whether the target is a sequential block, used when signals are
    // propagated.
    if (b.istSchaltwerk())
    {
      this.endeTyp = SCHALTWERK;
    }
    else
    {
      this.endeTyp = BLOCK;
    }
  }

  /**
  * verbindet diese Verbindung mit dem angegebnen Ausgang
  *
  * @param i Ausgang, zu welchem die Verbindung geführt wird
  */
  public void verbinde(int i)
  {
    // Leaves the block field unchanged, so it stays null for connections created for an outer
    // output.
    this.nummer = i;
    this.endeTyp = AUSGANG;
  }

  /**
  * setzt den Zustand der Verbindung
  *
  * @param b Zustand der Verbindung
  */
  public void setzeZustand(boolean b)
  {
    this.zustand = b;
  }

  private boolean zustand = false;

  /**
  * ermittelt, ob diese Verbindung mit einem zum Bausteintyp Schaltwerk gehörenden Baustein, einem zum Bausteintyp Block gehörenden Baustein oder einem Ausgang verbunden wird
  *
  * @return 1, wenn die Verbindung mit einem Schaltwerk, 2 wenn die Verbindung mit einem Block, 3 wenn die Verbindung mit einem Ausgang verbunden ist
  */
  public byte endeTyp() { return this.endeTyp; }

  /**
   * Zero until one of the verbinde methods runs, which matches none of the three constants.
   */
  private byte endeTyp;
  /**
  * Für einen Ausgang wird die Verbindung mit einem Bausteintyp 'Schaltwerk' verbunden:
  * @see Verbindung#verbinde(UnterBlock b, int i)
  */
  public static final byte SCHALTWERK = 1;
  /**
  * Für einen Ausgang wird die Verbindung mit einem Bausteintyp 'Block' verbunden:
  * @see Verbindung#verbinde(UnterBlock b, int i)
  */
  public static final byte BLOCK = 2;
  /**
  * Für einen Ausgang wird die Verbindung mit einem Ausgang verbunden:
  * @see Verbindung#verbinde(int i)
  */
  public static final byte AUSGANG = 3;

  /**
  * liest den Baustein, zu welchem verbunden wird
  *
  * @return Baustein, zu welchem verbunden wird
  */
  public UnterBlock block() { return this.block; }

  /**
   * Stays null for connections ending at an outer output.
   */
  private UnterBlock block = null;
  /**
  * liest die Nummer des Eingangs oder Ausgang, zu dem verbunden wird
  *
  * @return Nummer des Eingangs oder Ausgang, zu dem verbunden wird
  */
  public int nummer() { return this.nummer; }

  /**
  * erfragt den Zustand der Verbindung
  *
  * @return Zustand der Verbindung
  */
  public boolean zustand() { return this.zustand; }

  private int nummer;
}

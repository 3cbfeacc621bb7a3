package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
* Diese Klasse bietet einige zusätzliche Methoden für die Klasse
* Block an
*
* @see de.tum.in.bode.JMic.Modell.Block
* @see de.tum.in.bode.JMic.modell
*/
public abstract class ExtHBlock extends HBlock
{
  /**
  * erzeugt einen abstrakten ExtHBlock mit den angegebenen Eingang- und Ausgang-Breiten.
  *
  * @param e Anzahl der Eingänge
  * @param a Anzahl der Ausgänge
  */
  public ExtHBlock(int e, int a)
  {
    super(e, a);
  }

  /**
  * verbindet n Ausgänge des Unterteils von als mit ebenfalls n Eingängen des Unterbausteins zu,
  * wobei n durch den ersten Parameter anzahl festgelegt wird<br>
  * i definiert dabei den ersten Ausgang des Unterbausteins,
  * welcher verbunden werden soll, j denjenigen Eingang von zu,
  * welcher als erster verbunden werden soll
  *
  * @param anzahl Anzahl der Ausgänge des Unterbausteins, welche mit dem Unterbaustein zu verbunden werden sollen
  * @param von Unterbaustein, dessen Ausgänge mit Eingängen von <i>zu</i> verbunden werden sollen
  * @param i erster zu verbindender Ausgang des Unterbausteins <i>von</i>
  * @param zu Unterbaustein, dessen Eingänge mit Ausgänge von <i>von</i> verbunden werden sollen
  * @param j erster zu verbindender Eingang des Unterbausteins <i>zu</i>
  */
  protected void verbindeUnterbloeckeBreit(int anzahl, UnterBlock von, int i, UnterBlock zu, int j)
  {
    // Connects pairs (i,j), (i+1,j+1) and so on; with anzahl 0 nothing is connected.
    for (int k=0; k<anzahl; ++k)
    {
      this.verbindeUnterbloecke(von, i+k, zu, j+k);
    }
  }

  /**
  * Vereinfachte Version der Methode verbindeEingang der Basis-Klasse Block<br>
  * Die Methode ermöglicht das Verbinden von n Eingängen des Blocks mit den jeweils entsprechenden
  * i-ten Eingängen eines Unterbausteins,<br>
  * wobei j der erste der zu verbindenen Eingänge des Unterbausteins ist, n wird durch anzahl angegeben,
  * i ist der in diesem Block erste zu verbindene Eingang des Blocks
  * und zu ist der Unterbaustein, dessen Eingänge betroffen sind
  *
  * @param anzahl Anzahl der Eingänge des Unterbausteins, welche mit Eingängen des Blocks verbunden werden sollen
  * @param i erster zu verbindene Eingang des Blocks
  * @param zu Unterbaustein, dessen Eingänge mit den Eingängen des Blocks verbunden werden sollen
  * @param j erster zu verbindene Eingang des Unterbausteins
  */
  protected void verbindeEingangBreit(int anzahl, int i, UnterBlock zu, int j)
  {
    // Block input i+k feeds input j+k of zu for each k below anzahl.
    for (int k = 0; k < anzahl; ++k)
    {
      this.verbindeEingang(i+k, zu, j+k);
    }
  }

  /**
  * Vereinfachte Version der Methode verbindeAusgang der Basis-Klasse Block<br>
  * Die Methode ermöglicht das Verbinden von n i-ten Ausgängen eines Unterbausteins
  * mit jeweils j-ten Ausgängen des Blocks, wobei i der erste zu verbindende Ausgang
  * des Unterbausteins ist, n wird durch anzahl angegeben und
  * j ist der in diesem Block erste zu verbindene Ausgang des Blocks
  *
  * @param anzahl Anzahl der Ausgänge des Unterbausteins, welche mit Ausgängen des Blocks verbunden werden sollen
  * @param von Unterbaustein, dessen Ausgänge mit den Ausgängen des Blocks verbunden werden sollen
  * @param i erster zu verbindene Ausgang des Unterbausteins
  * @param j erster zu verbindene Ausgang des Blocks
  */
  protected void verbindeAusgangBreit(int anzahl, UnterBlock von, int i, int j)
  {
    // Output i+k of von drives block output j+k for each k below anzahl.
    for (int k = 0; k < anzahl; ++k)
    {
      this.verbindeAusgang(von, i+k, j+k);
    }
  }

  /**
  * Vereinfachte Version der Methode verbindeEinUndAusgang der Basis-Klasse Block<br>
  * Die Methode ermöglicht das Verbinden von n i-ten Eingängen des Blocks mit jeweils j-ten Ausgängen desselben Blocks, n wird durch anzahl angegeben,<br>
  * i ist der erste zu verbindene Eingang des Blocks,<br>
  * j der erste zu verbindene Ausgang des Blocks
  *
  * @param anzahl Anzahl der Eingänge des Blocks, welche mit Ausgängen des Blocks verbunden werden sollen
  * @param i erster zu verbindene Eingang des Blocks
  * @param j erster zu verbindene Ausgang des Blocks
  */
  protected void verbindeEinUndAusgangBreit(int anzahl, int i, int j)
  {
    // Passes block input i+k straight to block output j+k without a sub-block.
    for (int k = 0; k < anzahl; ++k)
    {
      this.verbindeEinUndAusgang(i+k, j+k);
    }
  }

  // Die *Debug-Varianten schalten einen DebugId-Baustein in die Verbindung,
  // der die durchgereichten Werte ausgibt.
  protected void verbindeUnterbloeckeDebug(UnterBlock von, int i, UnterBlock zu, int j, String name)
  {
    // Every call adds its own DebugId sub-block, so the name identifies the printed line.
    DebugId deb = new DebugId(1, name);
    neuerUnterblock(deb);
    verbindeUnterbloecke(von, i, deb, 0);
    verbindeUnterbloecke(deb, 0, zu, j);
  }
  protected void verbindeEingangDebug(int i, UnterBlock zu, int j, String name)
  {
    DebugId deb = new DebugId(1, name);
    neuerUnterblock(deb);
    // The block input runs into the debug block and from there to the target.
    verbindeEingang(i, deb, 0);
    verbindeUnterbloecke(deb, 0, zu, j);
  }
  protected void verbindeAusgangDebug(UnterBlock von, int i, int j, String name)
  {
    DebugId deb = new DebugId(1, name);
    neuerUnterblock(deb);
    verbindeUnterbloecke(von, i, deb, 0);
    // The debug block, not von, ends up driving the block output.
    verbindeAusgang(deb, 0, j);
  }
  protected void verbindeEinUndAusgangDebug(int i, int j, String name)
  {
    DebugId deb = new DebugId(1, name);
    neuerUnterblock(deb);
    // Passes an input to an output through a debug block, unlike a direct connection.
    verbindeEingang(i, deb, 0);
    verbindeAusgang(deb, 0, j);
  }
  protected void verbindeUnterbloeckeBreitDebug(int anzahl, UnterBlock von, int i, UnterBlock zu, int j, String name)
  {
    // One DebugId of width anzahl logs all bits together, so up to 31 bits also print as a number.
    DebugId deb = new DebugId(anzahl, name);
    neuerUnterblock(deb);
    verbindeUnterbloeckeBreit(anzahl, von, i, deb, 0);
    verbindeUnterbloeckeBreit(anzahl, deb, 0, zu, j);
  }
  protected void verbindeEingangBreitDebug(int anzahl, int i, UnterBlock zu, int j, String name)
  {
    DebugId deb = new DebugId(anzahl, name);
    neuerUnterblock(deb);
    verbindeEingangBreit(anzahl, i, deb, 0);
    // Input bits i..i+anzahl-1 pass through debug bits 0..anzahl-1 to zu from j on.
    verbindeUnterbloeckeBreit(anzahl, deb, 0, zu, j);
  }
  protected void verbindeAusgangBreitDebug(int anzahl, UnterBlock von, int i, int j, String name)
  {
    DebugId deb = new DebugId(anzahl, name);
    neuerUnterblock(deb);
    verbindeUnterbloeckeBreit(anzahl, von, i, deb, 0);
    verbindeAusgangBreit(anzahl, deb, 0, j);
  }
  protected void verbindeEinUndAusgangBreitDebug(int anzahl, int i, int j, String name)
  {
    // Each of the anzahl bits passes through the same wide debug block.
    DebugId deb = new DebugId(anzahl, name);
    neuerUnterblock(deb);
    verbindeEingangBreit(anzahl, i, deb, 0);
    verbindeAusgangBreit(anzahl, deb, 0, j);
  }
}

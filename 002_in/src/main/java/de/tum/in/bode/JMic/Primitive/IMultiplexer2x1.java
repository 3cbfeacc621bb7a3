package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
* Interface des 2x1-Multiplexers
*
* @see Multiplexer2x1
*/
public interface IMultiplexer2x1 extends IBlock
{
  // Eingänge und Ausgänge:

  /**
  * Eingangs-Nummer: Signal 1
  */
  static final int X1 = 1;

  /**
  * Eingangs-Nummer: Signal 2
  */
  static final int X2 = 2;

  /**
  * Eingangs-Nummer: Adresse
  */
  static final int A = 0;

  /**
  * Ausgangs-Nummer:
  * <table>
  *   <tr><td colspan=2>X = </td></tr>
  *   <tr><td>/A * X1 +</td><td>(Adresse = 0)</td></tr>
  *   <tr><td>A * X2</td><td>(Adresse = 1)</td></tr>
  * </table>
  */
  static final int X = 0;
}

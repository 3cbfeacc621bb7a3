/*
 * Stateless selector: output X copies input X1 while address A is false, else X2.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class Multiplexer2x1
extends UnterBlock
implements IMultiplexer2x1 {
  public Multiplexer2x1() {
    super(3, 1);
  }

  public void simuliere() {
    if (!eingang[A])
      ausgang[X] = eingang[X1];
    else
      ausgang[X] = eingang[X2];
  }
}

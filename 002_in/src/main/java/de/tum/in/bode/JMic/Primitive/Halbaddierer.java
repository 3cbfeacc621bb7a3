/*
 * Builds a half adder: each input is split by a two-way Verzweigung so one copy reaches the And
 * and the other the Xor; output 0 is the Xor result, output 1 the And result as carry.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.HBlock;

/**
* Der Halbaddierer
*
* @see IHalbaddierer
*/
public class Halbaddierer
extends HBlock
implements IHalbaddierer
{
  /**
  * Erzeugt einen Halbaddierer
  */
  public Halbaddierer()
  {
    super(2, 2);
    this.neuerUnterblock(this.xor = new Xor());
    this.neuerUnterblock(this.and = new And(2));
    this.neuerUnterblock(this.v[0] = new Verzweigung(2));
    this.neuerUnterblock(this.v[1] = new Verzweigung(2));
    this.verbindeEingang(0, this.v[0], 0);
    this.verbindeEingang(1, this.v[1], 0);
    this.verbindeUnterbloecke(this.v[0], 0, this.and, 0);
    this.verbindeUnterbloecke(this.v[0], 1, this.xor, 0);
    this.verbindeUnterbloecke(this.v[1], 0, this.and, 1);
    this.verbindeUnterbloecke(this.v[1], 1, this.xor, 1);
    // With A=1 and B=1 the And drives carry output 1 high.
    this.verbindeAusgang(this.and, 0, 1);
    this.verbindeAusgang(this.xor, 0, 0);
  }
  Verzweigung[] v = new Verzweigung[2];
  Xor xor;
  And and;
}

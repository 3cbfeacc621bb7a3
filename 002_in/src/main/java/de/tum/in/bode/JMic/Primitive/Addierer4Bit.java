/*
 * Wires a 4-bit ripple adder: one Halbaddierer for bit 0 and three Volladdierer for bits 1 to 3,
 * each stage handing its carry output 1 to the next stage's carry input 2; output 4 is the last
 * carry.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.HBlock;

/**
* Ein 4-Bit-Addierer
*
* @see IAddierer4Bit
*/
public class Addierer4Bit
extends HBlock
implements IAddierer4Bit
{
  /**
  * erzeugt einen 4-Bit-Addierer
  */
  public Addierer4Bit()
  {
    super(8,5);
    this.neuerUnterblock(this.ha = new Halbaddierer());
    this.neuerUnterblock(this.v1 = new Volladdierer());
    this.neuerUnterblock(this.v2 = new Volladdierer());
    this.neuerUnterblock(this.v3 = new Volladdierer());
    // Bit k of A (input k) and bit k of B (input 4+k) meet at stage k, e.g. inputs 2 and 6 both
    // reach v2.
    this.verbindeEingang(0, this.ha, 0);
    this.verbindeEingang(1, this.v1, 0);
    this.verbindeEingang(2, this.v2, 0);
    this.verbindeEingang(3, this.v3, 0);
    this.verbindeEingang(4, this.ha, 1);
    this.verbindeEingang(5, this.v1, 1);
    this.verbindeEingang(6, this.v2, 1);
    this.verbindeEingang(7, this.v3, 1);
    this.verbindeAusgang(this.ha, 0, 0);
    this.verbindeAusgang(this.v1, 0, 1);
    this.verbindeAusgang(this.v2, 0, 2);
    this.verbindeAusgang(this.v3, 0, 3);
    this.verbindeAusgang(this.v3, 1, 4);
    this.verbindeUnterbloecke(this.ha, 1, this.v1, 2);
    this.verbindeUnterbloecke(this.v1, 1, this.v2, 2);
    this.verbindeUnterbloecke(this.v2, 1, this.v3, 2);
  }
  Halbaddierer ha;
  Volladdierer v1, v2, v3;
}

package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;

/**
* Der 1-Bit Speicher
*
* @see IRegister1Bit
*/
public class Register1Bit
extends HBlock
implements IRegister1Bit
{

  /**
  * erzeugt einen Register-Baustein mit 1-Bit
  */
  public Register1Bit()
  {
    super(2,1);
    this.neuerUnterblock(this.reg = new DFlipFlop());
    // Input 0 is enable and input 1 data, matching the flip-flop's own order.
    this.verbindeEingang(0, this.reg, 0);
    this.verbindeEingang(1, this.reg, 1);
    // The flip-flop output is the register output.
    this.verbindeAusgang(this.reg, 0, 0);
  }
  DFlipFlop reg;
}

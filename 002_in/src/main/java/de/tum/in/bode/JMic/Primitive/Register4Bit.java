/*
 * Builds a 4-bit register from four DFlipFlop blocks: input 0 is fanned out by a Verzweigung to
 * each flip-flop's enable, inputs 1 to 4 feed their data and outputs 0 to 3 show the stored bits.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;

/**
* Der 4-Bit-Vielfach-Speicher
*
* @see IRegister4Bit
*/
public class Register4Bit
extends HBlock
implements IRegister4Bit
{
  /**
  * erzeugt einen Register-Baustein mit 4-Bit
  */
  public Register4Bit()
  {
    super(5,4);
    this.neuerUnterblock(this.v = new Verzweigung(4));
    this.verbindeEingang(0, this.v, 0);
    for (int i=0; i<4; ++i)
    {
      this.neuerUnterblock(this.Reg[i] = new DFlipFlop());
      this.verbindeUnterbloecke(this.v, i, this.Reg[i], 0);
      this.verbindeEingang(1+i, this.Reg[i], 1);
      this.verbindeAusgang(this.Reg[i], 0, 0+i);
    }
  }
  /**
   * Writes the flip-flops directly, testing bit i with mask 2^i; higher bits are ignored, so
   * setze(31) stores 15.
   */
  public void setze(int w)
  {
    int maske = 1;
    for (int i=0; i<4; ++i)
    {
      if ((w & maske) > 0)
      {
        this.Reg[i].setze(true);
      }
      else
      {
        this.Reg[i].setze(false);
      }
      maske *= 2;
    }
  }
  /**
   * Packs the bits back with the same masks, giving a value from 0 to 15.
   */
  public int lies()
  {
    int ergebnis = 0;
    int maske = 1;
    for (int i=0; i<4; ++i)
    {
      if (this.Reg[i].lies())
      {
        ergebnis |= maske;
      }
      maske *= 2;
    }
    return(ergebnis);
  }
  DFlipFlop[] Reg = new DFlipFlop[4];
  Verzweigung v;
}

/*
 * Builds a 16-bit register from sixteen DFlipFlop blocks: input 0 is fanned out by a Verzweigung
 * to every flip-flop's enable, inputs 1 to 16 feed their data and outputs 0 to 15 show the stored
 * bits.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;

/**
* Der 16-Bit-Vielfach-Speicher
*
* @see IRegister16Bit
*/
public class Register16Bit
extends HBlock
implements IRegister16Bit
{
  /**
  * erzeugt einen Register-Baustein mit 16-Bit
  */
  public Register16Bit()
  {
    super(17,16);
    this.neuerUnterblock(this.v = new Verzweigung(16));
    this.verbindeEingang(0, this.v, 0);
    for (int i=0; i<16; ++i)
    {
      this.neuerUnterblock(this.Reg[i] = new DFlipFlop());
      this.verbindeUnterbloecke(this.v, i, this.Reg[i], 0);
      this.verbindeEingang(1+i, this.Reg[i], 1);
      this.verbindeAusgang(this.Reg[i], 0, 0+i);
    }
  }
  /**
   * Writes the flip-flops directly, testing bit i with mask 2^i; bits above 15 are dropped, so
   * setze(0x10005) stores 5 and after setze(-1) lies() returns 65535.
   */
  public void setze(int w)
  {
    int maske = 1;
    for (int i=0; i<16; ++i)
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
  public int lies()
  {
    int ergebnis = 0;
    int maske = 1;
    for (int i=0; i<16; ++i)
    {
      if (this.Reg[i].lies())
      {
        ergebnis |= maske;
      }
      maske *= 2;
    }
    return(ergebnis);
  }
  DFlipFlop[] Reg = new DFlipFlop[16];
  Verzweigung v;
}

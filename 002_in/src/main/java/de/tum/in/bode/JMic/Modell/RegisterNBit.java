package de.tum.in.bode.JMic.Modell;

/**
* repräsentiert ein Register mit beliebig vielen Bits
*
* @see IRegisterNBit
*/
public class RegisterNBit
extends UnterBlock
implements IRegisterNBit
{
  /**
  * erzeugt ein Register mit beliebig vielen Bits
  *
  * @param n Anzahl der Bits des Registers
  */
  public RegisterNBit(int n)
  {
    // One input per data bit plus the enable input at En, and one output per bit.
    super(n+1, n);
    this.zustand = new boolean[n];
    this.reset();
  }
  public void reset()
  {
    for (int i = 0; i < this.zustand.length; i++)
    {
      // Output mirrors the stored state, so reset clears both.
      this.zustand[i] = this.ausgang[i] = false;
    }
  }

  /**
  * erfragt den aktuellen gespeicherten Wert
  *
  * @return den aktuellen gespeicherten Wert
  */
  public boolean[] lies()
  {
    // Returns a copy; changing the array does not change the register.
    boolean[] b = new boolean[this.zustand.length];
    for(int i = 0; i < this.zustand.length; ++i)
      b[i] = this.zustand[i];
    return b;
  }

  /**
  * erfragt den aktuellen gespeicherten Wert
  * in einen 32-Bit Integer konvertiert
  *
  * @return den aktuellen gespeicherten Wert
  */
  public int liesInt()
  {
    int r = 0;
    // Only the lowest 32 bits fit into an int; wider registers are truncated, narrower ones read
    // only their own bits.
    int max = 32;
    if (this.zustand.length < max)
    {
      max = this.zustand.length;
    }
    for (int i = 0; i < max; i++)
    {
      if (this.zustand[i])
      {
        // Bit i of the state becomes bit i of the result; with state {true,false,true} the result
        // is 5.
        r |= 1 << i;
      }
    }
    return r;
  }

  /**
  * setzt den gespeicherten Wert
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  public void setze(boolean[] w)
  {
    // An array of the wrong length is ignored without any message.
    if (w.length != this.zustand.length)
    {
      return;
    }
    for(int i = 0; i < this.zustand.length; ++i)
      this.ausgang[i] = this.zustand[i] = w[i];
  }

  /**
  * setzt den gespeicherten Wert
  * mit einem 32-Bit Integer
  *
  * @param w Wert, welcher gespeichert werden soll
  */
  public void setzeInt(int w)
  {
    int max = 32;
    if (this.zustand.length < max)
    {
      max = this.zustand.length;
    }
    for (int i = 0; i < max; i++)
    {
      // Bits above the register width are dropped; with 4 bits, setzeInt(18) stores 2.
      this.ausgang[i] = this.zustand[i] = (w & (1 << i)) != 0;
    }
  }

  public void simuliere()
  {
    // En and Out are both 0, so this indexes the outputs from 0.
    for(int i = 0; i < this.zustand.length; ++i)
      ausgang[En+i] = this.zustand[i];
  }

  public void schalte()
  {
    // Data is taken only while enable is set; otherwise the stored value is held.
    if (eingang[En])
    {
      for(int i = 0; i < this.zustand.length; ++i)
        this.zustand[i] = eingang[In+i];
    }
    for(int i = 0; i < this.zustand.length; ++i)
      ausgang[Out+i] = this.zustand[i];
  }

  public boolean istSchaltwerk()
  {
    return true;
  }

  /**
  * erfragt die Anzahl Bits des Registers
  *
  * @return die Anzahl Bits der Registers
  */
  public int anzahlBits()
  {
    // Equals the bit count because the constructor creates exactly one output per bit.
    return ausgaenge();
  }

  boolean[] zustand;
}

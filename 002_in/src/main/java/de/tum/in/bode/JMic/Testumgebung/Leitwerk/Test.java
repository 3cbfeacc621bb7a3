package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

abstract public class Test
{
  protected boolean ergebnis;

  private String name;

  /** Besser nur diesen Konstruktor aufrufen, wenn man beim Erzeugen des Objektes
  * bereits weiß welchen Namen der Test erhalten soll.*/
  public Test(String n)
  {
    name=n;
    ergebnis=false;
  }


  /**
   * Always throws, so every test has to be given a name through the other constructor.
   */
  public Test()
  {
  throw new IllegalArgumentException("Jeder Test braucht einen Namen!");
  
  }

  /** Liefert das Ergebnis des Tests.*/
  public boolean getErgebnis(){
  return ergebnis;
  }
  
  /**Liefert den Namen des Tests. */
  public String getName(){
  return name;
  }
  
  /**
  Führt alle Tests der Testklasse aus und liefert das Gesamtergebnis.
  */
  public abstract boolean doTests();
  
  /**Gibt das Testergebnis und den Namen des Tests aus.*/
  public void printResult(){
    System.out.print("TEST: "+getName());
    if(this.ergebnis==true)
      System.out.println(" PASSED");
    else
      System.out.println(" FAILED"); 
  }

  /** technische Methode: wandle boolean-Feld in Binärzahl */
  public int bv2Int(boolean[] bv) {
    // bv[0] is the least significant bit, e.g. {true, false, true} gives 5. More than 32 bits are
    // rejected, and with 32 bits, bit 31 makes the result negative.
    int res = 0;
    int maske = 1;

    if (bv.length > 32)
      throw new IllegalArgumentException(bv.length + " Bits zu groß für int!");
    
    for (int i = 0; i < bv.length; i++) {
      if (bv[i])
        res |= maske;
      maske *= 2;
    }
    return res;
  }

  /** technische Methode: wandle Binärzahl in boolean-Feld */
  public boolean[] int2Bv(int integer, int length) {
    // Inverse of bv2Int: bit i of integer goes to res[i], e.g. int2Bv(5, 3) gives {true, false,
    // true}.
    int maske = 1;
    boolean[] res = new boolean[length];
    
    for (int i = 0; i < length; i++) {
      if ((integer & maske) > 0) {
        res[i] = true;
      }
      maske *= 2;
    }
    return res;
  }

  /** technische Methode: Bit-Vektor als 0/1-Text, alle 8 Bits ein Leerzeichen, alle 40 Bits ein Zeilenumbruch */
  public String bv2String(boolean[] bv)
    {
     // A space before every 8th bit and a newline before every 40th, e.g. 16 bits print as
     // "01010101 01010101". 80 bits print as two lines of five groups.
     String res = "";
     
    
    for (int i = 0; i < bv.length; i++) 
      {  if(i != 0)
             { if(i%8 == 0)
                 {res = res+" ";}
               if(i%40 == 0)
                 {res = res+"\n";}  
             }
            res = res+(bv[i] ? "1" : "0");
         
      }
     return res;

    }

  /** technische Methode: zwei Bit-Vektoren vergleichen */
  public boolean bvEquals(boolean[] bv1, boolean[] bv2) {
    // Arrays of different length are never equal, even if one is a prefix of the other.
    if (bv1.length != bv2.length)
      return false;
   
    for (int i = 0; i < bv1.length; i++) {
      if (bv1[i] != bv2[i])
        return false;
    }
    return true;
  }

 
}

/*
 * Exercises an 80-bit register through a fixed sequence of input writes and reads, comparing what
 * lies() and liesAusgang() return with expected bit patterns. The test drives input 0 as an enable
 * line and inputs 1 to 80 as the data bits, then checks either the whole vector from lies() or
 * each output through liesAusgang(). One register instance is reused throughout, so every step
 * starts from the state the previous step left behind.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import de.tum.in.bode.JMic.Leitwerk.MuInstruktionsregister;

public class MuInstruktionsregisterTest extends Test
{
  public MuInstruktionsregisterTest()
  {
    super("MuInstruktionsregisterTest");
  }

  public static void main(String[] args)
  {
    Test test = new MuInstruktionsregisterTest();
    test.doTests();
    test.printResult();
  }

  public boolean doTests()
  {
    MuInstruktionsregister reg = new MuInstruktionsregister();
    boolean[] resultat = new boolean[80];

    // Starts as passed; every failing check below sets it to false and nothing sets it back, so
    // one mismatch fails the whole run.
    ergebnis = true;

    /* Schreibversuch */
   reg.setzeEingang(0,true);
   for(int i=0;i<80;i++)
     {reg.setzeEingang(1+i, true);
     }

    // The checks below index up to 79, so lies() has to return at least 80 entries or they throw
    // ArrayIndexOutOfBoundsException.
    resultat = reg.lies();



    System.out.print("\n Alles gesetzt GUI-Hook lies:\n "+bv2String(resultat));

    for(int i=0; i<80; i++)
      {if(resultat[i] != true)
         {ergebnis = false;
          System.out.print("schreibt nicht trotz enable ");
         }
      }

    // Data inputs are now driven false with enable still on, yet the following check expects every
    // output to keep reading true.
    reg.setzeEingang(0,true);
    for(int i=0;i<80;i++)
   
       {
       reg.setzeEingang(i+1,false);
      }
    for(int i=0;i<80;i++)
    { if(reg.liesAusgang(i)!=true)
        { ergebnis=false;
          System.out.print("Ausgang trotz enable nach simuliere nicht 1");
        }
    }
    


    // With enable off the data inputs go back to true, and lies() is then expected to show all
    // zeros.
    reg.setzeEingang(0,false);
    for(int i=0;i<80;i++)
    {reg.setzeEingang(1+i,true);
    }
    resultat = reg.lies();

    System.out.print("\n Ohne Enable auf 1 zu setzen versucht GUI-Hook lies:\n "+bv2String(resultat));

    for(int i=0;i<80;i++)
    {
      if(resultat[i] ==true)
      {  ergebnis=false;
          System.out.print("schreibt ohne enable ");


      }


    }


        // Re-enabled with all-false inputs, every liesAusgang() is expected to read false.
        reg.setzeEingang(0,true);
       
        for(int i=0;i<80;i++)
        { reg.setzeEingang(1+i,false);
        
        }
        
        for(int i=0;i<80;i++)
    { if(reg.liesAusgang(i)!=false)
        { ergebnis=false;
          System.out.print("Ausgang 1 obwohl kein enable ");
        }
    }

        

    reg.reset();
    resultat = reg.lies();

    System.out.print("\n Nach reset GUI-Hook lies :\n "+bv2String(reg.lies()));

   
    
/* Abwechselnd 1/0 mit enable */
   reg.setzeEingang(0,true);
   // Input 1+i gets i%2==1, so input 1 gets false, input 2 gets true and so on; in the vector from
   // lies() even indices must then be false and odd indices true.
   for(int i=0;i<80;i++)
     {
       boolean zuSetzen;
       zuSetzen = i%2 == 1;
       reg.setzeEingang(1+i, zuSetzen);
     }

    resultat = reg.lies();

   
    System.out.print("\n Abwechselnd 0 und 1 gesetzt, GUI-Hook lies:\n "+bv2String(resultat));


    for(int i=0; i<80; i+=2)
      {if(resultat[i] == true)
         {ergebnis = false;
          System.out.println("true-false Wechselschreiben geht nicht, false-Fehler");
  
         }
      }
   for(int i=1; i<80; i+=2)
      {if(resultat[i] == false)
         {ergebnis = false;
          System.out.println("true-false Wechselschreiben geht nicht, true-Fehler");
         }
      }


/* Schreiben per setze() */
   boolean[] setzen = new boolean[80];
   for(int i=0;i<80;i++)
    {setzen[i] = true;}
   // Writes all 80 bits at once instead of through single inputs; lies() must then return all
   // ones.
   reg.setze(setzen);

   System.out.print("\n gesetzt wird"+bv2String(setzen));

    resultat = reg.lies();


    System.out.print("\n Alles per setze() gesetzt, GUI-Hook lies:\n "+bv2String(resultat));

    for(int i=0; i<80; i++)
      {if(resultat[i] != true)
         {ergebnis = false;
          System.out.print("setzt nicht ");
         }
      }

        // Enable off and every data input false, yet each output is still expected to read true,
        // the value written by setze().
        reg.setzeEingang(0,false);
       
        for(int i=0;i<80;i++)
        { reg.setzeEingang(1+i,false);
        
        }
        
        for(int i=0;i<80;i++)
    { if(reg.liesAusgang(i)!=true)
        { ergebnis=false;
          System.out.print(" \n"+i+"Ausgang nach setze+ Takt nicht 1 sondern "+reg.liesAusgang(i));
        }

    }

   System.out.println("ergebnis "+ergebnis);
  
    return ergebnis;


    
  }


}

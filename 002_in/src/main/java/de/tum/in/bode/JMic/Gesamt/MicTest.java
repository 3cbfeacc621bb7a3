/*
 * Exercises a simulator only through IMicSimulator, using store-then-read round trips for
 * registers, flags, MBZ, MIR, UBZ, UInstruktion, UPS and main memory. A mismatch is printed as a
 * FEHLER line and the run continues; nothing is thrown or returned on failure. main builds one
 * MicSimulator, calls selfTest, prints block and connection counts, then runs the three test
 * groups in order on that same instance. The values written by the tests are left in place
 * afterwards.
 */
package de.tum.in.bode.JMic.Gesamt;

import de.tum.in.bode.JMic.Modell.Block;
import de.tum.in.bode.JMic.Modell.Verbindung;

/* MicTest
 * Testet aus der public Schnittstelle heraus die
 * Funktionalitaet des Simulators:
 * Speicher, Rechenwerk, Leitwerk.
 */


public class MicTest
{

  public static void testeRechenwerksInterface(IMicSimulator mic)
  {
    // Teste, was geht:  Register
    System.out.print("Teste Rechenwerks-Interface:\n" + "  Register-Speicherung... ");
    // Indices 0-16 cover the general-purpose registers plus number 16, which MicSimulator maps to
    // the Q register. The squares (i+1)*(i+1) give each register a distinct value, from 1 to 289.
    for (int i=0; i<17; i++)
      mic.setzeRegister(i, (i+1)*(i+1));

    for (int i=0; i<17; i++)
    {
      final int j = mic.liesRegister(i);
      if (j != (i+1)*(i+1))
      	System.out.print("\nFEHLER: Register " + i + " speichert nicht: " 
			+ "Eingabe " + (i+1)*(i+1) + ", Ausgabe " + j + " ... ");
    }

    System.out.print("fertig\n  Flag-Speicherung... ");
    // Each flag is cleared and then set, so all eight flags end up set. The masks run as 1<<i from
    // 0x01 to 0x80.
    for (int i=0; i<8; i++)
    {
      final int flag = 1<<i;
      mic.setzeFlag(flag, false);
      if (mic.liesFlag(flag))
        System.out.print("\nFEHLER: Flag " + flag + " speichert false nicht ... ");
      mic.setzeFlag(flag, true);
      if (!mic.liesFlag(flag))
      	System.out.print("\nFEHLER: Flag " + flag + " speichert true nicht ... ");    	
    }

    System.out.print("fertig\n  Flag-Blockzugriff... ");
    for (int i=0; i<5; i++)
    {
      // Math.random()*512 yields 0..511, which is then masked to a byte. Each random byte must
      // come back unchanged both as a whole and bit by bit.
      int j = (int)(Math.random()*512);
      j &= 0xFF;
      mic.setzeFlags(j);
      int k = mic.liesFlags();

      if (k != j)
        System.out.print("\nFEHLER: Flag-Block " + j + " als " + k + " gespeichert ... ");
      for (k=0; k<8; k++)
      {
        if (mic.liesFlag(1<<k) != ((j&(1<<k))!=0))
          System.out.print("\nFEHLER: Flag-Block-Zuordnung von " + (1<<k) + "... ");
      }
    }
    System.out.println("fertig");
  }


  public static void testeLeitwerksInterface(IMicSimulator mic)
  {
    // Teste, was geht:  Basisregister
    System.out.print("Teste Leitwerks-Interface:\n" + "  MBZ... ");
    for (int i=0; i<10; i++)
    {
      int k = (int)(1e6*Math.random());
      // MBZ and MIR values are masked to 16 bits here, and UBZ values to 12 bits below. These
      // match the widths MicSimulator passes on, so a higher bit would not survive the round trip.
      k &= 0xFFFF;
      mic.setzeMBZ(k);
      final int j = mic.liesMBZ();

      if (j != k)
	System.out.print("\nFEHLER: MBZ " + k + " wird als " + j + " gespeichert ... ");
    }

    System.out.print("fertig\n  MIR...");
    for (int i=0; i<10; i++)
    {
      int k = (int)(1e6*Math.random());
      k &= 0xFFFF;
      mic.setzeMIR(k);
      final int j = mic.liesMIR();

      if (j != k)
	System.out.print("\nFEHLER: MIR " + k + " wird als " + j + " gespeichert ... ");
    }

    System.out.print("fertig\n  UBZ... ");
    for (int i=0; i<10; i++)
    {
      int k = (int)(1e6*Math.random());
      k &= 0xFFF;
      mic.setzeUBZ(k);
      final int j = mic.liesUBZ();

      if (j != k)
	System.out.print("\nFEHLER: UBZ " + k + " wird als " + j + " gespeichert ... ");
    }
    
    System.out.print("fertig\n" + "  UInstruktion... ");
    
    for (int i=0; i<10; i++)
    {
      // 80 random bits form one micro-instruction, which is compared element by element after
      // reading it back.
      boolean[] wert = new boolean[80];
      for (int j=0; j<80; j++)
        wert[j] = Math.random()<0.5;
      
      mic.setzeUInstruktion(new UInstruktion(wert));
      final UInstruktion result = mic.liesUInstruktion();
      final boolean[] res_array = result.liesBool();
      boolean fehler = false;
      
      for (int j=0; j<80; j++)
        if (wert[j] != res_array[j])
          fehler = true;
      
      if (fehler)
        System.out.print("\nFEHLER: UInstruktion speichert falsch ... ");
    }

    System.out.print("fertig\n" + "  UPS... ");

    for (int i=0; i<10; i++)
    {
      int adr = (int)(1e6*Math.random());
      // The address is masked to 12 bits, the width MicSimulator uses for UPS addresses.
      adr &= 0xFFF;
      boolean[] wert = new boolean[80];
      
      for (int j=0; j<80; j++)
        wert[j] = Math.random()<0.5;

      mic.setzeUPS(adr, new UInstruktion(wert));
      final UInstruktion result = mic.liesUPS(adr);
      final boolean[] res_array = result.liesBool();
      boolean fehler = false;

      for (int j=0; j<80; j++)
        if (wert[j] != res_array[j])
          fehler = true;

      if (fehler)
        System.out.print("\nFEHLER: UPS an Adresse " + adr + " speichert falsch ... ");
    }

    System.out.print("fertig\n" + "  UPS-Blockzugriff... ");
    // 1000 entries written from address 25 occupy addresses 25..1024; only the first 800 are read
    // back and compared with equals.
    final UInstruktion[] array = new UInstruktion[1000];
    for (int i=0; i<1000; i++)
    {
      // The entry uses ten shorts, each limited to 0..0xFF. Entry i encodes i in the first two and
      // (i*j)&0xFF in the rest. Example: i=300 gives 44 and 1, then 88 for j=2.
      final short inst[] = new short[10];
      inst[0] = (short)(i&0xFF);
      inst[1] = (short)((i>>8)&0xFF);
      for (int j=2; j<inst.length; j++)
	inst[j] = (short)((i*j)&0xFF);
      array[i] = new UInstruktion(inst);
    }
    
    mic.setzeUPSBlock(25, array);
    final UInstruktion[] res = mic.liesUPSBlock(25,800);
    
    if (res.length != 800)
      System.out.print("\nFEHLER: Falsche Array-Länge ... ");
    
    boolean fehler = false;
    for (int i=0; i<res.length; i++)
      if (!res[i].equals(array[i]))
        fehler = true;
    
    if (fehler)
      System.out.print("\nFEHLER: Array nicht korrekt gespeichert ... ");

    System.out.println("fertig");

  }

  
  public static void testeSpeicherInterface(IMicSimulator mic)
  {
    // Teste, was geht:  Speicherzellenzugriff
    System.out.print("Teste Speicher-Interface:\n" + "  Zellenzugriff in der unteren 1024 Byte... ");
    // Writes every cell 0..1023 with its own address, covering the 1024 cells reported by
    // liesHsGroesse.
    for (int i=0; i<1024; i++)
      mic.setzeHS(i, i);
    for (int i=0; i<1024; i++)
    {
      final int j = mic.liesHS(i);
      if (j != i)
	System.out.print("\nFEHLER: Zelle " + i + " speichert " + i + " als " + j + " ... ");
    }

    // Teste, was geht:  Speicherblockzugriff
    System.out.print("fertig\n" + "  Blockzugriff ... ");

    // 1021 odd values written from address 3 fill cells 3..1023.
    final int[] array = new int[1021];
    for (int i=0; i<1021; i++)
      array[i] = i*2+1;

    mic.setzeHSBlock(3, array);
    // Reading from address 6 starts three entries into the array, hence the comparison with
    // array[i+3]. For example, result[0] must equal array[3] = 7.
    final int[] result = mic.liesHSBlock(6,600);

    if (result.length != 600)
      System.out.print("\nFEHLER: Falsche Array-Länge ... ");

    boolean fehler = false;
    for (int i=0; i<result.length; i++)
      if (result[i] != array[i+3])
        fehler = true;

    if (fehler)
      System.out.print("\nFEHLER: Array nicht korrekt gespeichert ... ");

    System.out.println("fertig");
  }
   
  
  public static void main(String[] args)
  {
    // Schritt 1:  Erzeuge einen Simulator und bringe ihn
    // in einen anständigen Zustand
    {
      System.out.print("Test von MicSimulator:\n" + "  Erzeuge Micsimulator... ");
      final MicSimulator mic = new MicSimulator();
      System.out.println("fertig");

      // The two counts are read through static methods of Block and Verbindung, not from this
      // instance.
      mic.selfTest();
      System.out.println("  Erzeugte Bloecke:      " + Block.anzahlBloecke());
      System.out.println("  Erzeugte Verbindungen: " + Verbindung.anzahlVerbindungen());

      // Schritt 2:  Führe die State-isolierten Tests durch
      testeRechenwerksInterface(mic);
      testeLeitwerksInterface(mic);
      testeSpeicherInterface(mic);
    }

    // Schritt 3:
    System.out.println("GUI-Interface-Test abgeschlossen.");
    System.out.println("Funktions-Tests sind anderswo...");
  }	

}

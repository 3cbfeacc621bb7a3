/*
 * Exercises HsSteuerung and then Hauptspeicher through their bit-indexed inputs and outputs. Both
 * use input 0 for the MWE flag and inputs 1 to 16 for an address, least significant bit first. The
 * memory also takes data on inputs 17 to 32 and returns data on outputs 0 to 15. Helper methods
 * convert between ints and these bits on the shared static instances, so each helper needs its
 * instance created first.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Speicherwerk.Hauptspeicher;
import de.tum.in.bode.JMic.Speicherwerk.HsSteuerung;

public class HauptspeicherTest {
    

    /**
     * Set at the start of the matching test part and used by the helpers below.
     */
    private static HsSteuerung steuerung;
    private static Hauptspeicher speicher;
    
    /**
     * Testet Instanzen von HsSteuerung und Hauptspeicher
     */
    public static void main(String[] args) {
        System.out.println("Starte HsSteuerung-Test\n");
        startetest_steuerung();
        System.out.println("--------------------------------------------");
        System.out.println("\nStarte Hauptspeicher-Test\n");
        startetest_hauptspeicher();
        System.out.println("--------------------------------------------");
        System.out.println("Tests abgeschlossen");
    }
    
    
   /**
    * Tests the HsSteuerung-Class
    */
    private static void startetest_steuerung()
    {
        System.out.println("Erzeuge HsSteuerung");
        steuerung  = new HsSteuerung();
        System.out.println("Erzeugt!\n");
        
        steuerung.reset();
        
        // Each cycle applies two address-and-MWE steps, and the checks expect the outputs to hold
        // the address of the first step, not the second.
        System.out.println("Teste die Taktverzögerung der HsSteuerung.");
        
        System.out.println("\nTeste Lesezyklus");
        // Read cycle: MWE true twice; expects the first address 0x7B and EN false.
        setze_steuerung(0x7B, true);
        setze_steuerung(0x216, true);
        if (lies_steuerung_adr()==0x7B)
            System.out.println("korrekte Adresse");
        else
            System.out.println(lies_steuerung_adr());
        if (lies_steuerung_en()==false)
            System.out.println("EN korrekt");
        else
            System.out.println("EN falsch");
        
        System.out.println("\nTeste Lesezyklus vor Schreibzyklus");
        setze_steuerung(0xDF, true);
        setze_steuerung(0x1C7, false);
        if (lies_steuerung_adr()==0xDF)
            System.out.println("korrekte Adresse");
        else
            System.out.println(lies_steuerung_adr());
        if (lies_steuerung_en()==false)
            System.out.println("EN korrekt");
        else
            System.out.println("EN falsch");
        
        System.out.println("\nTeste Schreibzyklus");
        // Write cycle: MWE false then true; of the four cases this is the one expected to give EN
        // true.
        setze_steuerung(0x144, false);
        setze_steuerung(0x2FD, true);
        if (lies_steuerung_adr()==0x144)
            System.out.println("korrekte Adresse");
        else
            System.out.println(lies_steuerung_adr());
        if (lies_steuerung_en()==true)
            System.out.println("EN korrekt");
        else
            System.out.println("EN falsch");
        
        System.out.println("\nTeste ungültigen Zyklus (doppelt MWE=0) -> wird in Lesezyklus umgewandelt");
        // Two false MWE steps in a row; the expected EN false matches the note that this becomes a
        // read cycle.
        setze_steuerung(0x6F, false);
        setze_steuerung(0xDE, false);
        if (lies_steuerung_adr()==0x6F)
            System.out.println("korrekte Adresse");
        else
            System.out.println(lies_steuerung_adr());
        if (lies_steuerung_en()==false)
            System.out.println("EN korrekt");
        else
            System.out.println("EN falsch");
        
        steuerung = null;
    }

    
    
    
    /**
     * Sets MWE on input 0 first, then bit i of wert on input i+1, low 16 bits only; 0x7B (bits 0,
     * 1, 3, 4, 5, 6) drives inputs 1, 2, 4, 5, 6 and 7 true.
     */
    private static void setze_steuerung(int wert, boolean MWE)
    {
        steuerung.setzeEingang(0, MWE);
        
        int maske=1;
        for (int i=0;i<16;i++)
        {
            steuerung.setzeEingang(i+1, (((wert&maske)>0)));
            maske*=2;
        }
    }
    
    /**
     * Rebuilds the value from outputs 16 down to 1, doubling and adding each bit, so output 16
     * becomes bit 15 and output 1 bit 0, mirroring setze_steuerung.
     */
    private static int lies_steuerung_adr()
    {
        int wert = 0;
        for (int i=16;i>0;i--)
        {
            if (steuerung.liesAusgang(i))
                wert = 2*wert+1;
            else
                wert = 2*wert;
        }
        return wert;
    }
    private static boolean lies_steuerung_en()
    {
        return steuerung.liesAusgang(0);
    }
        
    
    
    
    
    
    /**
     * Tests the Hauptspeicher-Class
     */
    public static void startetest_hauptspeicher()
    {
        System.out.println("Erzeuge Hauptspeicher");
        speicher  = new Hauptspeicher();
        System.out.println("Erzeugt\n");
        
        //Werte Reinladen
        System.out.println("Schreibe Testwerte über GUI-Methoden.\n");
        // Direct cell access without the bus; each write is read straight back.
        speicher.setzeSpeicherzelle(12, 345);
        if (speicher.liesSpeicherzelle(12)!=345) System.out.println("Fehler");
        speicher.setzeSpeicherzelle(0, 1234);
        if (speicher.liesSpeicherzelle(0)!=1234) System.out.println("Fehler");
        speicher.setzeSpeicherzelle(1020, 678);
        if (speicher.liesSpeicherzelle(1020)!=678) System.out.println("Fehler");
        
        //Lesetest
        System.out.println("Lese Testwerte über Bus-Interface.");
        {
              // Each check applies an address, then data, then a second address and data; the
              // output shows the cell at the first address, and data given with MWE true leaves
              // the cell unchanged, so cell 12 still reads 345.
              System.out.println("Lesetest (1)");
              setze_speicher_adr(12,true);
              setze_speicher_dat(123);
              setze_speicher_adr(99,true);
              setze_speicher_dat(222);
              if (lies_speicher()==345)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());

              System.out.println("Lesetest (2)");
              setze_speicher_adr(0,true);
              setze_speicher_dat(1123);
              setze_speicher_adr(199,true);
              setze_speicher_dat(1222);
              if (lies_speicher()==1234)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());

              System.out.println("Lesetest (3)");
              setze_speicher_adr(1020,true);
              setze_speicher_dat(125);
              setze_speicher_adr(997,true);
              setze_speicher_dat(22);
              if (lies_speicher()==678)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
        }
        
        System.out.println("\nStarte kombinierten Schreib-Lese-Test über Bus-Interface.");
        {
            //Schreibe
            System.out.println("Schreibe (1)");
            // Address 125 with MWE false, then a step with MWE true: the cell receives the second
            // step's data, 256, not the 125 given alongside the address.
            setze_speicher_adr(125,false);
            setze_speicher_dat(125);
            setze_speicher_adr(256, true);
            setze_speicher_dat(256);
            if (speicher.liesSpeicherzelle(125)!=256) System.out.println("Fehler");
            System.out.println("Schreibe (2)");
            setze_speicher_adr(567,false);
            setze_speicher_dat(567);
            setze_speicher_adr(125,true);
            setze_speicher_dat(33);
            if (speicher.liesSpeicherzelle(567)!=33) System.out.println("Fehler");
            
            System.out.println("Schreibe (3)");
            setze_speicher_adr(888,false);
            setze_speicher_dat(888);
            setze_speicher_adr(125,true);
            setze_speicher_dat(456);
            if (speicher.liesSpeicherzelle(888)!=456) System.out.println("Fehler");
            
            //Lese
            System.out.println("Lese (1)");
            setze_speicher_adr(125,true);
            setze_speicher_dat(126);
            setze_speicher_adr(253,true);
            setze_speicher_dat(253);
            if (lies_speicher()==256)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
            
            System.out.println("Lese (2)");
            setze_speicher_adr(567,true);
            setze_speicher_dat(126);
            setze_speicher_adr(25,true);
            setze_speicher_dat(25);
            if (lies_speicher()==33)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
            System.out.println("Lese (3)");
            setze_speicher_adr(888,true);
            setze_speicher_dat(120);
            setze_speicher_adr(253,true);
            setze_speicher_dat(253);
            if (lies_speicher()==456)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
            
        }
        
        System.out.println("\nTeste überlappende Lesezyklen über Bus-Interface.");
        {
              // The output trails by one address step: after 125 it holds cell 253 from the
              // previous step, expected 0 as this test never wrote it; after 567 it holds cell 125
              // (256), after 125 cell 567 (33).
              setze_speicher_adr(125,true);
              setze_speicher_dat(126);
              if (lies_speicher()==0)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
              setze_speicher_adr(567,true);
              setze_speicher_dat(253);
              if (lies_speicher()==256)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
              setze_speicher_adr(125,true);
              setze_speicher_dat(126);
              if (lies_speicher()==33)
                  System.out.println("korrekt");
              else
                  System.out.println("Fehler: "+lies_speicher());
           
        }
    }

    
    
    /**
     * Same layout as setze_steuerung: MWE on input 0, address bit i on input i+1.
     */
    private static void setze_speicher_adr(int wert, boolean MWE)
    {
        speicher.setzeEingang(0, MWE);
        
        int maske=1;
        for (int i=0;i<16;i++)
        {
            speicher.setzeEingang(i+1, (((wert&maske)>0)));
            maske*=2;
        }
    }
    
    
    /**
     * Data bit i goes to input i+17, so data occupies inputs 17 to 32.
     */
    private static void setze_speicher_dat(int wert)
    {
      
        int maske=1;
        for (int i=0;i<16;i++)
        {
            speicher.setzeEingang(i+17, (((wert&maske)>0)));
            maske*=2;
        }
    }
    
    
    /**
     * Reads outputs 15 down to 0, most significant first; outputs 8, 6, 4, 3 and 0 true give 345.
     */
    private static int lies_speicher()
    {
        int wert = 0;
        for (int i=15;i>-1;i--)
        {
            if (speicher.liesAusgang(i))
                wert = 2*wert+1;
            else
                wert = 2*wert;
        }
        return wert;
        
    }
    
    
    
    
    
}

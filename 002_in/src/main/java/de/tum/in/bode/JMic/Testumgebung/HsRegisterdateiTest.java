/*
 * Writes values into an HsRegisterdatei through its bit inputs and reads seven of them back. teste
 * sets input 0 to the write flag, the value on inputs 1 to 16 and the address on inputs 17 to 32.
 * lies rebuilds the value from outputs 15 down to 0.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Speicherwerk.HsRegisterdatei;

public class HsRegisterdateiTest {
    
    
    private static HsRegisterdatei datei;
    
    /**
     * Testet die Registerdatei
     */
    public static void main(String[] args) {
        startetest();
    }

    
    private static void startetest()
    {
        System.out.println("Beginne Test\n");
        datei = new HsRegisterdatei();
        datei.reset();
        
        //8 (verschiedene) Werte eintragen und auslesen
        System.out.println("Schreibe 8 Werte über das Bus-Interface in die Speicherzellen.\n");
        teste(12,673,true);
        teste(15,69,true);
        teste(3,13,true);
        teste(0,12,true);
        teste(500,3,true);
        teste(22,12,true);
        teste(700,45,true);
        teste(5000,234,true);
        
        System.out.println("\nLese die 8 Werte über das Bus-Interface.\n");
        // Checked right after one read step; the passed data 1673 differs from the stored 673, so
        // a match shows the read left the cell unchanged.
        teste(12,1673,false);
        if (lies()!=673)
            System.out.println("Fehler! (673) "+lies());
        teste(15,169,false);
        if (lies()!=69)
            System.out.println("Fehler! (69) "+lies());
        teste(3,113,false);
        if (lies()!=13)
            System.out.println("Fehler! (13) "+lies());
        teste(0,112,false);
        if (lies()!=12)
            System.out.println("Fehler! (12) "+lies());
        teste(500,13,false);
        if (lies()!=3)
            System.out.println("Fehler! (3) "+lies());
        teste(22,112,false);
        if (lies()!=12)
            System.out.println("Fehler! (12) "+lies());
        teste(700,145,false);
        if (lies()!=45)
            System.out.println("Fehler! (45) "+lies());
        
        
    }

    
    
    
    /**
     * Input 0 true means write here, and the data bits are applied before the address bits.
     */
    private static void teste(int adresse, int wert, boolean schreiben)
    {
        System.out.println("Test mit Adresse: "+adresse+" Daten: "+wert+" Schreiben: "+schreiben);
        int maske=1;
        datei.setzeEingang(0,schreiben);
        for (int i=0;i<16;i++)
        {
            datei.setzeEingang(i+1,((wert&maske)>0));
            maske*=2;
        }
        maske=1;
        for(int i=0;i<16;i++)
        {
            datei.setzeEingang(i+17,((adresse&maske)>0));
            maske*=2;
        }
        
        System.out.println("----------------------------------------------------------");
    }
    
    
    
    private static int lies()
    {
        int wert=0;
        for(int i=15;i>-1;i--)
        {
            if (datei.liesAusgang(i)) 
                wert = 2*wert+1;
            else
                wert = 2*wert;
        }
        return wert;
    }
    
}

/*
 * Drives a Bus through its bit-indexed inputs and checks which source it routes to its outputs.
 * setzeEingaenge loads five distinct 16-bit values into the source fields at inputs 0 to 79. main
 * then sets control inputs 80 to 83 to one of four combinations. checkAusgaenge reads the address
 * field at output 64 and the data fields at outputs 0, 16, 32 and 48.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Speicherwerk.Bus;
import de.tum.in.bode.JMic.Speicherwerk.IBus;

public class BusTest{
    
    
    public BusTest()
    {
        
    }
    
    /**
     * Testet die auswahl der Speicherkomponenten am Bus
     */
    
    public static final int idYmux     = 0x1234;
    public static final int idBz       = 0x2345;
    public static final int idHs       = 0x3456;
    public static final int iaBz       = 0x4567;
    public static final int iaYmux     = 0x5678;
    
    /**
     * Tests the selection of Memory-Components at the Bus class
     */
    public static void main(String[] args)
    {
        StringBuffer strbError;
        System.out.println("initialisierung..\n");
        IBus bus = new Bus();
        
        // Source values go in before any control input, and are written again before each later
        // case so every case starts from the same sources.
        setzeEingaenge(bus);
        
        System.out.println("lege HS->D / BZ -> A");
        
        // Case 1 sets 80 and 83 true, 81 false and 82 true, and expects HS on every data output
        // and the BZ address value on the address output.
        bus.setzeEingang(80,true);
        bus.setzeEingang(83,true);

        bus.setzeEingang(81,false);
        bus.setzeEingang(82,true);
        
        //pruefe:
        strbError = new StringBuffer();
        // These only seed the arguments; checkAusgaenge overwrites them with what it reads.
        int idGefunden = 0;
        int iaGefunden = 0;
        if (!checkAusgaenge(bus,idHs,idGefunden,iaBz,iaGefunden,strbError))
        {
            System.out.println("Fehler: "+strbError.toString());
        }
        else 
            System.out.println("Teiltest ok\n");
        
        
        setzeEingaenge(bus);
        System.out.println("lege BZ->D / YMUX -> A");
        
        bus.setzeEingang(80,false);
        bus.setzeEingang(83,true);

        bus.setzeEingang(81,true);
        bus.setzeEingang(82,false);
        
        //pruefe:
        strbError = new StringBuffer();
        idGefunden = 0;
        iaGefunden = 0;
        if (!checkAusgaenge(bus,idBz,idGefunden,iaYmux,iaGefunden,strbError))
        {
            System.out.println("Fehler: "+strbError.toString());
        }
        else 
            System.out.println("Teiltest ok\n");
        
        setzeEingaenge(bus);
        System.out.println("lege YMUX->D / YMUX -> A");
        
        //'Teste Ymux -> Ymux'
        
        bus.setzeEingang(80,true);
        bus.setzeEingang(83,false);

        bus.setzeEingang(81,true);
        bus.setzeEingang(82,false);
        
        //pruefe:
        strbError = new StringBuffer();
        idGefunden = 0;
        iaGefunden = 0;
        if (!checkAusgaenge(bus,idYmux,idGefunden,iaYmux,iaGefunden,strbError))
        {
            System.out.println("Fehler: "+strbError.toString());
        }
        else 
            System.out.println("Teiltest ok\n");
        
        
        setzeEingaenge(bus);
        System.out.println("lege BZ->D / YMUX -> A (fehlerhaft: mehrere eingagenge auf enable - nur der \"erste\" kommt durch)");
        
        // Case 4 sets all four control inputs false; the expected BZ data and YMUX address follow
        // the printed note that only the first of several enabled sources passes.
        bus.setzeEingang(80,false);
        bus.setzeEingang(83,false);

        bus.setzeEingang(81,false);
        bus.setzeEingang(82,false);
        
        //pruefe:
        strbError = new StringBuffer();
        idGefunden = 0;
        iaGefunden = 0;
        if (!checkAusgaenge(bus,idBz,idGefunden,iaYmux,iaGefunden,strbError))
        {
            System.out.println("Fehler: "+strbError.toString());
        }
        else 
            System.out.println("Teiltest ok\n");

        System.out.println("Tests abgeschlossen");
        
    }
    /**
     * Fills five 16-input fields packed from input 0 to 79: BZ data, YMUX data, HS data, BZ
     * address, YMUX address.
     */
    static public void setzeEingaenge(IBus bus)
    {
        bus.setzeEingang(0,16,idBz);
        bus.setzeEingang(16,16,idYmux);
        bus.setzeEingang(32,16,idHs);
        bus.setzeEingang(48,16,iaBz);
        bus.setzeEingang(64,16,iaYmux);
    }
    
    /**
     * Compares the outputs with the expected values and appends one line to strError per mismatch;
     * the two found parameters are overwritten by reads, so the values passed in do not matter.
     */
    static public boolean checkAusgaenge(IBus bus, int iDatenErwartet, int iDatenGefunden, int iAdresseErwartet, int iAdresseGefunden, StringBuffer strError)
    {
        iAdresseGefunden = bus.liesAusgang(64,16);
        iDatenGefunden = bus.liesAusgang(0,16);
        
        System.out.println("checkAusgaenge (erwartet/gefunden): Daten: "+iDatenErwartet+"/"+iDatenGefunden+" Adressen: "+iAdresseErwartet+"/"+iAdresseGefunden);
        
        
        boolean bSuccess = true;
        if (iAdresseGefunden != iAdresseErwartet)
        {
            bSuccess = false;
            // StringBuffer.append returns the same buffer it changed, so the caller's buffer
            // receives the text.
            strError = strError.append("\n"+"iAdresseGefunden " + iAdresseGefunden + " != " + "iAdresseErwartet " + iAdresseErwartet);
        }
        
        // All four data outputs must equal the one expected value, so a source reaching only some
        // of them still fails.
        iDatenGefunden = bus.liesAusgang(16,16);
        if (iDatenGefunden != iDatenErwartet)
        {
            bSuccess = false;
            strError = strError.append("\n"+"IBus.OUTD_BZ " + iDatenGefunden + "!= " + "iDatenErwartet "+ iDatenErwartet);
        }
        iDatenGefunden = bus.liesAusgang(0,16);
        if (iDatenGefunden != iDatenErwartet)
        {
            bSuccess = false;
            strError = strError.append("\n"+"IBus.OUTD_HS " + iDatenGefunden + " != " + "iDatenErwartet " +iDatenErwartet);
        }
        iDatenGefunden = bus.liesAusgang(32,16);
        if (iDatenGefunden != iDatenErwartet)
        {
            bSuccess = false;
            strError = strError.append("\n"+"IBus.OUTD_IR " + iDatenGefunden + " != " + "iDatenErwartet " + iDatenErwartet);
        }
        iDatenGefunden = bus.liesAusgang(48,16);
        if (iDatenGefunden != iDatenErwartet)
        {
            bSuccess = false;
            strError = strError.append("\n"+"IBus.OUTD_KMUX " + iDatenGefunden + " != " + "iDatenErwartet " + iDatenErwartet);
        }
        // Every check runs even after a failure, so one call can report several mismatches.
        return bSuccess;
    }
    
}

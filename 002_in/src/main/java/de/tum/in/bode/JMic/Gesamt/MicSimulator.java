/*
 * Builds the complete simulated machine as one block. The constructor creates the arithmetic unit,
 * control unit, micro-instruction register, main memory and bus as sub-blocks, wires each MIR bit
 * field and each 16-bit data path between them, then flattens the hierarchy and resets. Afterwards
 * the IMicSimulator methods bypass that wiring: they read or write state directly in the
 * sub-blocks, converting between ints and bit arrays with the two static helpers. takt() advances
 * the whole circuit by one simulation step, so state set through the accessors is what the next
 * step works on.
 */
package de.tum.in.bode.JMic.Gesamt;

import de.tum.in.bode.JMic.Leitwerk.Leitwerk;
import de.tum.in.bode.JMic.Leitwerk.MuInstruktionsregister;
import de.tum.in.bode.JMic.Modell.Entkoppler;
import de.tum.in.bode.JMic.Modell.True;
import de.tum.in.bode.JMic.Modell.UnterBlock;
import de.tum.in.bode.JMic.Primitive.ExtHBlock;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;
import de.tum.in.bode.JMic.Rechenwerk.Rechenwerk;
import de.tum.in.bode.JMic.Speicherwerk.Bus;
import de.tum.in.bode.JMic.Speicherwerk.Hauptspeicher;
import de.tum.in.bode.JMic.Speicherwerk.HsStatus;

/* MicSimulator
 * Hauptklasse: Implementiert das volle Interface IMicSimulator plus die
 * Moeglichkeit, selbigen als aut. pruefbarer Block darzustellen,
 * simuliert also Rechen- und Leitwerk inklusive Hauptspeicher.
 */

public class MicSimulator
  extends ExtHBlock
  implements IMicSimulator
{
  /**
   * The sub-blocks are kept as fields because the interface methods below reach into them directly
   * after the constructor has wired them.
   */
  public Rechenwerk rechenwerk;
  public Leitwerk leitwerk;
  public MuInstruktionsregister mir;
  public Hauptspeicher speicher;
  public Bus bus;

  
  public MicSimulator()
  {
    super(0,0);

    // Erzeugen
    
    neuerUnterblock(rechenwerk = new Rechenwerk());
    neuerUnterblock(leitwerk = new Leitwerk());
    neuerUnterblock(mir = new MuInstruktionsregister());
    neuerUnterblock(speicher = new Hauptspeicher());
    neuerUnterblock(bus = new Bus());

    Entkoppler entk_kmux;
    // There are two 16-bit decouplers. entk_ymux sits between arithmetic unit output 1 and bus
    // input 16, and entk_kmux sits between bus output 48 and arithmetic unit input 38. Their
    // control inputs (input 0) are wired further down from the DBUS branch.
    neuerUnterblock(entk_kmux = new Entkoppler(16));
    Entkoppler entk_ymux;
    neuerUnterblock(entk_ymux = new Entkoppler(16));

    // Verbinden

    // 0:  Leitwerk <- MIR
    verbindeUnterbloeckeBreit(80,leitwerk,40,mir,1);
    // 1:  MIR-Eingang 0 fest auf true
    True mir_true = new True();
    // A constant True block drives MIR input 0, while the 80 data bits arrive on MIR inputs 1 to
    // 80 from the control unit.
    neuerUnterblock(mir_true);
    verbindeUnterbloecke(mir_true,0,mir,0);
    // 2:  HS-Steuerung
    verbindeVonMIR(UInstruktion.MWE,speicher,0);
    
    // 3:  HS-Puffer LD
    verbindeVonMIR(UInstruktion.IR_LD,leitwerk,50);
    
    // 4:  Branch-Block
    //  EA:
    Verzweigung v_bz_ea = new Verzweigung(2);
    neuerUnterblock(v_bz_ea);
    // The single BZ_EA bit is fanned out through a two-way split to control unit input 51 and bus
    // input 81. BZ_ED below follows the same pattern, going to inputs 53 and 80.
    verbindeVonMIR(UInstruktion.BZ_EA,v_bz_ea,0);
    verbindeUnterbloecke(v_bz_ea,0,leitwerk,51);
    verbindeUnterbloecke(v_bz_ea,1,bus,81);
    // INC
    verbindeVonMIR(UInstruktion.BZ_INC,leitwerk,52);
    //  ED:
    Verzweigung v_bz_ed = new Verzweigung(2);
    neuerUnterblock(v_bz_ed);
    verbindeVonMIR(UInstruktion.BZ_ED,v_bz_ed,0);
    verbindeUnterbloecke(v_bz_ed,0,leitwerk,53);
    verbindeUnterbloecke(v_bz_ed,1,bus,80);
    // LD: 
    verbindeVonMIR(UInstruktion.BZ_LD,leitwerk,54);
    
    // 5:  BAR von der MIR nach Leitwerk-BAR
    verbindeVonMIR(UInstruktion.BAR,leitwerk,38);

    // 6: AM2910 
    verbindeVonMIR(UInstruktion.AM2910,leitwerk,34);
    // 7: CCEN
    verbindeVonMIR(UInstruktion.CCEN,leitwerk,33);
    // 8:  Status-Test
    verbindeVonMIR(UInstruktion.STATUS_TEST, rechenwerk,25+0);
    // 9:  CEM etc.
    verbindeVonMIR(UInstruktion.CEM,rechenwerk,70);
    verbindeVonMIR(UInstruktion.CEU,rechenwerk,71);
    // 10: SHIFTER
    verbindeVonMIR(UInstruktion.SHIFTER,rechenwerk,25+6);
    // 11: CIN_MUX
    verbindeVonMIR(UInstruktion.CIN_MUX,rechenwerk,25+11);
    // 12: Y_MUX 
    Verzweigung verz_ymux = new Verzweigung(3); 
    neuerUnterblock(verz_ymux);
    // The DBUS bit is split three ways: to bus input 83, to the control of entk_ymux, and, through
    // the Not block, to the control of entk_kmux. So the two decouplers are driven from the same
    // MIR bit with opposite levels.
    verbindeVonMIR(UInstruktion.DBUS,verz_ymux,0);
    verbindeUnterbloecke(verz_ymux,0,bus,83);
    verbindeUnterbloecke(verz_ymux,1,entk_ymux,0);
    // 13: Adressleitungen
    verbindeVonMIR(UInstruktion.ABUS,bus,82);

    // 13.5: BSEL (vor ASEL)
    verbindeVonMIR(UInstruktion.BSEL,rechenwerk,72);
    verbindeVonMIR(UInstruktion.RB_ADDR,rechenwerk,4);
    // 14: Adressleitungen 2
    verbindeVonMIR(UInstruktion.ASEL,rechenwerk,73);
    verbindeVonMIR(UInstruktion.RA_ADDR,rechenwerk,0);
    // 15:  ALU_DEST-MUX
    Verzweigung v_i7 = new Verzweigung(2);
    neuerUnterblock(v_i7);
    // ALU_DEST is wired bit by bit using only its start position (ALU_DEST>>4); its width nibble
    // is not used here. Bit 0 goes to arithmetic unit input 22, bit 1 is split to inputs 23 and
    // 35, and bit 2 goes to input 24.
    verbindeUnterbloecke(mir,0+(UInstruktion.ALU_DEST>>4),rechenwerk,16+6);
    verbindeUnterbloecke(mir,0+(UInstruktion.ALU_DEST>>4)+1,v_i7,0);
    verbindeUnterbloecke(mir,0+(UInstruktion.ALU_DEST>>4)+2,rechenwerk,16+8);
    verbindeUnterbloecke(v_i7,0,rechenwerk,16+7);
    verbindeUnterbloecke(v_i7,1,rechenwerk,25+10);

    // 16:  ALU-Steuerung 
    verbindeVonMIR(UInstruktion.ALU_FUNC,rechenwerk,16+3);
    verbindeVonMIR(UInstruktion.ALU_SRC,rechenwerk,16+0);

    // 17:  Konstantenbus
    verbindeVonMIR(UInstruktion.KONST,rechenwerk,54);

    // 18:  Konstanten-MUX
    Not not_kmux = new Not();
    neuerUnterblock(not_kmux);
    verbindeVonMIR(UInstruktion.KMUX,rechenwerk,74);
    // not_kmux is fed from the third DBUS branch, not from the KMUX field. KMUX itself goes only
    // to arithmetic unit input 74.
    verbindeUnterbloecke(verz_ymux,2,not_kmux,0);
    verbindeUnterbloecke(not_kmux,0,entk_kmux,0);

    // 19:  MIR.Interrupt/IE in eine Senke
    VerzweigungBreit mir_irq_senke = new VerzweigungBreit(5,0);
    neuerUnterblock(mir_irq_senke);
    // Both fields end in the sink block, so they reach no other sub-block.
    verbindeVonMIR(UInstruktion.INTERRUPT,mir_irq_senke,0);
    verbindeVonMIR(UInstruktion.IE,mir_irq_senke,4);
    
    
    // Hauptteil: Verbindungen auf Bus-Ebene
    
    // 20:  Schreibbus auf Bus, Bus auf Lesebus und auf HS 
    verbindeUnterbloeckeBreit(16,leitwerk,16,bus,48);
    verbindeUnterbloeckeBreit(16,leitwerk,0,bus,0);
    verbindeUnterbloeckeBreit(16,bus,16,leitwerk,0);
    verbindeUnterbloeckeBreit(16,bus,32,leitwerk,16);
    verbindeUnterbloeckeBreit(16,speicher,0,bus,32);
    verbindeUnterbloeckeBreit(16,bus,64,speicher,1);
    verbindeUnterbloeckeBreit(16,bus,0,speicher,17);
    
    // 21:  Bus auf Y-MUX, RB auf Bus
    VerzweigungBreit r_b_v = new VerzweigungBreit(16,2);
    neuerUnterblock(r_b_v);
    // The 16 bits from arithmetic unit output 1 are duplicated: one copy passes through entk_ymux
    // onto bus input 16, the other goes straight to bus input 64.
    verbindeUnterbloeckeBreit(16,rechenwerk,1,r_b_v,0);
    verbindeUnterbloeckeBreit(16,r_b_v,0,entk_ymux,1);
    verbindeUnterbloeckeBreit(16,entk_ymux,0,bus,16);
    verbindeUnterbloeckeBreit(16,r_b_v,16,bus,64);

    // 23:   K-MUX
    verbindeUnterbloeckeBreit(16,bus,48,entk_kmux,1);
    verbindeUnterbloeckeBreit(16,entk_kmux,0,rechenwerk,38);

    // 24:   RWE
    verbindeUnterbloeckeBreit(4,leitwerk,32,rechenwerk,8);
    verbindeUnterbloeckeBreit(4,leitwerk,36,rechenwerk,12);

    // 25:   Rechenwerk-Ausgang 0 invertiert auf das Leitwerk
    neuerUnterblock(my_not);
    verbindeUnterbloecke(rechenwerk,0,my_not,0);
    verbindeUnterbloecke(my_not,0,leitwerk,32);

    // 26: Flachklopfen und Zurueckstellen
    entferneEbene(1000);
    // This call runs the override below, so the MIR contents are cleared as well.
    reset();
  }

  //  Inverter zwischen Rechenwerk und Leitwerk
  Not my_not = new Not();

      
  // Bitfeld: obere Bits = Startposition im MIR, untere 4 Bits = Breite-1
  protected void verbindeVonMIR(int bitfeld, UnterBlock block, int i)
  {
    // The bit field gives both width and start position. Example: a field value 0x123 gives a
    // width of 0x3+1 = 4 bits starting at MIR output 0x12 = 18, connected to the target starting
    // at input i.
    verbindeUnterbloeckeBreit((bitfeld&0xF)+1,
			       mir, 0+(bitfeld>>4),
			       block, i);
  }

  protected void verbindeVonMIRDebug(int bitfeld,
					UnterBlock block, int i,String Meldung)
  {
    // Uses the same field decoding as verbindeVonMIR and passes Meldung on to the debug variant of
    // the wide connect.
    verbindeUnterbloeckeBreitDebug((bitfeld&0xF)+1,
				      mir, 0+(bitfeld>>4),
				      block, i,Meldung);
  }
  
  
  // Methoden des Interface

  public int liesHsGroesse()
  {
    // The size is a constant; it is not read from the memory block.
    return 1024;
  }

  public void setzeHS(int adresse, int wert)
  {
    speicher.setzeSpeicherzelle(adresse, wert);
  }
  
  public int liesHS(int adresse)
  {
    return speicher.liesSpeicherzelle(adresse);
  }

  public HsStatus liesHsStatus()
  {
    return speicher.SpeicherStatus();
  }

  
  public void setzeHSBlock(int adresse, int[] werte)
  {
    // Writes werte[i] to adresse+i one cell at a time; an empty array writes nothing.
    for (int i=0; i<werte.length; i++)
      setzeHS(adresse+i, werte[i]);
  }

  public int[] liesHSBlock(int adresse, int anzahl)
  {
    // anzahl 0 returns an empty array, while a negative anzahl makes the allocation throw
    // NegativeArraySizeException.
    int[] erg = new int[anzahl];
    for ( int i=0; i<anzahl; i++)
      erg[i] = liesHS(adresse+i);
    return erg;
  }
  

  public void setzeRegister(int register, int wert)
  {
    // Number 16 selects the Q register; every other number is passed on as a general-purpose
    // register index.
    if (register==16)
      rechenwerk.setzeQRegister(wert);
    else
      rechenwerk.setzeAllzweckRegister(register, wert);
  }
  
  public int liesRegister(int register)
  {
    if (register==16)
      return rechenwerk.liesQRegister(); 
    else
      return rechenwerk.liesAllzweckRegister(register);
  }

  public void setzeFlags(int wert)
  {
    // Bit k of wert sets or clears the flag with mask 1<<k. Example: 0x21 sets flags 0x01 and 0x20
    // and clears the other six.
    setzeFlag(0x01, (wert&0x01)!=0);
    setzeFlag(0x02, (wert&0x02)!=0);
    setzeFlag(0x04, (wert&0x04)!=0);
    setzeFlag(0x08, (wert&0x08)!=0);
    setzeFlag(0x10, (wert&0x10)!=0);
    setzeFlag(0x20, (wert&0x20)!=0);
    setzeFlag(0x40, (wert&0x40)!=0);
    setzeFlag(0x80, (wert&0x80)!=0);
  }
  
  public int liesFlags()
  {
    // Rebuilds the byte from the eight single-flag reads, so the result always lies in 0..0xFF.
    return
      (liesFlag(0x01)?0x01:0x00) |
      (liesFlag(0x02)?0x02:0x00) |
      (liesFlag(0x04)?0x04:0x00) |
      (liesFlag(0x08)?0x08:0x00) |
      (liesFlag(0x10)?0x10:0x00) |
      (liesFlag(0x20)?0x20:0x00) |
      (liesFlag(0x40)?0x40:0x00) |
      (liesFlag(0x80)?0x80:0x00) ;
  }

  public void setzeFlag(int flag, boolean wert)
  {
    // Spezialfall: MSR/MuSR
    boolean is_msr = false;
    int rflag = 0;
    // Masks 0x01-0x08 address MSR and 0x10-0x80 address MueSR, each group in reversed bit order.
    // So 0x01 and 0x10 map to register bit value 8, and 0x08 and 0x80 map to 1. Example: flag 0x20
    // changes bit value 4 of MueSR.
    switch (flag)
      {
      case 0x01: is_msr = true;
        	 rflag = 8; break;
      case 0x02: is_msr = true;
        	 rflag = 4; break;
      case 0x04: is_msr = true;
        	 rflag = 2; break;
      case 0x08: is_msr = true;
        	 rflag = 1; break;

      case 0x10: is_msr = false;
  	         rflag = 8; break;
      case 0x20: is_msr = false;
                 rflag = 4; break;
      case 0x40: is_msr = false;
                 rflag = 2; break;
      case 0x80: is_msr = false;
        	 rflag = 1; break;
      default:
      	 // Any other value, including combined masks such as 0x03, raises an Error here, whereas
      	 // liesFlag returns false for the same input.
      	 throw new Error("MicSimulator.setzeFlag(): Ungueltige Flagnummer!");
      }

    // Flagwert lesen
    int flag_val;
    // This is a read-modify-write: the other bits of the chosen status register are kept, and only
    // rflag is set or cleared.
    flag_val = ( is_msr)?(int)rechenwerk.liesMSR():(int)rechenwerk.liesMueSR();

    if (wert)
      flag_val |=  rflag;
    else
      flag_val &= ~rflag;

    // Und speichern
    if (is_msr)
      rechenwerk.setzeMSR((byte)(flag_val&0xFF));
    else
      rechenwerk.setzeMueSR((byte)(flag_val&0xFF));
  }

  
  public boolean liesFlag(int flag)
  {
    // Spezialfall: MSR/MuSR
    boolean is_msr = false;
    int rflag = 0;
    switch (flag)
      {
      case 0x01: is_msr = true;
        	 rflag = 8; break;
      case 0x02: is_msr = true;
        	 rflag = 4; break;
      case 0x04: is_msr = true;
        	 rflag = 2; break;
      case 0x08: is_msr = true;
        	 rflag = 1; break;

      case 0x10: is_msr = false;
  	         rflag = 8; break;
      case 0x20: is_msr = false;
                 rflag = 4; break;
      case 0x40: is_msr = false;
                 rflag = 2; break;
      case 0x80: is_msr = false;
        	 rflag = 1; break;
      default:
        return false;
      }

    // Flagwert lesen
    int flag_val;
    flag_val = ( is_msr)?(int)rechenwerk.liesMSR():(int)rechenwerk.liesMueSR();

    // Uses the same mapping as setzeFlag and is true only if the mapped bit is set.
    return (flag_val&rflag)!=0;
  }

  
  public void setzeMBZ(int wert)
  {
    // int2boolarray keeps only the low 16 bits, so higher bits of wert are lost; liesMBZ rebuilds
    // the int from the returned array.
    leitwerk.setzeMBZ(int2boolarray(wert,16));
  }
  
  public int liesMBZ()
  {
    return boolarray2int(leitwerk.liesMBZ());
  }

  public void setzeMIR(int wert)
  {
    // These 16 bits go to the control unit's setzeMIR, not to the 80-bit mir block used by
    // setzeUInstruktion.
    leitwerk.setzeMIR(int2boolarray(wert,16));
  }
  
  public int liesMIR()
  {
    return boolarray2int(leitwerk.liesMIR());
  }

  
  public void setzeUBZ(int wert)
  {
    // UBZ is passed as 12 bits, so for example 0x1234 is stored as 0x234.
    leitwerk.setzeMuBZ(int2boolarray(wert,12));
  }
  
  public int liesUBZ()
  {
    return boolarray2int(leitwerk.liesMuBZ());
  }

  public void setzeUPS(int adresse, UInstruktion wert)
  {
    // The address is cut to 12 bits before it selects the entry, the same as UBZ.
    leitwerk.setzeMPS(int2boolarray(adresse,12), wert.liesBool());
  }

  public UInstruktion liesUPS(int adresse)
  {
    // Each read wraps the returned bit array in a new UInstruktion.
    return new UInstruktion(leitwerk.liesMPS(int2boolarray(adresse,12)));
  }

  public void setzeUPSBlock(int adresse, UInstruktion[] werte)
  {
    // Entry i goes to adresse+i. Because addresses are cut to 12 bits, a block running past 0xFFF
    // wraps around to address 0.
    for (int i=0; i<werte.length; i++)
      setzeUPS(adresse+i, werte[i]);
  }

  public UInstruktion[] liesUPSBlock(int adresse, int anzahl)
  {
    UInstruktion[] block = new UInstruktion[anzahl];
    for (int i=0; i<anzahl; i++)
      block[i] = liesUPS(adresse+i);
    
    return block;
  }

  public UInstruktion liesUInstruktion()
  {
    // Reads the mir sub-block directly, which is the 80-bit register the constructor wired to the
    // control unit.
    return new UInstruktion(mir.lies());
  }

  public void setzeUInstruktion(UInstruktion wert)
  {
    mir.setze(wert.liesBool());
  }	

  public void takt()
  {
    simuliere();
  }

  // nutzt reset() der Oberklasse weiter, setzt aber auch
  // die Instruktionsregister-Inhalte zurueck 
  public void reset()
  {
    super.reset();
    mir.reset();
  }

  
  // Helferfunktionen Bitarrays <-> ints
  
  static public int boolarray2int(boolean b[])
  {
    // Bit i of the result is b[i], least significant first, so {true,false,true} gives 5. Arrays
    // longer than 32 wrap, because Java masks the shift distance (1<<32 == 1).
    int wert = 0;
    for (int i=0; i<b.length; i++)
      if (b[i])
        wert |= 1<<i;
    
    return wert;
  }

  static public boolean[] int2boolarray(int wert, int len)
  {
    // Works as the inverse of boolarray2int for the low len bits. Example: wert 5 with len 4 gives
    // {true,false,true,false}; bits at or above len are dropped.
    boolean b[] = new boolean[len];
    for (int i=0; i<len; i++)
      b[i] = (wert&(1<<i))!=0;
    
    return b;
  }

}

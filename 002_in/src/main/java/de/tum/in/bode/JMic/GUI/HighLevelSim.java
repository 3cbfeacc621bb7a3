/*
 * Simulates a microprogrammed 16-bit machine one clock at a time. takt() runs the current
 * microinstruction uir: it routes registers, a constant or the data bus through an ALU and an
 * optional shifter, then updates two flag nibbles, the macro counter, the instruction register and
 * a small memory-access state machine. Last, a microsequencer picks the next microinstruction from
 * ups. All of this state lives in fields that reset() rebuilds, and the accessors let callers load
 * memory and microcode or inspect registers between clocks.
 */
package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.IMicKonstanten;
import de.tum.in.bode.JMic.Gesamt.IMicSimulator;
import de.tum.in.bode.JMic.Gesamt.UInstruktion;
import de.tum.in.bode.JMic.Speicherwerk.HsStatus;

/**
 * Simulator auf recht hohem Niveau, aber nicht zum allzu schnellen Durchsimulieren
 * "realistischer" Programme geeignet, sondern um Speicherauslösequeller u.v.m.
 * zu untersuchen.
 */

public class HighLevelSim implements IMicSimulator, IMicKonstanten {

  /* Hauptspeicher */
  private short []hauptspeicher = new short[liesHsGroesse()];
  private HsStatus hsStatus;

  public HighLevelSim() {
    // reset() allocates register, ups, mlwStack and the other arrays, so no accessor may be used
    // before it has run.
    reset();
  }

  /**
   * Setzt den Simulator zurück.
   */

  public void reset() {
    hauptspeicher = new short[liesHsGroesse()];
    hsStatus = new HsStatus();
    
    /* Bitte alle Register auf 0 */
    register = new int[17];
    flags = 0;

    mbz = 0;
    ubz = 0;
    mir = 0;
    // There is one slot for each value of the 12-bit microprogram counter, which takt wraps with &
    // 0xFFF; each slot gets its own default UInstruktion.
    ups = new UInstruktion[1<<12];
    for(int i=0;i<ups.length;++i) ups[i] = new UInstruktion();
    uir = new UInstruktion();

    mlwCntr = 0;
    mlwTOS = -1;
    mlwStack = new int[5];
  }

  public int liesHsGroesse() {
    return 1 << 16;
  }

  public void setzeHS(int adresse, int wert) {
    // Only the low 16 bits survive the cast, so 0x12345 is stored as 0x2345.
    hauptspeicher[adresse] = (short)wert;
  }

  public int liesHS(int adresse) {
    // Masking undoes sign extension, so a stored 0x8000 reads back as 32768, not -32768.
    return ((int)hauptspeicher[adresse]) & 0xFFFF;
  }

  public HsStatus liesHsStatus() {
    return hsStatus;
  }

  public void setzeHSBlock(int adresse, int[] werte) {
    // Writes run upward from adresse without wrapping; an address past 65535 throws
    // ArrayIndexOutOfBoundsException.
    for(int i=0;i<werte.length;++i) setzeHS(adresse+i,werte[i]);
  }

  public int []liesHSBlock(int adresse, int anzahl) {
    int[] res = new int[anzahl];
    for(int i=0;i<anzahl;++i) res[i] = liesHS(adresse+i);
    return res;
  }
  
  /* Register */
  private int []register;
  private int flags;

  /**
   * In takt, index 16 is the Q register; the other indexes are reached through rega and regb.
   */
  public void setzeRegister(int r, int wert) { register[r] = wert; }

  public int liesRegister(int r) {
    return register[r];
  }

  public void setzeFlags(int wert) { flags = wert; }

  public int liesFlags() {
    return flags;
  }

  public void setzeFlag(int flag, boolean wert) {
    if (wert) flags |= flag; else flags &= ~flag;
  }

  public boolean liesFlag(int flag) {
    return (flags & flag) != 0;
  }

  /* MicroRegister */
  private int mbz, mir, ubz;

  public void setzeMBZ(int wert) { mbz = wert; }

  public int liesMBZ() {
    return mbz;
  }

  public void setzeMIR(int wert) { mir = wert; }

  public int liesMIR() {
    return mir;
  }

  public void setzeUBZ(int wert) { ubz = wert; }

  public int liesUBZ() {
    return ubz;
  }

  /* Mikroprogrammspeicher */
  private UInstruktion []ups;
  private UInstruktion uir;

  public void setzeUPS(int adresse, UInstruktion wert) {
    ups[adresse] = wert;
  }

  public UInstruktion liesUPS(int adresse) {
    return ups[adresse];
  }

  public void setzeUPSBlock(int adresse, UInstruktion[] werte) {
    for(int i=0;i<werte.length;++i) ups[adresse+i] = werte[i];
  }

  public UInstruktion []liesUPSBlock(int adresse, int anzahl) {
    UInstruktion []res = new UInstruktion[anzahl];
    for(int i=0;i<anzahl;++i) res[i] = ups[adresse+i];
    return res;
  }

  public UInstruktion liesUInstruktion() {
    return uir;
  }

  public void setzeUInstruktion(UInstruktion wert) {
    uir = wert;
  }

  private int uirFeld(int feld) {
    // Reads a field of the microinstruction currently in uir, which takt replaces at its very end.
    return liesUInstruktion().liesFeld(feld);
  }

  /* Eingänge */

  public int ausgaenge() {
    return 0;
  }

  public int eingaenge() {
    return 0;
  }

  public boolean liesAusgang(int i) {
    return false;
  }

  public int liesAusgang(int i, int breite) {
    return 0;
  }

  public void setzeEingang(int i, boolean b) {
  }

  public void setzeEingang(int i, int breite, int bv) {
  }

  public void simuliere() {
  }

  /**
   * Simuliert einen Takt
   */

  static final int CIX = 0x02;
  /**
   * These are CIN_MUX codes: CIX gives a carry-in of 0, like code 0, and CIC takes the carry-in
   * from a status register.
   */
  static final int CIC = 0x03;
  
  /* Jeweils das Bit im MSR und im USR */
  static final int FLAGS_ZERO = 0x22;
  static final int FLAGS_CARRY = 0x11;
  static final int FLAGS_NEG = 0x44;
  static final int FLAGS_OVR = 0x88;

  /**
   * The low nibble is the MSR and the high nibble the USR, each holding carry, zero, negative and
   * overflow in bits 0 to 3, so each FLAGS_ constant above names one flag in both nibbles.
   */
  static final int FLAGS_MSR = 0x0F;
  static final int FLAGS_USR = 0xF0;

  /**
   * Order matters within one clock: memory read data and the macro counter reach the data bus
   * first, then the ALU and shifter write registers and the ALU output drives the buses. Next the
   * flags are updated and MIR and the macro counter are loaded or incremented. The memory state
   * machine then advances using the final bus values, the condition test reads the flags just
   * written, and last the sequencer fetches the next microinstruction.
   */
  public void takt() {
    /* Aktuellen Bus leeren, und eventuelles Signal vom Hauptspeicher lesen */
    int datenbus = 0;
    int adressbus = 0;
    int ndbus = 0, nabus = 0;
    // Status 1 means an address was latched for reading in the previous clock; its word is now
    // ORed onto the bus, like every other driver.
    if (hsStatus.Status == 1) {
      datenbus |= liesHS(hsStatus.letzteAdresse); ++ndbus;
    }

    /* Ist der Microcode-BZ als Datenleitung in Benutzung ? */
    if (uirFeld(UInstruktion.BZ_ED) != 1) {
      // This is placed before the constant mux, so KMUX 1 can pass the macro counter to the ALU.
      datenbus |= mbz; ++ndbus;
    }

    int rega, regb;
    // When a select field is not 1, MIR supplies the register: MIR 0x1234 gives rega 3 and regb 4.
    if (uirFeld(UInstruktion.ASEL) == 1)
      rega = uirFeld(UInstruktion.RA_ADDR);
    else rega = (liesMIR() >> 4) & 0x7;
    if (uirFeld(UInstruktion.BSEL) == 1)
      regb = uirFeld(UInstruktion.RB_ADDR);
    else regb = liesMIR() & 0x7;

    /* Condition-Test Signal */
    int statustest = uirFeld(UInstruktion.STATUS_TEST);

    /* Carry-Eingangssteuerung */
    boolean flagCarry;
    switch(uirFeld(UInstruktion.CIN_MUX)) {
      case 0: case CIX: flagCarry = false; break;
      case 1: flagCarry = true; break;
      case CIC:
        // Bit 0x20 of the status test picks the MSR carry over the USR carry.
        if ((statustest & 0x20) == 0)
          flagCarry = liesFlag(16);
        else flagCarry = liesFlag(1);

        // A low status-test nibble of 8 or 9 inverts the carry-in, matching the inversion of the
        // stored carry at the flag update.
        if ((statustest & 0xe) == 0x08) flagCarry = !flagCarry;
        break;
      default: throw new IllegalStateException("CIN-MUX");
    }

    /* Konstanten-MUX */
    int kmux;
    if (uirFeld(UInstruktion.KMUX)==0) kmux = uirFeld(UInstruktion.KONST);
    else kmux = datenbus;

    /* ALU Quellsteuerung */
    int aluR, aluS;
    switch(uirFeld(UInstruktion.ALU_SRC)) {
      case 0: aluR = liesRegister(rega); aluS = liesRegister(16); break;
      case 1: aluR = liesRegister(rega); aluS = liesRegister(regb); break;
      case 2: aluR = 0; aluS = liesRegister(16); break;
      case 3: aluR = 0; aluS = liesRegister(regb); break;
      case 4: aluR = 0; aluS = liesRegister(rega); break;
      case 5: aluR = kmux; aluS = liesRegister(rega); break;
      case 6: aluR = kmux; aluS = liesRegister(16); break;
      case 7: aluR = kmux; aluS = 0; break;
      default: throw new IllegalStateException("ALU Quellsteuerung");
    }

    /* Tatsächliche ALU-Funktion */
    int aluF;
    // Cases 1 and 2 fall through into the add. Code 2 computes R + ~S + carry, which is R - S with
    // carry set, and code 1 swaps first to get S - R. For R=5, S=3 and carry 1, code 2 gives 5 +
    // 0xFFFC + 1 = 0x10002, so carry becomes set and the result is 2.
    switch(uirFeld(UInstruktion.ALU_FUNC)) {
      case 1: { int tmp = aluS; aluS = aluR; aluR = tmp; }
      case 2: aluS = (~aluS)&0xFFFF;
      case 0: aluF = aluR+aluS + (flagCarry?1:0); break;
      case 3: aluF = aluR | aluS; break;
      case 4: aluF = aluR & aluS; break;
      case 5: aluF = (~aluR)&aluS; break;
      case 6: aluF = aluR ^ aluS; break;
      case 7: aluF = (~(aluR ^ aluS))&0xFFFF; break;
      default: throw new IllegalStateException("ALU Funktionssteuerung");
    }
    /* Flags bestimmen */
    flagCarry = (aluF & 0x10000) != 0;
    boolean flagZero = (aluF & 0xFFFF) == 0;
    boolean flagNeg = (aluF & 0x8000) != 0;
    // Overflow needs equal operand sign bits and a carry that differs from the result sign.
    boolean flagOvr = (flagCarry != flagNeg) &&
      ((aluR & 0x8000) == (aluS & 0x8000));
    aluF &= 0xFFFF;

    /* Ziel der ALU (Akkumulator, Ram, Shifter oder Durchleitung) und
       eventuelle Q-Schiebesteuerung (Rechts/Links) */
    boolean dstRam = false, dstQReg = false, shift = false, down = false;
    // The bus output is the ALU result before shifting, or register A for destination 2.
    int yMuxIn = aluF;
    // Destinations: 0 writes Q only, 1 stores nothing, 2 and 3 write RAM, and 4 to 7 shift, with 4
    // and 5 shifting down and 6 and 7 up; 4 and 6 also shift Q.
    switch(uirFeld(UInstruktion.ALU_DEST)) {
      case 0: dstQReg = true; break;
      case 1: break;
      case 2: yMuxIn = liesRegister(rega);
      case 3: dstRam = true; break;
      case 7: shift = true; dstRam = true; break;
      case 6: shift = true; dstQReg = true; dstRam = true; break;
      case 5: down = true; shift = true; dstRam = true; break;
      case 4: down = true; shift = true; dstQReg = true; dstRam = true; break;
      default: throw new IllegalStateException("ALU Zielsteuerung");
    }
    int aluQ = dstQReg?aluF:liesRegister(16);

    if (shift) {
      // F sits in bits 20-35 and Q in bits 4-19, so a single shift of this long moves bits between
      // them as a 32-bit pair.
      long regs = (((long)aluF) << 20) | (((long)aluQ) << 4);
      if (down) {
        // After a down shift, F's old bit 0 lands in bit 19 as Q's new top bit and Q's old bit 0
        // lands in bit 3. Bit 35, F's new top bit, stays 0 unless a shifter code below sets it.
        regs >>= 1;
        /* Schiebebefehle nach rechts */
        switch(uirFeld(UInstruktion.SHIFTER)) {
          case 0: regs &= ~(0x10001L<<19); break;
          case 4:
            if (liesFlag(1)) regs |= 1L<<35;
            else regs &= ~(1L<<35);
            break;
          case 5: if (liesFlag(4)) regs |= 1L<<35;
            else regs &= ~(1L<<35); break;
          case 2: setzeFlag(1, (regs & (1<<19))!=0);
            if (liesFlag(4)) regs |= 1<<19;
            else regs &= ~(1<<19); break;
          case 7: setzeFlag(1, (regs & (1<<3))!=0);
          case 6: regs &= ~(1L<<35); break;
          case 1: regs |= (0x10001L<<19); break;
          case 3: regs |= (1L<<35); break;
          case 0+8:
            setzeFlag(1, (regs & (1<<19))!=0);
          // Each half rotates separately: bit 19 moves to 35 and bit 3 moves to 19, so F and Q
          // each get their own dropped bit back on top.
          case 10: regs = (regs & ~(0x10001L<<19))|((regs<<16) & (0x10001L<<19));
            break;
          case 1+8: if (liesFlag(1)) regs |= 1L<<35;
            else regs &= ~(1L<<35); setzeFlag(1, (regs & (1<<19))!=0);
            regs = (regs & ~(1L<<19))|((regs<<16) & (1L<<19)); break;
          case 3+8: if (flagCarry) regs |= (1L<<35); else regs &= ~(1L<<35);
            break;
          case 4+8: if (liesFlag(1)) {
            regs |= (1L<<35); } else regs &= ~(1L<<35);
            setzeFlag(1, (regs & (1<<3))!=0);
            break;
          case 5+8: setzeFlag(1, (regs & (1<<3))!=0);
          case 7+8: regs = (regs & ~(1L<<35))|((regs << 32) & (1L<<35));
            break;
          case 6+8: if (flagNeg ^ flagOvr) regs |= (1L<<35);
            else regs &= ~(1L<<35); break;
          default: throw new IllegalStateException("Schiebesteuerung");
        }
      } else {
        // After an up shift, F's old top bit is bit 36, Q's old top bit is bit 20 and becomes F's
        // new bit 0, and bit 4 is Q's new bit 0.
        regs <<= 1;

        /* Schiebebefehle nach links */
        switch(uirFeld(UInstruktion.SHIFTER)) {
          case 4: regs &= ~1; break;
          case 5: regs |= 1; break;
          case 0:
          case 2: regs &= ~(0x100010L); break;
          case 7: regs |= 1; break;
          case 6: regs &= ~1; break;
          case 1:
          case 3: regs |= 0x100010L; break;
          case 8:
          case 10: regs = (regs & ~(0x100010L)) | ((regs >> 16) & 0x100010L);
            break;
          case 1+8: if (liesFlag(1)) regs |= 0x100000;
            else regs &= ~0x100000;
            regs = (regs & ~0xA) | ((regs>>16) & 0x10);
            break;
          case 3+8: if (liesFlag(1)) regs |= 0x100000;
            else regs &= ~0x100000;
            regs &= ~0xA;
            break;
          case 4+8:
          case 6+8: if (liesFlag(1)) regs |= 0x10;
            else regs &= ~0x10;
            break;
          case 5+8:
          case 7+8: regs = (regs & ~0xA) | ((regs >> 32) & 0x10);
            break;
          default: throw new IllegalStateException("Schiebesteuerung");
        }
        // For shifter codes with bit 1 clear, the bit shifted out of F's top goes to the MSR
        // carry.
        if ((uirFeld(UInstruktion.SHIFTER)&2) == 0)
          setzeFlag(1, (regs & (1L<<36))!=0);
      }
      aluF = ((int)(regs>>20)) & 0xFFFF;
      if (dstQReg) aluQ = ((int)(regs>>4)) & 0xFFFF;
    }

    /* Dem Ram alles übergeben */
    if (dstRam) setzeRegister(regb, aluF);
    // Q is rewritten every clock, keeping its own value unless a Q destination was chosen.
    setzeRegister(16, aluQ);

    /* DBUS Autorisieren, wenn erforderlich */
    if (uirFeld(UInstruktion.DBUS)==0) {
      // The bus enables are active low.
      datenbus |= yMuxIn; ++ndbus;
    }

    /* ABUS Autorisieren, wenn erforderlich */
    if (uirFeld(UInstruktion.ABUS)==0) {
      adressbus |= yMuxIn; ++nabus;
    }

    /* Alle Flags sammeln */
    int flagsAll = 0, flagsMask = 0;
    if (flagZero) flagsAll |= FLAGS_ZERO;
    if (flagCarry) flagsAll |= FLAGS_CARRY;
    if (flagNeg) flagsAll |= FLAGS_NEG;
    if (flagOvr) flagsAll |= FLAGS_OVR;

    // An enable of 0 lets the matching nibble take the new flags in the masked update below.
    if (uirFeld(UInstruktion.CEM)==0) flagsMask |= FLAGS_MSR;
    if (uirFeld(UInstruktion.CEU)==0) flagsMask |= FLAGS_USR;
    
    /* Sind wir ein von den Eingansbedingungen abhaengiger Test ? */
    if ((statustest & 0xE) == 0x08) {
      flagsAll ^= FLAGS_CARRY;
    }

    // Codes 0 to 0xF rewrite the flag values or the mask, while other status tests keep the ALU
    // flags; code 0 shifts left by 4, copying MSR into USR and zeros into MSR.
    switch(statustest) {
      /* MSR -> USR */
      case 0: flagsAll = liesFlags()<<4;
      break;

      /* Alle Flags auf 1 */
      case 0x1: flagsAll = FLAGS_MSR | FLAGS_USR; break;         

      /* User<->MSR */
      case 0x2: flagsAll = (liesFlags()<<4)|(liesFlags()>>4); break;

      /* Alle Flags auf 0 */
      case 0x3: flagsAll = 0; break;

      /* MSR: C und OVR vertauschen */
      case 0x4: flagsAll &= ~9;
				if (liesFlag(8))
					flagsAll |= 1;
				if (liesFlag(1))
					flagsAll |= 8;
			      break;

      /* MSR invertieren */
      case 0x5: flagsAll &= 0xF0;
                flagsAll |= (~liesFlags())&0xF; break;

      /* USR: OVR bleibt gesetzt */
      case 0x6: case 0x7:
                // Codes 6 and 7 keep an already set USR overflow set.
                if (liesFlag(128)) flagsAll |= 0x80;
                break;

      /* USR: Z=0 */
      case 0x8: flagsAll &= ~0x20;
                // Codes 8 to 0xF force one USR flag and restrict the mask to that bit plus the MSR
                // nibble. For example, code 9 with only CEU enabled gives a mask of 0xF0 & 0x2F =
                // 0x20, so only USR zero becomes 1.
                flagsMask &= 0x2F;
                break;   

      /* USR: Z=1 */
      case 0x9: flagsAll |= 0x20;
                flagsMask &= 0x2F;
                break;

      /* USR: C=0 */
      case 0xA: flagsAll &= ~0x10;
                flagsMask &= 0x1F;
                break;   

      /* USR: C=1 */
      case 0xB: flagsAll |= 0x10;
                flagsMask &= 0x1F;
                break;   

      /* USR: N=0 */
      case 0xC: flagsAll &= ~0x40;
                flagsMask &= 0x4F;
                break;   

      /* USR: N=1 */
      case 0xD: flagsAll |= 0x40;
                flagsMask &= 0x4F;
                break;   

      /* USR: OVR=0 */
      case 0xE: flagsAll &= ~0x80;
                flagsMask &= 0x8F;
                break;   

      /* USR: OVR=1 */
      case 0xF: flagsAll |= 0x80;
                flagsMask &= 0x8F;
                break;
    }
    // Only masked bits change: flags 0x13, mask 0x0F and flagsAll 0x04 give 0x10 | 0x04 = 0x14.
    if (flagsMask != 0)
      setzeFlags((liesFlags()&~flagsMask)|(flagsAll & flagsMask));

    /* Go get the microcode bus */
    if (uirFeld(UInstruktion.IR_LD)==0)
      setzeMIR(datenbus);

    /* EA Signal für den BZ am Microcode */
    if (uirFeld(UInstruktion.BZ_EA)==0) { adressbus |= liesMBZ(); ++nabus; }

    /* Inkrement des BZ ? */
    if (uirFeld(UInstruktion.BZ_INC)==0)
      setzeMBZ((liesMBZ()+1) & 0xFFFF);

    /* ED des BZ ? */
    if (uirFeld(UInstruktion.BZ_ED)==0)
      { datenbus |= liesMBZ(); ++ndbus; }

    /* LD des BZ ? */
    if (uirFeld(UInstruktion.BZ_LD)==0)
      setzeMBZ(datenbus);

    /* Hauptspeicherzugriffe, wenn erforderlich (ALWAYS OBEY THE STATE MACHINE !) */
    switch(hsStatus.Status) {
      // Memory cycle states: 1 means a read is pending, 2 a write is pending, 3 and 4 mark the
      // clock after a read or write, and 5 is idle. A new access starts only from 3, 4 or 5, and
      // only if something drove the address bus.
      case 1:
        hsStatus.Status = 3;
        break;

      // The write uses the data bus after all drivers of this clock have been ORed in.
      case 2: {
        hsStatus.Status = 4;
        /* Daten in den Hauptspeicher kopieren */
        setzeHS(hsStatus.letzteAdresse, datenbus);
        break;
      }

      case 3:
      case 4:
        hsStatus.Status = 5;

      case 5:
        /* Keine Adresse = kein Hauptspeicherzugriff :-) */
        if (nabus > 0) {
          // MWE 0 starts a write and any other value a read; either one is carried out in the next
          // clock.
          hsStatus.letzteAdresse = adressbus;
          /* Ist MWE inaktiv (TTL Logik -> 1) ? */
          if (uirFeld(UInstruktion.MWE) == 0)
            hsStatus.Status = 2;
          else hsStatus.Status = 1;
        }
        break;

      default: throw new IllegalStateException("Hauptspeicherstatus");
    }

    /* Update condition code - registers */
    boolean cc = true;
    // With CCEN not 0 the condition is simply true. Tests below 0x20 read the USR, tests from 0x20
    // to 0x2F read the MSR, and higher ones use the flags from this clock's ALU.
    if (uirFeld(UInstruktion.CCEN) == 0) {
			if (statustest < 0x20) {
	      flagZero = liesFlag(32);
				flagCarry = liesFlag(16);
				flagNeg = liesFlag(64);
				flagOvr = liesFlag(128);
			} else if (statustest < 0x30) {
	      flagZero = liesFlag(2);
				flagCarry = liesFlag(1);
				flagNeg = liesFlag(4);
				flagOvr = liesFlag(8);
			}

      switch(statustest&0xE) {
        case 0x00: cc = flagNeg^flagOvr | flagZero; break;
        case 0x02: cc = flagNeg^flagOvr; break;
        case 0x04: cc = flagZero; break;
        case 0x06: cc = flagOvr; break;
        case 0x08: cc = flagCarry | flagZero; break;
        case 0x0A: cc = flagCarry; break;
        case 0x0C: cc = (!flagCarry)|flagZero; break;
        case 0x0E: cc = flagNeg; break;

        default: throw new IllegalStateException("Statustest");
      }
      // An even status test inverts the condition.
      if ((statustest&1)==0) cc = !cc;
    }

    /* Und ab zum Microcodesequencer */
    int mlwY = liesUBZ();
    // mlwY starts as the already incremented microprogram counter, so CONT and failed jumps
    // continue sequentially.
    int bar = uirFeld(UInstruktion.BAR);

    switch(uirFeld(UInstruktion.AM2910)) {
      case 0: mlwY = 0; mlwTOS = -1; break; // RST
      // JSR pushes the return address only when it jumps, then falls into JMP.
      case 1: if (cc) mlwStack[++mlwTOS] = mlwY;
      case 3: if (cc) mlwY = bar; break;    // JMP und JSR
      case 2: mlwY = (liesMIR() >> 4) & 0xFF0; break; // MAP
      case 4: mlwStack[++mlwTOS] = mlwY;
              mlwCntr = bar; break;         // PUSH
      // JSRP always pushes, then jumps to bar or to the counter register.
      case 5: mlwStack[++mlwTOS] = mlwY;   // JSRP
      case 7: mlwY = cc ? bar : mlwCntr;
        break;
      case 6: throw new UnsupportedOperationException(
                "Vektortabelle nicht implementiert");
      // RFCT loops back to the stacked address while the counter is nonzero, decrementing it; at
      // zero it pops and continues.
      case 8: if (mlwCntr != 0) { mlwY = mlwStack[mlwTOS]; --mlwCntr; }
              else --mlwTOS; break;         // RFCT
      case 9: if (mlwCntr != 0) { mlwY = bar; --mlwCntr; } // RPCT
        break;
      case 10: if (!cc) break;
               mlwY = mlwStack[mlwTOS]; --mlwTOS;
        break;  // CRTN
      case 11: if (!cc) break;
               mlwY = bar; --mlwTOS; break;   // CJPP
      case 12: mlwCntr = bar; break;          // LDCT
      case 13: if (cc) { --mlwTOS; break; }   // LOOP
               mlwY = mlwStack[mlwTOS]; break;
      case 14: break;                         // CONT
      case 15: if (mlwCntr != 0) {            // TWB
                 if (cc) --mlwTOS; else mlwY = mlwStack[mlwTOS];
                 --mlwCntr;
                 break;
              } if (cc) --mlwTOS; else mlwY = bar;
                break;
      default: throw new IllegalStateException("AM2910 Adressfortschaltbefehl");
    }
    // Fetches the next microinstruction and sets the counter to its successor, so 0xFFF wraps to
    // 0.
    setzeUInstruktion(liesUPS(mlwY));
    setzeUBZ((mlwY+1) & 0xFFF);
  }

  /* Am 2910 Arbeitsregister */
  private int mlwCntr, mlwTOS;
  /**
   * A sixth push without a pop throws ArrayIndexOutOfBoundsException.
   */
  private int []mlwStack;
}

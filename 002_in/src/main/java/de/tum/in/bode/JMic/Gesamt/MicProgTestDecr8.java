package de.tum.in.bode.JMic.Gesamt;

/**
 * Diese Erweiterung von MicProgTestTemplate testet ein Mikroprogramm,
 * das einen Registerinhalt um die Konstante 8 vermindert.
 */
public class MicProgTestDecr8 extends MicProgTestTemplate
{
  /**
   * Runs twelve clock cycles, enough to pass through the fetch and both microcode lines several
   * times.
   */
  public static void main(String[] args)
	{
          MicProgTestDecr8 test = new MicProgTestDecr8() ;
          test.teste(12);
	}

	/**
	 * Konstruktor schreibt das in der Methode schreibeDecr8
	 * definierte Mikroprogramm und setzt Speicher und Register dem Problem
	 * gemaess
	 */
	public MicProgTestDecr8()
	{
		// The microcode is written first; the register and memory presets below do not depend on
		// it, but all of them must be in place before teste runs.
		schreibeDecr8();

		//jetzt Register und Speicher in den Ausgangszustand bringen
		mic.setzeRegister(3,0x00f);

		// R3 starts at 0x00f and R7 at 0x004; the memory words below are the macro instructions
		// the fetch cycle reads.
		mic.setzeRegister(7,0x004);

		//Maschinenworte
		mic.setzeHS(0,0x203);
		// Memory words 0 and 1 are executed as macro instructions; both begin with opcode 2, so
		// JMAP jumps to microcode line 32.
		mic.setzeHS(1,0x207);
	}
	
	/**
	 * Diese Methode schreibt das Mikroprogramm in die Zeilen 32 und 33
	 * des Mikroprogrammspeichers
	 */
 	protected void schreibeDecr8()
	{
  	// One instruction object is reused for both lines; line 33 inherits every field of line 32
  	// that it does not overwrite.
  	UInstruktion ui=new UInstruktion();

		//Zeile 32:
		ui.setzeFeld(UInstruktion.ALU_SRC, 3);
		ui.setzeFeld(UInstruktion.ALU_FUNC, 0);
		ui.setzeFeld(UInstruktion.ALU_DEST, 0);
		ui.setzeFeld(UInstruktion.BSEL, 0);
		ui.setzeFeld(UInstruktion.ABUS, 1);
		ui.setzeFeld(UInstruktion.DBUS, 1);
		ui.setzeFeld(UInstruktion.CIN_MUX, 0);
		ui.setzeFeld(UInstruktion.CEM, 1);
		ui.setzeFeld(UInstruktion.CEU, 1);
		// 2+8+4 = 14, which is the CONT code of the Am2910 sequencer.
		ui.setzeFeld(UInstruktion.AM2910, 2+8+4);	//CONT
		ui.setzeFeld(UInstruktion.BZ_LD, 1);
		ui.setzeFeld(UInstruktion.BZ_ED, 1);
		ui.setzeFeld(UInstruktion.BZ_INC, 1);
		ui.setzeFeld(UInstruktion.BZ_EA, 1);
		ui.setzeFeld(UInstruktion.IR_LD, 1);
		ui.setzeFeld(UInstruktion.MWE, 1);

		// Line 32 must be written before line 33 overwrites fields of the same shared object.
		mic.setzeUPS(32,ui);

		//Zeile 33: Konstante vermindern
		ui.setzeFeld(UInstruktion.KMUX, 0);
		// The constant 8 is the amount subtracted.
		ui.setzeFeld(UInstruktion.KONST, 8);			//Wert der Konstante 8
		ui.setzeFeld(UInstruktion.ALU_SRC, 6);
		// ALU function 1 (SUBR) computes S minus R; with carry-in 1 the subtraction is exact.
		ui.setzeFeld(UInstruktion.ALU_FUNC, 1);
		ui.setzeFeld(UInstruktion.ALU_DEST, 3);
		ui.setzeFeld(UInstruktion.CIN_MUX, 1);
		ui.setzeFeld(UInstruktion.CEM, 0);
		ui.setzeFeld(UInstruktion.STATUS_TEST, 6);
		ui.setzeFeld(UInstruktion.CCEN, 1);
		// CJP with BAR 0 sends control back to the fetch cycle at line 0.
		ui.setzeFeld(UInstruktion.AM2910, 3);		//CJP
		ui.setzeFeld(UInstruktion.BAR, 0);
		mic.setzeUPS(33,ui);
	}
}

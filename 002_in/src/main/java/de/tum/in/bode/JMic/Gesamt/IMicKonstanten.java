package de.tum.in.bode.JMic.Gesamt;

/**
 * Several groups reuse the same small values (W, L, E, I, C, DB, IR, K and IEN are all 0), so a
 * constant only has meaning together with the field it is written into.
 */
public interface IMicKonstanten
{

	// Schreiben/Lesen

	/** Schreiben (Write) */
	public static final int W=0;

	/** Lesen (Read) */
	public static final int R=1;

	// Byteauswahl

	/** niederwertiges Byte */
	public static final int L=0;

	/** hoeherwertiges Byte */
	public static final int H=1;

	/**
	 * Value for the E selection of its field; the other setting of that field is 1.
	 */
	public static final int E=0;

	public static final int I=0;

	public static final int C=0;

	/**
	 * PS is 1, unlike C at 0, so the two name the two settings of the same selection.
	 */
	public static final int PS=1;

	public static final int DB=0;

	public static final int AB_BUS=0;

	/**
	 * IR (0) and MR (1) are the two values of one selection field.
	 */
	public static final int IR=0;

	public static final int MR=1;

	/**
	 * K (0) and D (1) are the two values of one selection field.
	 */
	public static final int K=0;

	public static final int D=1;

	// Interrupt

	/** Interrupt freigeben */
	public static final int IEN=0;

	/** Interrupt sperren */
	public static final int DIS=1;

	// Befehle des Sequenzers Am2910

	/** Jump Zero */
	public static final int JZ=0;

	/** Conditional Jump Subroutine */
	public static final int CJS=1;

	/** Jump Map */
	public static final int JMAP=2;

	/** Conditional Jump Pipeline */
	public static final int CJP=3;

	/** Push / Conditional Load Counter */
	public static final int PUSH=4;

	/** Conditional Jump Subroutine via Register or Pipeline */
	public static final int JSRP=5;

	/** Conditional Jump Vector */
	public static final int CJV=6;

	/** Conditional Jump via Register or Pipeline */
	public static final int JRP=7;

	/** Repeat Loop, Counter not zero */
	public static final int RFCT=8;

	/** Repeat Pipeline, Counter not zero */
	public static final int RPCT=9;

	/** Conditional Return */
	public static final int CRTN=10;

	/** Conditional Jump Pipeline and Pop */
	public static final int CJPP=11;

	/** Load Counter and Continue */
	public static final int LDCT=12;

	/** Test End of Loop */
	public static final int LOOP=13;

	/** Continue */
	public static final int CONT=14;

	/** Three-Way Branch */
	public static final int TWB=15;

	// ALU-Operanden

	/** Operanden A und Q */
	public static final int AQ=0;

	/** Operanden A und B */
	public static final int AB_SRC=1;

	/** Operanden 0 und Q */
	public static final int ZQ=2;

	/** Operanden 0 und B */
	public static final int ZB=3;

	/** Operanden 0 und A */
	public static final int ZA=4;

	/** Operanden D und A */
	public static final int DA=5;

	/** Operanden D und Q */
	public static final int DQ=6;

	/** Operanden D und 0 */
	public static final int DZ=7;

	// ALU-Funktionen

	/** R plus S */
	public static final int ADD=0;

	/** S minus R */
	public static final int SUBR=1;

	/** R minus S */
	public static final int SUBS=2;

	/** R or S */
	public static final int OR=3;

	/** R and S */
	public static final int AND=4;

	/** NOT R and S */
	public static final int NOTRS=5;

	/**
	 * EXOR (6) and EXNOR (7) complete the ALU function codes 0 to 7.
	 */
	public static final int EXOR=6;

	public static final int EXNOR=7;

	// ALU-Ziele

	public static final int QREG=0;

	/**
	 * ALU destination codes run from 0 to 7; NOP is 1, the code the instruction fetch microcode in
	 * MicProgTestTemplate writes to ALU_DEST.
	 */
	public static final int NOP=1;

	public static final int RAMA=2;

	public static final int RAMF=3;

	public static final int RAMQD=4;

	public static final int RAMD=5;

	public static final int RAMQU=6;

	public static final int RAMU=7;

	// Carry-In

	/** ALU Carry-In 0 */
	public static final int CI0=0;

	/** ALU Carry-In 1 */
	public static final int CI1=1;

	// Statustests

	public static final int ZERO=5;

	/**
	 * Status test codes are not contiguous: the signed tests are 0 to 3, zero tests 4 and 5, and
	 * the unsigned tests 10 to 13.
	 */
	public static final int NOTZERO=4;

	public static final int SGT=0;

	public static final int SLTEQ=1;

	public static final int SGTEQ=2;

	public static final int SLT=3;

	public static final int ULT=10;

	public static final int UGTEQ=11;

	public static final int UGT=12;

	public static final int ULTEQ=13;

	// Kennungen fuer Mikro- (MI) und Makrostatus (MA)

	public static final int CMP_MI=0x10;
	/**
	 * CMP_MI (0x10) and CMP_MA (0x30) differ only in bit 5, which selects micro or macro status.
	 */
	public static final int CMP_MA=0x30;

}

package de.tum.in.bode.JMic.Gesamt;

/**
 * Macro flags occupy bits 0 to 3 and micro flags bits 4 to 7, so one int holds both sets and a
 * single flag can be tested or set by masking with its constant.
 */
public interface IFlagKonstanten
{

	// Makro-Statusflags

	/** Flag Makroanweisung: C (Übertrag) */
	public static final int FLAG_M_CARRY=(1<<0);

	/** Flag Makroanweisung: Z (Zero)=1, wenn das Ergebnis 0 ist */
	public static final int FLAG_M_ZERO=(1<<1);

	/** Flag Makroanweisung: N (Negative)=1, bei negativem Ergebnis */
	public static final int FLAG_M_NEG=(1<<2);

	/** Flag Makroanweisung: Ov (Overflow) */
	public static final int FLAG_M_OVR=(1<<3);

	// Mikro-Statusflags

	/** Flag Mikroanweisung: C (Übertrag) */
	public static final int FLAG_U_CARRY=(1<<4);

	/** Flag Mikroanweisung: Z (Zero) */
	public static final int FLAG_U_ZERO=(1<<5);

	/** Flag Mikroanweisung: N (Negative) */
	public static final int FLAG_U_NEG=(1<<6);

	/** Flag Mikroanweisung: Ov (Overflow) */
	public static final int FLAG_U_OVR=(1<<7);

}

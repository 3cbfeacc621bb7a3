/*
 * Fixes the pin layout of the bus block. The inputs are five 16-bit data and address groups
 * followed by four control bits. The outputs are four 16-bit data groups and one 16-bit address
 * group.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

public interface IBus extends IBlock {

	// Eingänge

	public static final int IND_BZ = 0; // 16

	public static final int IND_YMUX = 16; // 16

	public static final int IND_HS = 32; // 16

	public static final int INA_BZ = 48; // 16

	public static final int INA_YMUX = 64; // 16

	public static final int INS_BZED = 80; // Bit

	public static final int INS_BZEA = 81; // Bit

	public static final int INS_ABUS = 82; // Bit

	public static final int INS_DBUS = 83; // Bit

	/**
	 * 84 is five 16-bit groups (80) plus the four control bits.
	 */
	public static final int sizeEingang = 84;

	// Ausgänge

	public static final int OUTD_HS = 0; // 16

	/**
	 * Bus fills all of splitDaten's outputs from OUTD_HS, so the four data outputs must stay
	 * contiguous.
	 */
	public static final int OUTD_BZ = 16; // 16

	public static final int OUTD_IR = 32; // 16

	public static final int OUTD_KMUX = 48; // 16

	public static final int OUTA_HS = 64; // 16

	public static final int sizeAusgang = 80;

}

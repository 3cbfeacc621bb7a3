package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class Multiplexer16x1 extends UnterBlock implements IMultiplexer16x1 {

	/**
	 * Anzahl der Eingänge an den Datenleitungen
	 */
	private int m_iDatenEingaenge = 0;

	/**
	 * Konstruiert einen Multiplexer mit 16 Adressbits und 65536 Dateneingängen
	 */
	public Multiplexer16x1() {
		super(checkDatenEingaenge(65536) + 16, 1);
		m_iDatenEingaenge = 65536;
	}

	/**
	 * Konstruiert einen Multiplexer mit 16 Adressbits
	 * 
	 * @param iDatenEingaenge
	 *            Anzahl der Eingänge an den Datenleitungen
	 */
	public Multiplexer16x1(final int iDatenEingaenge) {
		super(checkDatenEingaenge(iDatenEingaenge) + 16, 1);
		// Clamps the count to 0..65536, the same value passed to super.
		m_iDatenEingaenge = checkDatenEingaenge(iDatenEingaenge);
	}

	private static int checkDatenEingaenge(int iDatenEingaenge) {
		return iDatenEingaenge > 65536 ? 65536 : iDatenEingaenge < 0 ? 0
				: iDatenEingaenge;
	}

	public void simuliere() {

		// Adresse Auslesen
		int iAddr = 0;

		// Bit 15 is folded in first, so ADDR+0 is the least significant bit; bits 0 and 2 set give
		// 5.
		for (int i = 15; i >= 0; i--) {
			iAddr *= 2;
			iAddr += eingang[ADDR + i] ? 1 : 0;
		}

		// Daten Wert holen
		boolean bWert = iAddr > m_iDatenEingaenge - 1 ? false : eingang[A + iAddr];

		ausgang[X] = bWert;
	}
}

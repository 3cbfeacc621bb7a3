package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

import java.util.Arrays;

/**
 * Turns the instruction and the current flags into write enables (even outputs) and new values
 * (odd outputs) for both status registers.
 */
public class Am2904Dekodierung extends UnterBlock implements
		IAm2904Dekodierung {

	public Am2904Dekodierung() {
		super(18, 16); // 0-3: I-Flags; 4-7: MueSR; 8-11: MSR; 12-17: Instruktion
	}

	private void setMSREnables(boolean wert) {
		ausgang[8] = wert;
		ausgang[10] = wert;
		ausgang[12] = wert;
		ausgang[14] = wert;
	}

	private void setMueSREnables(boolean wert) {
		ausgang[0] = wert;
		ausgang[2] = wert;
		ausgang[4] = wert;
		ausgang[6] = wert;
	}

	private void loadMueSR(boolean carry, boolean zero, boolean negative,
			boolean overflow) {
		ausgang[1] = carry;
		ausgang[3] = zero;
		ausgang[5] = negative;
		ausgang[7] = overflow;
	}

	private void loadMSR(boolean carry, boolean zero, boolean negative,
			boolean overflow) {
		ausgang[9] = carry;
		ausgang[11] = zero;
		ausgang[13] = negative;
		ausgang[15] = overflow;
	}

	public void simuliere() {

		int instruction = 0;
		int exp = 1;
		// Only I0 to I4 form the code, weighted 1 to 16, so values run from 0 to 31; I5 is never
		// read here.
		for (int i = 0; i < 5; i++) {
			if (eingang[12 + i])
				instruction += exp;
			exp *= 2;
		}

		// Both registers are enabled by default; only instruction 0 clears the MSR enables.
		setMSREnables(true);
		setMueSREnables(true);

		// binarySearch needs both code tables sorted ascending; a match loads the I-flags into
		// both registers, and the switch below can still overwrite them.
		if (Arrays.binarySearch(IAm2904Dekodierung.ladeVonIEingang,
				instruction) >= 0) {
			loadMueSR(eingang[0], eingang[1], eingang[2], eingang[3]);
			loadMSR(eingang[0], eingang[1], eingang[2], eingang[3]);
		}
		if (Arrays.binarySearch(IAm2904Dekodierung.ladeVonIEingangInvertiereC,
				instruction) >= 0) {
			// Same as the plain load, but with the I-flag carry inverted.
			loadMueSR(!eingang[0], eingang[1], eingang[2], eingang[3]);
			loadMSR(!eingang[0], eingang[1], eingang[2], eingang[3]);
		}

		// Codes 16 to 31 have no case, so only the table-driven loads apply to them.
		switch (instruction) {
		case 0: // MSR in MueSR laden
			setMSREnables(false);
			loadMueSR(eingang[8], eingang[9], eingang[10], eingang[11]);
			break;
		case 1: // alle Bits setzen
			loadMueSR(true, true, true, true);
			loadMSR(true, true, true, true);
			break;
		case 2: // MueSR und MSR tauschen
			loadMueSR(eingang[8], eingang[9], eingang[10], eingang[11]);
			loadMSR(eingang[4], eingang[5], eingang[6], eingang[7]);
			break;
		case 3: // reset
			loadMueSR(false, false, false, false);
			loadMSR(false, false, false, false);
			break;
		case 4: // C und OVR des MSR vertauschen
			// Only C and OVR come from MSR; Z and N come from the I-flags.
			loadMSR(eingang[11], eingang[1], eingang[2], eingang[8]);
			break;
		case 5: // MSR invertieren
			loadMSR(!eingang[8], !eingang[9], !eingang[10], !eingang[11]);
			break;
		case 6:
		case 7: // I-Flags in MueSR laden, OVR mit altem OVR verodern
			// OVR becomes sticky: once set in MueSR it stays set while the I-flags are loaded.
			loadMueSR(eingang[0], eingang[1], eingang[2], eingang[3]
					|| eingang[7]);
			break;
		case 8: // Z im MueSR ruecksetzen
			loadMueSR(eingang[4], false, eingang[6], eingang[7]);
			break;
		case 9: // Z im MueSR setzen
			loadMueSR(eingang[4], true, eingang[6], eingang[7]);
			break;
		case 10: // C im MueSR ruecksetzen
			loadMueSR(false, eingang[5], eingang[6], eingang[7]);
			break;
		case 11: // C im MueSR setzen
			loadMueSR(true, eingang[5], eingang[6], eingang[7]);
			break;
		case 12: // N im MueSR ruecksetzen
			loadMueSR(eingang[4], eingang[5], false, eingang[7]);
			break;
		case 13: // N im MueSR setzen
			loadMueSR(eingang[4], eingang[5], true, eingang[7]);
			break;
		case 14: // OVR im MueSR ruecksetzen
			loadMueSR(eingang[4], eingang[5], eingang[6], false);
			break;
		case 15: // OVR im MueSR setzen
			loadMueSR(eingang[4], eingang[5], eingang[6], true);
			break;
		}
	}

}

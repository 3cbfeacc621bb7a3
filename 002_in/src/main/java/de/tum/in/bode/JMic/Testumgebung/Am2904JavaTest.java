package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Rechenwerk.Am2904;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Programm zum testen des Bausteines AM2904, welches sich die Testmuster aus
 * einem prae-generierten Pattern-file holt.
 */
public class Am2904JavaTest {

	private BufferedReader inDatei;
	private BufferedWriter outDatei;
	private Am2904 baustein;

	/**
	 * @param inName
	 *            Dateiname der Datei, aus der die Testmuster gelesen werden.
	 * @param outName
	 *            Dateiname der Datei, in der die Ergebnisse der Testlaeufe
	 *            notiert werden.
	 * @throw IOException Falls das Pattern-file oder das Output-file nicht
	 *        gelesen bzw. geschrieben werden konnten.
	 */
	public Am2904JavaTest(String inName, String outName) throws IOException {
		inDatei = new BufferedReader(new FileReader(inName));
		outDatei = new BufferedWriter(new FileWriter(outName));
		baustein = new Am2904();

	}

	/**
	 * Main-Stub des Programms. Fuehrt den Test durch.
	 * 
	 * @param args
	 *            Namen der Input- und der Outputdatei.
	 */
	public static void main(String[] args) throws Throwable {

		if (args.length != 2) {
			System.out
					.println("Falsche Anzahl an Argumenten -- es sollten Dateinamen fuer Input- und Outputdatei angegeben werden.");
			System.exit(1);
		}

		Am2904JavaTest tester = new Am2904JavaTest(args[0], args[1]);
		tester.dotest();
		System.exit(0);
	}

	/**
	 * Fuehrt diese Funktion den Baustein-Test durch.
	 * 
	 */
	public void dotest() throws Throwable {
		// All records are read before any simulation, so a malformed line aborts the run before
		// any result is written.
		Vector daten = new Vector(100, 50);
		InputRecord datensatz;

		datensatz = liesInputZeile();
		while (datensatz != null) {
			daten.add(datensatz);
			datensatz = liesInputZeile();
		}

		for (int i = 0; i < daten.size(); i++) {
			InputRecord el = (InputRecord) daten.elementAt(i);

			// Each record sets inputs and both status registers before simuliere, because the
			// output depends on all three.
			baustein.setzeEingang(0, 20, el.eingaenge);
			baustein.setzeMSR(el.mStatus);
			baustein.setzeMueSR(el.mueStatus);

			baustein.simuliere();

			int aus = baustein.liesAusgang(0, 2);

			if (aus != el.erwarteteAusgaenge) {
				String fehlermeldung = "FEHLER in Zeile "
						+ (i + 1)
						+ ": Eingaenge = "
						+ el.eingaenge
						+ "; MSR = "
						+ el.mStatus
						+ "; MueSR = "
						+ el.mueStatus
						+ "; Erwartete Ausgaenge = "
						+ el.erwarteteAusgaenge
						+ "; Tatsaechliche ausgaenge = " + aus +
						"; Kommentar: " + el.kommentar; 
				// Error messages are written without a line separator, so several failures end up
				// on one line of the output file.
				outDatei.write(fehlermeldung, 0,fehlermeldung.length());
			}
		}
		// The files are closed only on normal completion; an exception during reading or
		// simulation leaves them open.
		inDatei.close();
		outDatei.close();
	}

	/**
	 * Liest eine Zeile der Input-Datei ein, extrahiert und interpretiert die
	 * Informationen in ihr.
	 * 
	 * @return Ein InputRecord, das die Daten der Zeile enthaelt, oder null,
	 *         wenn das Ende der Datei schon erreicht wurde.
	 */
	private InputRecord liesInputZeile() throws Error, IOException {

		// The input field is 20 bits wide, matching setzeEingang(0, 20, ...) in dotest; the mask
		// starts at 0x80000, the highest of those 20 bits.
		int instruktionen = 0x000000, ausgaenge = 0x00;
		byte mStatus = 0x00, mueStatus = 0x00;
		String kommentar = "";
		int i;
		
		String zeile = inDatei.readLine();

		if (zeile == null) {
			return null;
		}

		char[] symbolen = new char[zeile.length()];

		zeile.getChars(0, zeile.length(), symbolen, 0);

		/*
		 * Eingaenge verarbeiten
		 */
		int maske = 0x80000;

		// A line needs four '#' separators; a line without one runs past the array end and throws
		// ArrayIndexOutOfBoundsException instead of the Error below.
		for (i = 0; symbolen[i] != '#'; i++) {
			if (symbolen[i] == '1')
				instruktionen += maske;
			else if (symbolen[i] != '0' && symbolen[i] != ';')
				throw new Error(
						"Unzulaessiges Zeichen gelesen ("
								+ symbolen[i]
								+ "), entweder \"0\", \"1\", \";\" oder \"#\" erwartet.");

			// Only digits move the mask, so ';' works purely as a visual separator. Example:
			// "1;0;1" adds 0x80000 and 0x20000.
			if (symbolen[i] == '0' || symbolen[i] == '1')
				maske = maske / 2;
		}
		// Skips the '#' so the next field starts at its first character.
		i++;
		// MSR and MueSR are 4 bits wide, so the mask starts at 0x08; more than four digits let the
		// mask reach 0 and the extra digits are ignored.
		maske = 0x08;

		/*
		 * Einlesen: MSR
		 */

		for (; symbolen[i] != '#'; i++) {
			if (symbolen[i] == '1')
				mStatus += maske;
			else if (symbolen[i] != '0' && symbolen[i] != ';')
				throw new Error("Unzulaessiges Zeichen gelesen (" + symbolen[i]
						+ "), entweder \"0\" oder \"1\" erwartet.");

			if (symbolen[i] == '0' || symbolen[i] == '1')
				maske = maske / 2;
		}

		i++;
		maske = 0x08;

		/*
		 * Einlesen: MueSR
		 */

		for (; symbolen[i] != '#'; i++) {
			if (symbolen[i] == '1')
				mueStatus += maske;
			else if (symbolen[i] != '0' && symbolen[i] != ';')
				throw new Error("Unzulaessiges Zeichen gelesen (" + symbolen[i]
						+ "), entweder \"0\" oder \"1\" erwartet.");

			if (symbolen[i] == '0' || symbolen[i] == '1')
				maske = maske / 2;
		}

		i++;
		// The expected output has two bits, matching liesAusgang(0, 2).
		maske = 0x02;

		/*
		 * Einlesen: Erwartete Ausgaenge
		 */
		for (; symbolen[i] != '#'; i++) {
			if (symbolen[i] == '1')
				ausgaenge += maske;
			else if (symbolen[i] != '0' && symbolen[i] != ';')
				throw new Error("Unzulaessiges Zeichen gelesen (" + symbolen[i]
						+ "), entweder \"0\" oder \"1\" erwartet.");

			if (symbolen[i] == '0' || symbolen[i] == '1')
				maske = maske / 2;
		}

		i++;
		// Everything after the fourth '#' is kept as the comment, including further '#'
		// characters.
		kommentar = zeile.substring(i);

		return new InputRecord(instruktionen, mStatus, mueStatus, ausgaenge,
				kommentar);
	}

}

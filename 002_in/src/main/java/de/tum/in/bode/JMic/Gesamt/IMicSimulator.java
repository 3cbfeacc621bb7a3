package de.tum.in.bode.JMic.Gesamt;

import de.tum.in.bode.JMic.Modell.IBlock;
import de.tum.in.bode.JMic.Speicherwerk.HsStatus;

/**
 * Die Schnittstelle IMicSimulator deklariert alle Methoden, die ueber
 * das Mikrogeraet realisiert werden. Dies sind zum einen Lese- und
 * Schreibzugriffe auf Register und Flags, zum anderen die Takt-Methode,
 * die einen Mikroprogrammtakt simuliert sowie einige Konstanten.
 */
public interface IMicSimulator extends IFlagKonstanten,  IBlock
{

	// Hauptspeicher
	/**
	 * Groesse des Hauptspeichers in Worten
	 */
	public static final int HS_GROESSE=1024;

	/**
	 * Liest die Groesse des Hauptspeichers
	 * @return Hauptspeichergroesse in Worten
	 */
	int liesHsGroesse();

	/**
	 * Setzt das angegebene Hauptspeicher-Wort auf den angegebenen Wert.
	 * @param adresse Zieladresse, muss zwischen 0 und HS_GROESSE-1 liegen
	 * @param wert Neuer Wert
	 */
	void setzeHS(int adresse, int wert);

	/**
	 * Liest das angegebene Hauptspeicher-Wort.
	 * @param adresse Adresse des Wortes, muss zwischen 0 und HS_GROESSE-1
	 * liegen
	 * @return Wert des gelesenen Hauptspeicher-Wortes
	 */
	int liesHS(int adresse);

	/**
	 * Liest den Status des Hauptspeichers.
	 * @return Status des Hauptspeichers.
	 */
	HsStatus liesHsStatus();

	/**
	 * Setzt einen Bereich des Hauptspeichers auf die angegebenen Daten
	 * @param adresse Adresse des ersten zu setzenden Wortes.
	 * @param daten Daten, die in den Hauptspeicher geladen werden.
	 */
	void setzeHSBlock(int adresse, int[] daten);

	/**
	 * Liest einen Bereich des Hauptspeichers aus.
	 * @param adresse Adresse des ersten zu lesenden Wortes.
	 * @param laenge Anzahl der zu lesenden Worte.
	 * @return Feld mit den gelesenen Daten.
	 */
	int[] liesHSBlock(int adresse, int laenge);

	// Register
	/**
	 * Setzt ein Register auf den angegebenen Wert.
	 * @param nummer Register, das gesetzt werden soll
	 * @param wert Neuer Wert des Registers
         */
	void setzeRegister(int nummer, int wert);

	/**
	 * Liest den Wert des angegebenen Registers
	 * @param nummer Nummer des zu lesenden Registers
	 * @return Wert des gelesenen Registers
	 */
	int liesRegister(int nummer);

	// Flags

	/**
	 * Setzt alle Flags auf den gegebenen Wert.
	 * @param flags Verknüpfung der Flags; Konstanten
         * FLAG_M_CARRY, ..., finden Verwendung
	 */
	void setzeFlags(int flags);

	/**
	 * Liest die Werte aller Flags (kombiniert).
	 * @return den Wert der Flags
	 */
	int liesFlags();

	/**
	 * Setzt das gegebene Flag auf den übergebenen Wert.
	 * @param flag Steuert, welches Flag gesetzt werden soll: Konstanten
         * FLAG_M_CARRY, ..., finden Verwendung
	 * @param wert Steuert, ob das Flag gesetzt (true) oder gelöscht (false)
         * werden soll
	 */
	void setzeFlag(int flag, boolean wert);

	/**
	 * Liest den Wert des gegebenen Flags.
	 * @param flag Steuert, welches Flag gelesen werden soll: Konstanten
         * FLAG_M_CARRY, ..., finden Verwendung
	 * @return den Wert des Flags
	 */
	boolean liesFlag(int flag);

        // spezielle Register:
	/**
	 * Setzt den Makro-Befehlszaehler auf den angegebenen Wert.
	 * @param wert Neuer Wert des Makro-Befehlszaehlers
	 */
	void setzeMBZ(int wert);

	/**
	 * Liest den Wert des Makro-Befehlszaehlers
	 * @return Wert des Makro-Befehlszaehlers
	 */
	int liesMBZ();

	/**
	 * Setzt das Makro-Befehlsregister auf den angegebenen Wert.
	 * @param wert Neuer Wert des Makro-Befehlsregisters
	 */
	void setzeMIR(int wert);

	/**
	 * Liest den Wert des Makro-Befehlsregisters.
	 * @return Wert des Makro-Befehlsregisters
	 */
	int liesMIR();

	/**
	 * Setzt den Mikro-Befehlszaehler auf den angegebenen Wert.
	 * @param wert Neuer Wert für den Mikro-Befehlszaehler
	 */
	void setzeUBZ(int wert);

	/**
	 * Liest den Wert des Mikro-Befehlszaehlers.
	 * @return Gelesener Wert aus dem Mikro-Befehlszaehler
	 */
	int liesUBZ();

	// Mikrobefehlsspeicher

	/**
	 * Setzt eine Zeile des Mikrobefehlsspeichers auf den angegebenen Wert.
	 * @param adresse Zeile des Mikrogeraetes, die gesetzt werden soll
	 * @param uinstruktion Neuer Wert der Mikroprogramm-Zeile
	 */
	void setzeUPS(int adresse, UInstruktion uinstruktion);

	/**
	 * Liest die angegebene Zeile aus dem Mikrobefehlsspeicher.
	 * @param adresse Zeilennummer dieses Speichers, die gelesen werden soll
	 * @return Mikroprogrammbefehl der angegebenen Zeile
	 */
	UInstruktion liesUPS(int adresse);

	/**
	 * Setzt einen Bereich im Mikrobefehlsspeicher.
	 * @param adresse Beginn des Bereichs.
	 * @param uis Mikrobefehlsworte, die in den Mikrobefehlsspeicher geladen
         * werden.
	 */
	void setzeUPSBlock(int adresse, UInstruktion[] uis);

	/**
	 * Liest einen Bereich des Mikrobefehlsspeichers.
	 * @param adresse Beginn des zu lesenden Bereichs.
	 * @param laenge Anzahl zu lesender Worte.
	 * @return Feld mit gelesenen Worten.
	 */
	UInstruktion[] liesUPSBlock(int adresse, int laenge);

	/**
	 * Liest das Mikrobefehlsregister aus.
	 * @return Gelesenes Mikrobefehlsregister.
	 */
	UInstruktion liesUInstruktion();

	/**
	 * Setzt das Mikrobefehlsregister auf den angegebenen Wert.
	 * @param uinstruktion Neuer Wert des Mikrobefehlsregisters
         */
	void setzeUInstruktion(UInstruktion uinstruktion);

	/**
	 * Simuliert einen Mikroprogrammtakt.
	 */
	void takt();
}

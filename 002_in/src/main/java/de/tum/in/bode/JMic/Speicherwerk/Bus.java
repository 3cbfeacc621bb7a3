package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.ExtHBlock;
import de.tum.in.bode.JMic.Primitive.MultiplexerMNxN;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/**
 * Data path picks one of three 16-bit sources onto the four 16-bit data outputs, while the address
 * path picks one of two sources for OUTA_HS.
 */
public class Bus extends ExtHBlock implements IBus {

	public Bus() {
		super(sizeEingang, sizeAusgang);

		// Auswahl der Datenquelle (3 x 16 Bit)
		MultiplexerMNxN muxDaten = new MultiplexerMNxN(16, 3);

		// Auswahl der Adressquelle (2 x 16 Bit)
		MultiplexerMNxN muxAdressen = new MultiplexerMNxN(16, 2);

		// Versendet die Daten
		VerzweigungBreit splitDaten = new VerzweigungBreit(16, 4);

		// Verzweigt das Bzed
		Verzweigung splitBZED = new Verzweigung(2);

		// Verzweigt den DBUS
		Verzweigung splitDBUS = new Verzweigung(2);

		// Kombiniert BZED und DBUS
		And andBzedDbus = new And(2);

		// negiert BZED
		Not notBzed = new Not();

		// negiert DBUS
		Not notDbus = new Not();

		// negiert BZEA
		Not notBzea = new Not();

		// negiert ABUS
		Not notAbus = new Not();

		neuerUnterblock(muxDaten);
		neuerUnterblock(muxAdressen);
		neuerUnterblock(splitDaten);
		neuerUnterblock(splitBZED);
		neuerUnterblock(splitDBUS);
		neuerUnterblock(andBzedDbus);
		neuerUnterblock(notBzed);
		neuerUnterblock(notDbus);
		neuerUnterblock(notBzea);
		neuerUnterblock(notAbus);

		// Datenaustausch(MUX)
		verbindeEingangBreit(16, IND_BZ, muxDaten, 0); // IND_BZ
		verbindeEingangBreit(16, IND_YMUX, muxDaten, 16); // IND_YMUX
		verbindeEingangBreit(16, IND_HS, muxDaten, 32); // IND_HS

		// Eingänge für Steuerbefehle
		verbindeEingang(INS_BZED, splitBZED, 0);
		verbindeEingang(INS_DBUS, splitDBUS, 0);

		// Verbindung des Steuerbefehls BZED mit MUX des Datenaustausches
		verbindeUnterbloecke(splitBZED, 0, notBzed, 0);
		// BZED low selects input slice 0 (IND_BZ), so the select lines act inverted here.
		verbindeUnterbloecke(notBzed, 0, muxDaten, muxDaten.A() + 0);

		// und AND von BZED und DBUS
		verbindeUnterbloecke(splitBZED, 1, andBzedDbus, 0);

		// Verbindung des Steuerbefehls DBUS mit MUX des Datenaustausches
		verbindeUnterbloecke(splitDBUS, 0, notDbus, 0);
		verbindeUnterbloecke(notDbus, 0, muxDaten, muxDaten.A() + 1);

		// und AND von BZED und DBUS
		verbindeUnterbloecke(splitDBUS, 1, andBzedDbus, 1);
		// The third select bit is BZED AND DBUS, so it is high only when both commands are set.
		verbindeUnterbloecke(andBzedDbus, 0, muxDaten, muxDaten.A() + 2);

		// Kabel: Adressenauswahl(MUX)
		verbindeEingangBreit(16, INA_YMUX, muxAdressen, 0);
		verbindeEingangBreit(16, INA_BZ, muxAdressen, 16);

		// Negation der Steuerbefehle
		verbindeEingang(INS_ABUS, notAbus, 0);

		// ABUS and BZEA are inverted before reaching the address mux select lines, so a low
		// command selects.
		verbindeUnterbloecke(notAbus, 0, muxAdressen, muxAdressen.A() + 0);

		verbindeEingang(INS_BZEA, notBzea, 0);
		verbindeUnterbloecke(notBzea, 0, muxAdressen, muxAdressen.A() + 1);

		// Kabel: MUX Datenaustausch
		verbindeUnterbloeckeBreit(16, muxDaten, 0, splitDaten, 0);

		// Datenversand an alle Komponenten
		verbindeAusgangBreit(splitDaten.ausgaenge(), splitDaten, 0, OUTD_HS);

		// Only OUTA_HS gets the address; there is no split for addresses.
		verbindeAusgangBreit(16, muxAdressen, 0, OUTA_HS);

	}
}

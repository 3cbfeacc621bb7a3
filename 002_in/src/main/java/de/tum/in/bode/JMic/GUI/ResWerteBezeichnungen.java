/*
 * Reads numbered value labels from a ResourceBundle: entry key+i holds comma-separated names for
 * value i, the first short and the last long. bezeichnung maps a value to a name, array builds
 * cached lists for display and wert parses text back into a value. The labels never change after
 * construction, so the listener methods do nothing.
 */
package de.tum.in.bode.JMic.GUI;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ResWerteBezeichnungen implements WerteBezeichnungen {
	/** Erstes Element der inneren Arrays ist die kurze Form der Bezeichnung.
	 *  Das letzte Element ist die lange Form der Bezeichnung.
	 */
	protected String[][] bezeichner;
	
	private String[] kListe;
	private String[] lListe;
	
	public ResWerteBezeichnungen(ResourceBundle res, String key) {
		/* Einlesen der Bezeichner anhand des Schluessels key */
		int anzahl = 0;
		try { 
			anzahl = Integer.parseInt(res.getObject(key + "num").toString());
		}
		catch (MissingResourceException e1) {
			// dann anzahl ersatzweise ermitteln...
			try { while (true) {
				res.getString(key + anzahl);
				anzahl++;
			}} catch (MissingResourceException e) { }
			catch (ClassCastException e) { }
		}
		
		// A count of zero or less gives an empty table, and every lookup then falls back to plain
		// numbers.
		if (anzahl <= 0) { bezeichner = new String[0][]; return; }
		
		bezeichner = new String[anzahl][];
		
		for (int i = 0; i < anzahl; i++) {
			try {
				String liste = res.getString(key + i);
				// An entry missing inside the range stays null, and the other methods treat it as
				// having no label.
				bezeichner[i] = teile(liste);
			} catch (MissingResourceException e) { } catch (ClassCastException e) { }
		}
	}
	
	/**
	 * Counts the commas to size the array, e.g. " a , b,c " gives a, b and c; text without a comma
	 * gives one element, which serves as both the short and the long form.
	 */
	private String[] teile(String str) {
		int nteile = 1;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ',') nteile++;
		}
		
		String[] ergebnis = new String[nteile];
		for (int i = 0; i < nteile - 1; i++) {
			int komma = str.indexOf(',');
			ergebnis[i] = str.substring(0, komma).trim();
			str = str.substring(komma + 1);
		}
		ergebnis[nteile - 1] = str.trim();
		return ergebnis;
	}
	
	public String bezeichnung(int wert, boolean lang) {
		if (wert < 0 || wert >= bezeichner.length
		 || bezeichner[wert] == null) return Integer.toString(wert);
		return bezeichner[wert][lang ? bezeichner[wert].length - 1 : 0];
	}
	
	/**
	 * The short and long lists are cached separately; long items read "i:   long name", and
	 * leaving out null entries means an item's position can differ from its value.
	 */
	public String[] array(boolean lang) {
		String[] array = lang ? lListe : kListe;
		if (array == null) {
			int nwerte = bezeichner.length;
			for (int i = 0; i < bezeichner.length; i++) {
				if (bezeichner[i] == null) nwerte--;
			}
			array = new String[nwerte];
			int j = 0;
			for (int i = 0; i < bezeichner.length; i++) {
				if (bezeichner[i] != null) {
					if (lang) array[j++] =
						new StringBuffer().append(i).append(":   ").append(bezeichner[i][bezeichner[i].length-1]).toString();
					else array[j++] = bezeichner[i][0];
				}
			}
			if (lang) lListe = array;
			else kListe = array;
		}
		return array;
	}
	
	public int wert(String bezeichnung) {
		try {
			int dp = bezeichnung.indexOf(':');
			// Accepts the "number: long name" form made by array(true) only when the name matches;
			// otherwise the whole text goes to Integer.decode, which also takes forms like 0x1f or
			// #1f.
			if (dp > 0) {
				// Format: Zahl ':' langer Name
				int i = Integer.parseInt(bezeichnung.substring(0, dp));
				if (i >= 0 && i < bezeichner.length && bezeichner[i] != null
				 && bezeichnung.substring(dp + 1).trim().equals(bezeichner[i][bezeichner[i].length - 1])) return i;
			}
			int i = Integer.decode(bezeichnung);
			if (i >= 0) return i;
		} catch (NumberFormatException e) {
			/* ignore */
		}
		
		// An exact match on any form of a name wins first, and with duplicate names the lowest
		// value wins.
		for (int i = 0; i < bezeichner.length; i++) {
			if (bezeichner[i] != null) {
				for (int j = 0; j < bezeichner[i].length; j++) {
					if (bezeichner[i][j].equals(bezeichnung)) return i;
				}
			}
		}
		
		// A second pass ignores case; -1 means nothing matched.
		bezeichnung = bezeichnung.toLowerCase();
		for (int i = 0; i < bezeichner.length; i++) {
			if (bezeichner[i] != null) {
				for (int j = 0; j < bezeichner[i].length; j++) {
					if (bezeichner[i][j].toLowerCase().equals(bezeichnung)) return i;
				}
			}
		}
		
		return -1;
	}
	
	public void addModelDataListener(ModelDataListener l) {
		/* unveraenderlich */
	}
	public void removeModelDataListener(ModelDataListener l) {
		/* unveraenderlich */
	}
}

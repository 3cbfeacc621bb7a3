package de.tum.in.bode.JMic.GUI;

/**
 * Schnittstelle zu einer Menge von Namen die zu gewissen Werten korrespondieren.
 */
interface WerteBezeichnungen {
    public String bezeichnung(int wert, boolean lang);
	
    public String[] array(boolean lang);
	
    /**
     * WerteAuswahlModel treats a negative result, or one above its max, as not selectable.
     */
    public int wert(String bez);
	
    public void addModelDataListener(ModelDataListener listener);
	
    public void removeModelDataListener(ModelDataListener listener);
}

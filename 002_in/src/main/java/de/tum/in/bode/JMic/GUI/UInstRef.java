package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.UInstruktion;

/**
 * Verwaltet einen Zeiger auf ein ExtUInst und stellt dafuer die
 * Benachrichtigungen eines ModelDataProvider's bereit.
 */
class UInstRef extends ModelDataProvider {
	
    /**
     * Passed to the change event when the label changes, in place of a von/bis bit range.
     */
    public static final int LABEL = 0x51;
	
    private ExtUInst referencee;
	
	
    /**
     * null Zeiger initialisieren
     */
    public UInstRef() {
    	// referencee starts as null, and every read or write below dereferences it, so set must
    	// come first.
    	this(null);
    }
	
	
    /**
     * Zeiger initialisieren auf das uebergegbene ExtUInst
     */
    public UInstRef(ExtUInst uinst) {
    	referencee = uinst;
    }
	
	
    /**
     * setzt das ExtUInst auf das uebergegbene ExtUInst
     */
    public void set(ExtUInst uinst) {
    	referencee = uinst;
    	fireModelDataChange(new ModelDataEvent(this, 1));
    }
	
	
    /**
     * gibt das ExtUInst zurueck
     */
    public ExtUInst get() {
    	return referencee;
    }
	
	
    /**
     * Setzt das referenzierte ExtUInst auf die in d kodierte Micro Instruktion
     */
    public void setze(short[] d)
    {
    	referencee.setze(d);
    	// The event covers bits 0 to 79, so every field of the instruction counts as changed.
    	fireModelDataChange(new 
    			ModelDataEvent(this,1,0,79));
    }
	
	
    /**
     * gibt den Inhalt des Bereichs [von,bis] zurueck
     */
    public int liesFeld(int von, int bis)
    {
    	return referencee.liesFeld(UInstruktion.erzeugeFeld(von,bis));
    }
	
	
    /**
     * setzt den Bereich [von,bis] auf wert
     */
    public void setzeFeld(Object src, int von, int bis, int wert)
    {
    	int feld = UInstruktion.erzeugeFeld(von,bis);
		
    	// Writing a value the field already holds fires no event.
    	if (referencee.liesFeld(feld) == wert)
    		return;

    	referencee.setzeFeld(feld, wert);
		
    	fireModelDataChange(new ModelDataEvent(src, 1, von, bis));
    }
	
	
    /**
     * invertiert das angegebene Bit
     */
    public void invertBit(int bit) {
    	// 1 minus the bit turns 0 into 1 and 1 into 0.
    	setzeFeld(this, bit, bit, 1-liesFeld(bit, bit));
    }
    
    
    /**
     * vergibt ein Label fuer die Mikroinstruktionen
     */
    public void setLabel(String label) {
    	// check if nothing changes (null as label is also possible!)
    	String old = referencee.getLabel();
    	// No event when both labels are null or equal; a null old label with a non-null new one
    	// counts as a change.
    	if (old==null && label==null) return;
    	if (old!=null && old.equals(label)) return;
    	
		referencee.setLabel(label);
		fireModelDataChange(new ModelDataEvent(this, 1, LABEL));	
    }

    
    /**
     * liest das Label der Mikroinstruktionen aus
     */
    public String getLabel() {
    	return referencee.getLabel();
    }
}

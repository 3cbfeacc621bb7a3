package de.tum.in.bode.JMic.GUI;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * combox box model to choose from variety of values, displays a name
 * string
 */
class WerteAuswahlModel
    extends AbstractListModel
    implements ComboBoxModel, ModelDataListener
{
    protected WerteBezeichnungen bez;
    protected ValueManip manip;
    /**
     * Last index already reported to listeners. It is -1 for an empty list, and it lets a later
     * change remove the old entries before adding the new ones.
     */
    private int maxtorem;
    protected int max;
    protected boolean lang;
	
	
    /**
     * @param max the largest value that may be selected (values must lie
     * in the range 0...max)
     */
    public WerteAuswahlModel(WerteBezeichnungen wb, ValueManip vm,
			     int max, boolean lang)
    {
    	bez = wb;
    	manip = vm;
    	this.max = max;
    	this.lang = lang;
		
    	bez.addModelDataListener(this);
    	manip.addModelDataListener(this);
		
    	maxtorem = getSize()-1;
    }
	
	
    // ComboBoxModel:
	
    public Object getSelectedItem() { 
    	return bez.bezeichnung(manip.getValue(), lang);
    }
	
	    
    public void setSelectedItem(Object anItem) {
    	int v = bez.wert(anItem.toString());
    	// A name that wert maps below 0 or above max is ignored, and the value stays unchanged.
    	if (v<0 || v>max) return;
    	manip.setValue(v);
    	// Indices -1, -1 report a change of the selected item rather than of list entries.
    	fireContentsChanged(this, -1, -1);
    }
	
	    
    // ListModel:
	
    public Object getElementAt(int index) {
	return bez.array(lang)[index];
    }
	
	    
    public int getSize() {
    	return bez.array(lang).length;
    }

	    
    // ModelDataListener:
	
    /**
     * Reagiert auf Aenderungen im WerteBezeichnungen und 
     * selectedItem-Aenderungen
     */
    public void modelDataChange(ModelDataEvent evnt) {
    	// Bit 2 means the names changed. The old index range is removed and the new one added, and
    	// an empty list fires neither.
    	if ((evnt.typ() & 2) != 0) {
    		if (maxtorem>=0) 
    			fireIntervalRemoved(this, 0, maxtorem);
			
    		maxtorem = getSize()-1;
			
    		if (maxtorem>=0)
    			fireIntervalAdded(this, 0, maxtorem);
    	}
    	// Every event refreshes the shown selection, because the selected item is read from manip
    	// each time.
    	fireContentsChanged(this, -1, -1);
    }
}

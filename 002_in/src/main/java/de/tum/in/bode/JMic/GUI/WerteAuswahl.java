package de.tum.in.bode.JMic.GUI;

import javax.swing.JComboBox;

/**
 * combox box to choose from variety of values, displays a name string
 */
class WerteAuswahl  extends JComboBox implements ModelDataListener {
    ValueManip valmanip;
		
    /**
     * @param bits number of bits the manipulator controls; this determines
     *	the maximum number of (distinct) values that a combo box can display
     *	(if the WerteBezeichnungen provide such strings).
     */
    WerteAuswahl(ValueManip valmanip, int bits, WerteBezeichnungen werte) {
    	this(valmanip, bits, werte, true);
    }
	
	
	
    /**
     * @param bits number of bits the manipulator controls; this determines
     *	the maximum number of (distinct) values that a combo box can display
     *	(if the WerteBezeichnungen provide such strings).
     */
    WerteAuswahl(ValueManip valmanip, int bits,
    		WerteBezeichnungen werte, boolean lang) 
    {
    	// The largest selectable value is 2^bits - 1; for example, 4 bits allow 0 to 15.
    	super(new WerteAuswahlModel(werte, valmanip, (1<<bits)-1, lang));
		
    	this.valmanip = valmanip;
    	valmanip.addModelDataListener(this);

    	setEditable(true);
    	setEnabled(valmanip.isEditable());

    	// Lists of up to 16 entries show every row without scrolling. Longer lists keep the
    	// default row count.
    	if (getModel().getSize()<=16) 
    		setMaximumRowCount(getModel().getSize());
    }
	
	
    public void modelDataChange(ModelDataEvent evnt) {
    	// Only events with bit 4 set re-check editability. Value changes reach the combo box
    	// through its model.
    	if ((evnt.typ() & 4) != 0)
    		setEnabled(valmanip.isEditable());
    }
}

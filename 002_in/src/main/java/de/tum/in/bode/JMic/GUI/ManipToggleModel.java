/*
 * A toggle button model whose state lives in a ValueManip. Selected means the manip holds selval,
 * and setSelected writes selval or deselval; with invert, selected maps to 0 instead of 1. Enabled
 * follows the manip's editability, and changes to the manip are passed on as button state changes.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

class ManipToggleModel extends JToggleButton.ToggleButtonModel
    implements ModelDataListener {
    ValueManip valmanip;
    int selval;
    int deselval;
	    
    ManipToggleModel (ValueManip vm) { this(vm, false); }
    ManipToggleModel (ValueManip vm, boolean invert)
	{ this(vm, invert? 0 : 1, invert? 1 : 0); }
    ManipToggleModel (ValueManip vm, int sv, int dv) {
	super();
	valmanip = vm;
	vm.addModelDataListener(this);
	selval = sv;
	deselval = dv;
    }

    public boolean isSelected () { return valmanip.getValue() == selval; }
	    
    public void setSelected (boolean b) {
	// Skipping an unchanged state avoids a needless write and the events that would follow it.
	if (isSelected() == b) return;
	valmanip.setValue(b ? selval : deselval);
    }
	    
    public boolean isEnabled () { return valmanip.isEditable(); }
	    
    public void setEnabled (boolean b) { /* ignore */ }
	    
    public void modelDataChange (ModelDataEvent evnt) {
	fireStateChanged();
	// Item events are fired only for event types that have bit 1 set.
	if ((evnt.typ() & 1) != 0)
	    fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_FIRST,
					       this, 
					       isSelected() ? ItemEvent.SELECTED :
					       ItemEvent.DESELECTED));
    }
}

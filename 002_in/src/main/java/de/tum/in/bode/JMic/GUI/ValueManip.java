package de.tum.in.bode.JMic.GUI;

/**
 * abstraction for controls that need to display and manipulate a
 * numerical value
 *
 */
interface ValueManip {
	
    public void setValue(int value);
	
    public int getValue();
	
    public void addModelDataListener(ModelDataListener listener);
	
    public void removeModelDataListener(ModelDataListener listener);
	
    /**
     * Controls call this to enable or disable themselves, both at creation and on events with bit
     * 4 set.
     */
    public boolean isEditable();
}

/*
 * Holds a plain int, and each setValue notifies model-data listeners with event type 1.
 */
package de.tum.in.bode.JMic.GUI;

class IntManip extends AbstractManip {
    int val;
	    
    IntManip () { this(0); }
    IntManip (int startval) { val = startval; }

    public void setValue (int wert) {
	int oldval = val;
	val = wert;
	fireModelDataChange(new ModelDataEvent(this, 1));
    }

    public int getValue () { return val; }
}

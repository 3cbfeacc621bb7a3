/*
 * Base event type passed to fireMicChange, carrying only its source.
 */
package de.tum.in.bode.JMic.GUI;

import java.util.EventObject;

class MicChangeEvent extends EventObject {
	public MicChangeEvent(Object source) {
	    super(source);
	} // MicChangeEvent(Object)
	
} // MicChangeEvent

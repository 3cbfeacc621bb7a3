/*
 * Marker listener type; HANDLE_EVENT names the handleEvent method that implementers such as
 * MirView declare.
 */
package de.tum.in.bode.JMic.GUI;

import java.util.EventListener;

interface MicChangeListener extends EventListener {
	public final static String HANDLE_EVENT = "handleEvent";
	
} // MicChangeListener

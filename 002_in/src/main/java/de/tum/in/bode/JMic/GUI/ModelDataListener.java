/*
 * Callback that ModelDataProvider notifies through ModelDataListenerList when data changes.
 */
package de.tum.in.bode.JMic.GUI;

import java.util.EventListener;

public interface ModelDataListener extends EventListener {
	
	public abstract void modelDataChange(ModelDataEvent event);

} // ModelDataListener

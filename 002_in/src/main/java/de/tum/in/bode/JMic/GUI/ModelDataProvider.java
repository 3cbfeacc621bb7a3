/*
 * Base class giving subclasses a weakly held listener list; subclasses call fireModelDataChange to
 * notify each still-reachable listener in registration order.
 */
package de.tum.in.bode.JMic.GUI;

abstract class ModelDataProvider {
	protected ModelDataListenerList modelDataListenerList
								= new ModelDataListenerList();
	
	/**
	 * Callers must keep their own strong reference to l, since the list holds it only weakly.
	 */
	public void addModelDataListener(ModelDataListener l) {
		modelDataListenerList.add(l);
	} // addModelDataListener(ModelDataListener)


	public void removeModelDataListener(ModelDataListener l) {
		modelDataListenerList.remove(l);
	} // removeModelDataListener(ModelDataListener)


	protected void fireModelDataChange(ModelDataEvent evnt) {
		modelDataListenerList.fire(evnt);
	} // fireModelDataChange(ModelDataEvent)

} // ModelDataProvider

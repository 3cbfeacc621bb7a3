/*
 * Holds listeners only weakly, so registering does not keep a listener alive; entries whose
 * listener has been collected are dropped during remove and fire.
 */
package de.tum.in.bode.JMic.GUI;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ModelDataListenerList {
	protected List list = new Vector();
	
	public void add(ModelDataListener l) {
		list.add(new WeakReference(l));
	} // add(ModelDataListener)


	public void remove(ModelDataListener l) {
		for (Iterator i = list.iterator(); i.hasNext();) {
			WeakReference r = (WeakReference) i.next();
			Object o = r.get();
			// Removes every entry holding l, so a listener added twice is removed entirely.
			if (o == null || o == l)
				i.remove();
		}
	} // remove(ModelDataListener)
	
	
	public void fire(ModelDataEvent evnt) {
		for (Iterator i = list.iterator(); i.hasNext();) {
			WeakReference r = (WeakReference) i.next();
			ModelDataListener l = (ModelDataListener) r.get();
			// Listeners are called in registration order, and a cleared reference is removed
			// through the iterator instead.
			if (l != null)
				l.modelDataChange(evnt);
			else
				i.remove();
		}
	} // fire(ModelDataEvent)

} // ModelDataListenerList

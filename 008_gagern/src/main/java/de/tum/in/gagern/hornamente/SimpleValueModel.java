/*
 * Holds one value and calls every registered ChangeListener after the value changes. Setting an
 * equal value fires nothing.
 */
package de.tum.in.gagern.hornamente;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A value that tells its listeners when it changes.
 */
class SimpleValueModel<T> {
    private T value;
    private final EventListenerList listeners = new EventListenerList();

    public SimpleValueModel(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        // The equality check handles null: null to null is no change, and null to "x" is a change.
        if (value == null ? this.value == null : value.equals(this.value))
            return;
        this.value = value;
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listeners.getListeners(ChangeListener.class))
            l.stateChanged(e);
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(ChangeListener.class, l);
    }
}

package de.tum.in.gagern.hornamente;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Shows a wait cursor on a component while any work started with {@link #start()} has not
 * called {@link #finish()}. May be called from any thread.
 */
class BusyFeedback {
    private final Component component;
    private int busy;

    public BusyFeedback(Component component) {
        this.component = component;
    }

    public synchronized void start() {
        // Only the first of nested starts switches the cursor.
        if (busy++ == 0)
            show(Cursor.WAIT_CURSOR);
    }

    public synchronized void finish() {
        // Only the finish matching the first start restores the cursor.
        if (--busy == 0)
            show(Cursor.DEFAULT_CURSOR);
    }

    private void show(final int cursor) {
        // The cursor is set on the event thread, since start and finish may run on any thread.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setCursor(Cursor.getPredefinedCursor(cursor));
                }
            });
    }
}

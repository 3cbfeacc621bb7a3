package app.net;

import java.awt.event.MouseEvent;

/**
 * A deferred task that shows the toolbar's popup menu at the mouse event's position, relative to
 * the toolbar.
 */
class PopupRunner
    implements Runnable {
    final MouseEvent evt;
    final Toolbar toolbar;
    
    PopupRunner(Toolbar toolbar, MouseEvent evt) {
        this.toolbar = toolbar;
        this.evt = evt;
    }
    
    @Override
    public void run() {
        Toolbar.log.debug("runner.run: show");
        toolbar.popupMenu.show(toolbar, evt.getX(), evt.getY());
    }
}

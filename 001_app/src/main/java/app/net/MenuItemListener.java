package app.net;

import de.telnetec.Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs a popup menu entry. Each click logs the action name and queues an ActionCommand for that
 * action on the application task queue instead of running it directly.
 */
class MenuItemListener
    implements ActionListener {
    final de.telnetec.actions.Action action;
    final Toolbar toolbar;
    
    MenuItemListener(Toolbar toolbar, de.telnetec.actions.Action action) {
        this.toolbar = toolbar;
        this.action = action;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        Toolbar.log.debug("item " + action.getName() + " actionPerformed");
        Application.taskQueue.enqueue(
            ActionCommand.create(
                action, null, false, null));
    }
}

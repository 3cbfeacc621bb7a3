/*
 * Switches a construction to the named menu and then gives each of its open windows a fresh menu
 * bar.
 */
package de.telnetec;

import de.telnetec.controls.ConstructionWindow;
import de.telnetec.controls.MenuBars;
import de.telnetec.ports.Construction;
import de.telnetec.toolkit.SwingTasks;

/** Gives a construction the named menu and rebuilds the menu bars of its windows. */
class MenuNameTask implements Runnable {
	private final Construction construction;
	private final String menuName;

	MenuNameTask(Construction construction, String menuName) {
		this.construction = construction;
		this.menuName = menuName;
	}

	@Override
	public void run() {
		construction.setMenu(false, menuName);
		for (ConstructionWindow w : Application.getInstance().getWindows()) {
			if (w.getConstruction() == construction) {
				// The menu bars are swapped later on the event thread, as Swing requires, and
				// revalidate lays the frame out again for the new bar.
				SwingTasks.runLater(() -> {
					w.getFrame().setJMenuBar(MenuBars.createMenuBar(w.getViewport(), w));
					w.getFrame().revalidate();
				});
			}
		}
	}
}

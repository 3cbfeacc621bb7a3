package de.telnetec.controls;

import app.net.Toolbar;
import de.telnetec.Application;
import de.telnetec.actions.Action;
import de.telnetec.geometry.PGElement;
import de.telnetec.ports.Construction;

import javax.swing.JButton;

/**
 * Stand-in for the host program's toolbars: the top one holds the actions that hide or show the
 * construction's elements (recorded for undo), undo and redo; the bottom one is empty.
 */
public class ToolbarFactory {

	public static Toolbar createToolbar(String id, ConstructionWindow window) {
		Action[] actions = new Action[0];
		if (id.equals("top")) {
			Construction k = window.getConstruction();
			actions = new Action[] { new Action("hide") {
				public void perform() {
					for (PGElement e : k.elements) {
						boolean shown = e.getFlag();
						e.setFlag(!shown);
						k.undoManager.recordFlags(e, shown, !shown);
					}
					k.undoManager.commit(null);
					k.refresh();
				}
			}, new Action("undo") {
				public void perform() {
					k.undoManager.undo();
					k.refresh();
				}
			}, new Action("redo") {
				public void perform() {
					k.undoManager.redo();
					k.refresh();
				}
			} };
		}
		Toolbar toolbar = new Toolbar(id, actions);
		for (Action a : actions) {
			JButton button = new JButton(Localization.getString(a.getName()));
			button.addActionListener(e -> Application.taskQueue.enqueue(a::perform));
			toolbar.add(button);
			if (a.getName().equals("hide")) toolbar.addSeparator();
		}
		return toolbar;
	}
}

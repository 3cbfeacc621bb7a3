package de.telnetec.controls;

import app.net.Toolbar;
import de.telnetec.Application;
import de.telnetec.actions.Action;
import de.telnetec.algorithms.AnimationAlg;
import de.telnetec.algorithms.Basis;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.Selection;
import de.telnetec.ports.Construction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

/**
 * Stand-in for the host program's toolbars: the top one holds the actions that hide or show the
 * construction's elements (recorded for undo), make a basis of its first four points, animate its
 * first element along its second, undo and redo; the bottom one is empty.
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
			}, new Action("basis") {
				public void perform() {
					List<PGElement> points = new ArrayList<>();
					for (PGElement e : k.elements) if (e instanceof PGPoint && points.size() < 4) points.add(e);
					if (points.isEmpty()) return;
					Basis basis = new Basis();
					basis.initFromSelection(new Selection(points));
					k.elements.addAll(Arrays.asList(basis.createOutputs(k)));
					basis.update();
					k.refresh();
				}
			}, new Action("animate") {
				public void perform() {
					List<PGElement> picked = k.elements.subList(0, Math.min(2, k.elements.size()));
					AnimationAlg animation = new AnimationAlg();
					if (!animation.isSelectionComplete(new Selection(picked))) return;
					animation.setInputs(picked.toArray(new PGElement[0]));
					k.elements.addAll(Arrays.asList(animation.createOutputs(k)));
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
			if (a.getName().equals("animate")) toolbar.addSeparator();
		}
		return toolbar;
	}
}

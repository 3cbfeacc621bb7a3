package de.telnetec.controls;

import de.telnetec.Application;
import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** Stand-in for the host program's menu bar: a file menu (new, open, recent files, export, close, exit) and an edit menu (undo, redo, scripts). */
public class MenuBars {

	public static JMenuBar createMenuBar(Viewport port, ConstructionWindow window) {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(Localization.getMenuLabel("file"));
		item(file, "new", () -> Application.getInstance().openEuclideanPort(null));
		item(file, "open", () -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(window.getFrame()) == JFileChooser.APPROVE_OPTION) {
				Application.loadFile(chooser.getSelectedFile());
			}
		});
		JMenu recent = new JMenu(Localization.getMenuLabel("recentFiles"));
		fillRecentFiles(recent, window.getConstruction());
		file.add(recent);
		item(file, "export", () -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showSaveDialog(window.getFrame()) == JFileChooser.APPROVE_OPTION) {
				ConstructionFiles.exportHtml(window.getConstruction(), window.getViewport(), chooser.getSelectedFile());
			}
		});
		item(file, "close", () -> Application.getInstance().closeWindow(window.getFrame()));
		item(file, "exit", () -> Application.getInstance().closeAllWindows());
		bar.add(file);
		JMenu edit = new JMenu(Localization.getMenuLabel("edit"));
		item(edit, "undo", () -> window.getConstruction().undoManager.undo());
		item(edit, "redo", () -> window.getConstruction().undoManager.redo());
		item(edit, "scripts", () -> new ScriptEditorWindow(window.getConstruction()).setVisible(true));
		bar.add(edit);
		return bar;
	}

	private static void item(JMenu menu, String label, Runnable action) {
		JMenuItem item = new JMenuItem(Localization.getMenuLabel(label));
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	public static void fillRecentFiles(JMenu menu, Construction k) {
		for (File f : Application.recentFiles.getFiles()) {
			item(menu, f.getName(), () -> Application.loadFile(f));
		}
	}
}

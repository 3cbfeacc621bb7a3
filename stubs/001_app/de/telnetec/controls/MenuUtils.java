package de.telnetec.controls;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** Stand-in for the host program's menu helpers. */
public class MenuUtils {

	/** the entry of the menu, or of one of its submenus, that has the label */
	public static Component findMenu(JMenu menu, String label) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText())) return c;
			if (c instanceof JMenu) {
				Component found = findMenu((JMenu) c, label);
				if (found != null) return found;
			}
		}
		return null;
	}
}

package de.tum.in.bode.JMic.GUI;

import javax.swing.JTable;

/**
 * Tabelle des Hauptspeichers: Adressen und Werte werden in der Basis radix
 * angezeigt und die Werte in dieser Basis bearbeitet.
 */
class HsTable extends JTable {
    HsTable (HsTableModel model, int radix) {
	super(model);
	// so viele Stellen, wie ein 16-Bit-Wort in dieser Basis braucht
	int cols = Integer.toString(0xFFFF, radix).length();
	// 0xFFFF gives 4 digits in base 16, 5 in base 10 and 16 in base 2.
	setDefaultRenderer(Integer.class, new RadRenderer(radix));
	setDefaultEditor(Integer.class, new IntegerEditor(new IntegerField(cols, radix)));
    }
}

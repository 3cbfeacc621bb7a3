/*
 * Draws table cells as right-aligned labels that show Integer values in the chosen radix, e.g. 255
 * in radix 16 as "ff", and "#value?" for anything else. One label serves every cell, so each call
 * sets both the text and the background again.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class RadRenderer extends JLabel implements TableCellRenderer {
	
	protected Color bg;
	
	protected int radix;
	
	public RadRenderer(int radix, Color back) {
		super("init?", JLabel.RIGHT);
		this.radix = radix;
		bg = back;
		setBackground(back);
		setOpaque(true);
	}
	
	public RadRenderer(int radix) {
		this(radix, null);
	}
	
	public void setRadix(int r) {
		radix = r;
	}
	
	public int getRadix() { return radix; }
	
	public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
		// The exact class is compared, so only Integer values are formatted.
		if (val.getClass().equals(integerClass==null?(integerClass=loadClass("java.lang.Integer")):integerClass)) setText(Integer.toString(((Integer)val).intValue(), radix));
		else setText("#value?");
		if (isSelected) setBackground(table.getSelectionBackground());
		else {
			// Without a colour of its own, an unselected cell takes the table's background.
			if (bg == null) setBackground(table.getBackground());
			else setBackground(bg);
		}
		return this;
	}
	
	static Class loadClass(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
	/** classvar for classes */
	static Class integerClass;
}

/*
 * A toggle button for one bit held by a ValueManip, with its selection kept in a ManipToggleModel.
 * Its text and tooltip change with the state, and its preferred size is fixed at the wider and
 * taller of both texts, so toggling never resizes the layout.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class BitSwitch
	extends JToggleButton
{

	static final Insets MARGIN = new Insets(1,2,1,2);

	ValueManip valmanip;
	String textAus, textAn, tipAus, tipAn;
	boolean tausche;

	BitSwitch(ValueManip value, WerteBezeichnungen werte, boolean tausch)
	{
		// With tausch set, the off state shows the label for value 1 and the on state the label
		// for value 0; false selects button text, true selects tooltip text.
		this(value, werte.bezeichnung(tausch ? 1 : 0, false),
			werte.bezeichnung(tausch ? 0 : 1, false), tausch);
		tipAus = werte.bezeichnung(tausch ? 1 : 0, true);
		tipAn  = werte.bezeichnung(tausch ? 0 : 1, true);
	}

	BitSwitch(ValueManip value, String t_aus, String t_an,
		boolean t)
	{
		super(t_aus);
		valmanip = value;
		tausche = t;
		textAus = t_aus;
		textAn = t_an;

		setFocusPainted(false);
		setMargin(MARGIN);

		setModel(new ManipToggleModel(value, t));

		// Sizing is redone once the button is in a hierarchy, or moves within one, where its font
		// and look are settled.
		addAncestorListener(new AncestorListener()
		{
			public void ancestorAdded(AncestorEvent event)
			{ berechnePreferredSize(); }
			public void ancestorRemoved(AncestorEvent event) {}
			public void ancestorMoved(AncestorEvent event)
			{ berechnePreferredSize(); }
		});

		addItemListener(new ItemListener()
		{ public void itemStateChanged(ItemEvent e) { schalte(); } });
	}

	/** Die Methode bestimmt die endgueltige Groesse des Buttons. */

	void berechnePreferredSize()
	{
		Dimension sizeAlt = getPreferredSize();
		// Clearing the fixed size makes getPreferredSize measure the current text again instead of
		// returning the stored value.
		setPreferredSize(null);
		String textAlt = getText();
		setText(textAus);
		Dimension sizeAus = getPreferredSize();
		setText(textAn);
		Dimension sizeAn = getPreferredSize();
		setText(textAlt);
		// For example, if the off text needs 20×18 pixels and the on text 24×16, the button is
		// fixed at 24×18.
		Dimension ps = new Dimension(Math.max(sizeAus.width, sizeAn.width),
			Math.max(sizeAus.height, sizeAn.height));
		setPreferredSize(ps);
		// Layout is invalidated only when the size actually changed, which avoids needless
		// relayout on repeated calls.
		if (!ps.equals(sizeAlt)) invalidate();
		schalte();
	}

	/** Die Methode stellt den Endzustand des Buttons sicher. */

	void schalte()
	{
		boolean bit = isSelected();
		setText(bit ? textAn : textAus);
		setToolTipText(bit ? tipAn : tipAus);
	}

}

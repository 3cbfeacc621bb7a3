/*
 * Builds a form of two full-width panels holding status registers 0 and 1, followed by rows that
 * pair a right-aligned caption with a ZahlFeld bound to the current instruction, the uBZ and mBZ
 * counters, and the mIR.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

class MlwView extends AbstractView {
	MlwView(Projekt projekt) {
		super(projekt);
		setLayout(new GridBagLayout());
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.insets = new Insets(1, 2, 1, 2);
		// A copy, so the row-ending settings below do not alter the caption constraints.
		GridBagConstraints constraints2 = (GridBagConstraints) constraints1.clone();
		// REMAINDER ends the grid row after each field, and weightx lets the fields and panels
		// take spare width.
		constraints2.gridwidth = GridBagConstraints.REMAINDER;
		constraints2.weightx = 1.0;
		
		JPanel mSRPanel = createPanel("mlwview/mSR/mSR");
		add(mSRPanel, constraints2);
		JPanel uSRPanel = createPanel("mlwview/uSR/uSR");
		add(uSRPanel, constraints2);
		add(new JLabel("Aktuelle Instruktion",
				JLabel.RIGHT));
		add(new ZahlFeld(projekt.currInstr, 12), constraints2);
		add(new JLabel(projekt.getString("mlwview/bz/uBZ"), JLabel.RIGHT), constraints1);
		add(new ZahlFeld(new BzManip(projekt, true), 12), constraints2);
		add(new JLabel(projekt.getString("mlwview/bz/mBZ"), JLabel.RIGHT), constraints1);
		add(new ZahlFeld(new BzManip(projekt, false), 16), constraints2);
		add(new JLabel(projekt.getString("mlwview/mIR"), JLabel.RIGHT), constraints1);
		add(new ZahlFeld(new IrManip(projekt), 16), constraints2);
		// The status registers go into panels already placed at the top, so they appear above the
		// field rows even though they are added last.
		StatusRegister mSR = new StatusRegister(0, projekt);
		mSRPanel.add(mSR);
		StatusRegister uSR = new StatusRegister(1, projekt);
		uSRPanel.add(uSR);
	} // MlwView(Projekt)
} // MlwView

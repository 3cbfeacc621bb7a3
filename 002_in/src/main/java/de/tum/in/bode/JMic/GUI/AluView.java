package de.tum.in.bode.JMic.GUI;

import java.awt.GridLayout;

import javax.swing.JPanel;

/** Die AluView fasst die einzelnen Register der Simulation zusammen.
	Der eigentliche Unterschied zu einer AbstractView besteht darin, dass
	diese Klasse im Unterschied zur anderen Klasse MicChangeListener
	ist und damit Mikroinstruktions-Angaben entgegennimmt. */

class AluView extends AbstractView
	implements MicChangeListener
{

	/** Die einzelnen Register. */

	Register[] q;

	/** Erzeugt eine AluView fuer das gegebene Projekt durch Auslesen
		der Language-Files. */

	AluView(Projekt p)
	{
		super(p);
		// There are 17 registers but the 5x4 grid has 20 cells, so the last three cells stay
		// empty. Labels come from the keys aluview/register/0 through aluview/register/16.
		q = new Register[17];
		p.addMicListener(this);
		JPanel alu = createPanel("aluview/register/register");
		add(alu);
		GridLayout gl = new GridLayout(5,4,2,2);
		alu.setLayout(gl);
		for (int i = 0; i < 17; ++i)
		{
			q[i] = new Register(i, p.getString("aluview/register/" + i), p);
			alu.add(q[i]);
		}
	}
}

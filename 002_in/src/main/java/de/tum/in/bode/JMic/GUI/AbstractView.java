package de.tum.in.bode.JMic.GUI;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** Diese Klasse dient zur Vereinheitlichung und Vereinfachung der Programmierung für
	kompositorische Sichten. Prinzipiell hilft sie nur dabei, für Elemente einer Sicht
	Beschriftungen zu erstellen. */

abstract class AbstractView extends JPanel
{

	/** Ein Verweis auf das aktuelle Projekt, der für viele Aufgaben notwendig
		ist. */

	protected Projekt projekt;

	/** Konstruiert eine Sicht für ein gegebenes Projekt. Gleichzeitig wird das
		aktuelle Projekt gespeichert. */

	protected AbstractView(Projekt p)
	{ projekt = p; }

	/** Creates a JPanel with a border title based on the selected language.
	@param titel Title for the selected element.
	@return Created panel with border title. */

	JPanel createPanel(String titel)
	{
		// titel is a resource key, not display text. projekt must be non-null here.
		String beschriftung = projekt.getString(titel);
		JPanel jp = new JPanel();
		jp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
														beschriftung));
		return jp;
	}

}

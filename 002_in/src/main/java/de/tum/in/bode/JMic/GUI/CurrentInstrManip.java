package de.tum.in.bode.JMic.GUI;

/** Kümmert sich um die Aktualisierung der Anzeige der aktuell ausgeführten
	Instruktionszeile im Programm-View des Debuggers. */

public class CurrentInstrManip
	extends AbstractManip
	implements MicChangeListener
{

	private int value;

	public CurrentInstrManip(Projekt pr, int val)
	{ super(pr); value = val; projekt.addMicListener(this); }

	public CurrentInstrManip(Projekt pr)
	{ this(pr, 0); }

	public void setValue(int val)
	{
		value = val;
		// value is the index of the selected microinstruction, and UBZ then points at the one
		// after it. For example, selecting 4 sets UBZ to 5.
		projekt.getSim().setzeUInstruktion(projekt.liesUPS(val));
		projekt.getSim().setzeUBZ(val + 1);
		projekt.fireMicChange(new AluChangeEvent(projekt, AluChangeEvent.UBZ_CHANGE));
	}

	public int getValue() { return value; }

	/** Reagiert auf Befehlszählerwechsel. Wenn der UBZ auf den Wert
		0 gesetzt wird, wird der angezeigte Wert ebenfalls 0 und das
		MIR des Projekts zurückgesetzt. */

	public void handleEvent(AluChangeEvent evnt)
	{
		// Only events that carry the UBZ bit are handled. ALL_CHANGE includes it.
		if ((evnt.getType() & AluChangeEvent.UBZ_CHANGE) == 0) return;
		int ubz = projekt.getSim().liesUBZ();
		if ((ubz >= 0))
		{
			// This reverses setValue: UBZ 5 gives 4. UBZ 0 means a restart and shows 0.
			value = (ubz == 0) ? 0 : ubz - 1;
			if (ubz == 0) projekt.resetMir();
			fireModelDataChange(new ModelDataEvent(this, 1));
		}
		else
		{
			// A negative counter is treated as fatal, not as a recoverable exception.
			throw new Error("CurrentInstrManip.handleEvent: Unguetliger Wert des Mikrobefehlszaehlers " + ubz);
		}
	}

	public void handleEvent(MikroBZSetByGUI evnt)
	{
	}

}

package de.tum.in.bode.JMic.GUI;

/** Die Klasse implementiert die Manipulatoren fuer die Werte der
	Befehlszaehler, d.h. sie werden von UBZ und MBZ instanziiert. */

class BzManip
	extends AbstractManip
	implements MicChangeListener
{

	/** Gibt an, ob dieser Befehlszaehler der Mikrobefehlszaehler ist. */

	protected boolean mikro;

	public BzManip(Projekt p, boolean mik)
	{
		super(p);
		mikro = mik;
		p.addMicListener(this);
	}

	public int getValue()
	{
		if (mikro)
			return projekt.getSim().liesUBZ();
		else
			return projekt.getSim().liesMBZ();
	}

	public void setValue(int val)
	{
		if (mikro)
		{
			projekt.getSim().setzeUBZ(val);
			// The micro counter reports MikroBZSetByGUI, which CurrentInstrManip ignores, so that
			// the displayed instruction line keeps its value.
			projekt.fireMicChange(new MikroBZSetByGUI(this));
		}
		else
		{
			projekt.getSim().setzeMBZ(val);
			projekt.fireMicChange(new AluChangeEvent(projekt, AluChangeEvent.MBZ_CHANGE));
		}
	}
	/**
	 * Any AluChangeEvent triggers a refresh, whatever its type bits.
	 */
	public void handleEvent(AluChangeEvent evnt)
	{
		fireModelDataChange(new ModelDataEvent(projekt, 1));
	}
	public void handleEvent(MikroBZSetByGUI evnt)
	{
		fireModelDataChange(new ModelDataEvent(projekt, 1));
	}

}

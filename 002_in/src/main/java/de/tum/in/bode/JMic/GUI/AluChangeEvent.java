package de.tum.in.bode.JMic.GUI;

/** Ueber ein AluChangeEvent werden Aenderungen in den Simulatorregistern
	kommuniziert. */

class AluChangeEvent extends MicChangeEvent
{

	/** Veraenderung des Mikrobefehlszaehlers. */

	public static final int UBZ_CHANGE = 1;

	/** Veraenderung des Maschinenbefehlszaehlers. */

	public static final int MBZ_CHANGE = 2;

	/** Veraenderung der Flags. */

	public static final int FLAGS_CHANGE = 4;

	/** Veraenderung der ALU-Register. */

	public static final int ALUREG_CHANGE = 8;

	/** Alle Register-Veraenderungen. */

	public static final int ALL_CHANGE = 15;

	/** Der Typ der Register-Veraenderung. */

	int typ;

	/** Erzeugt ein Register-Aenderung-Event von gegebenem Urspung,
		jedoch nicht spezifizierten Typs. */

	public AluChangeEvent(Object o) { this(o, ALL_CHANGE); }

	/** Erzeugt ein Register-Aenderung-Event von gegebenem Urspung
		und gegebenem Typ. */

	public AluChangeEvent(Object o, int t)
	{
		super(o);
		typ = t;
	}

	/** Liest den Typ der Registeraenderung. */

	public int getType()
	{ return typ; }

}

package de.tum.in.bode.JMic.Testumgebung.ZyklusTest;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Dies ist nur eine Dummy Klasse, die bei der Simulation als 
 * Inverter dient.
 */
public class SNetzDummy extends UnterBlock
{
	private int id;

	public SNetzDummy(int id_)
	{
		super(1, 1);
		id = id_;
	}

	public void simuliere()
	{
		// Inverts its single input and keeps no state between calls.
		ausgang[0] = ! eingang[0];
		System.out.println("SNetz" + id + " simuliert: " + ausgang[0] + " ausgegeben.");
	} 
}

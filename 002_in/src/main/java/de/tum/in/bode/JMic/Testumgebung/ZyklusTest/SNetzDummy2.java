package de.tum.in.bode.JMic.Testumgebung.ZyklusTest;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Dies ist nur eine Dummy Klasse, die bei der Simulation als 
 * AND Element dient.
 */
public class SNetzDummy2 extends UnterBlock
{
	private int id;

	public SNetzDummy2(int id_)
	{
		super(2, 1);
		id = id_;
		// The output is defined before the first simuliere() call.
		ausgang[0] = false;
	}

	public void simuliere()
	{
		// AND: the output follows input 1 only while input 0 is true.
		if(eingang[0]) ausgang[0] = eingang[1];
		else ausgang[0] = false;
		System.out.println("SNetz2 " + id + " simuliert: " + ausgang[0] + " ausgegeben.");
	} 
}

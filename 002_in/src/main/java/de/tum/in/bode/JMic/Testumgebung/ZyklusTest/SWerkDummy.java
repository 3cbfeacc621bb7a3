/*
 * Test block with one input and one output that holds a stored bit: simuliere() only republishes
 * the stored value, while schalte() takes the input as new state and output at once, logging
 * before and after.
 */
package de.tum.in.bode.JMic.Testumgebung.ZyklusTest;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Dies ist nur eine Dummy Klasse, die bei der Simulation als 
 * Speicherelement dient.
 */
public class SWerkDummy extends UnterBlock
{
	private int id;
	private boolean state;

	public SWerkDummy(int id_, boolean init)
	{
		super(1, 1);
		id = id_;
		state = init;
		ausgang[0] = init;
	}

	public void simuliere()
	{
		ausgang[0] = state;
		System.out.println("Dummy" + id + " simuliert: state = " + state);
	}

	public boolean istSchaltwerk()
	{
		return true;
	}

	public void schalte()
	{
		System.out.print("Dummy" + id + " geschaltet: Before state = " + state);
		state = eingang[0];
		ausgang[0] = eingang[0];
		System.out.println(", after state = " + state);
	}	
}

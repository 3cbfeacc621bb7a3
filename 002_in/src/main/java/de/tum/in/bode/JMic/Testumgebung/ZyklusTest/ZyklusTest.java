package de.tum.in.bode.JMic.Testumgebung.ZyklusTest;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.True;

import java.io.IOException;
import java.io.InputStreamReader;

/** 
 * Klasse zum Testen einer Modellierung eines Zyklus zwischen zwei
 * SNetz-Dummies.
 */
public class ZyklusTest extends HBlock
{
	private SNetzDummy dummy1;
	private SNetzDummy2 dummy2;

  public ZyklusTest()
	{
		super(0, 0);

		//Dummy-Module initialisieren
		True tr;
		neuerUnterblock(tr = new True());
		neuerUnterblock(dummy1 = new SNetzDummy(1));
		neuerUnterblock(dummy2 = new SNetzDummy2(2));

		//Die Dummy-Module in einem Zyklus verbinden...
		verbindeUnterbloecke(tr, 0, dummy2, 0);
		// dummy1 feeds dummy2 and dummy2 feeds dummy1 back, with no storage element in between, so
		// hatZyklen is expected to find this loop.
		verbindeUnterbloecke(dummy1, 0, dummy2, 1);
		verbindeUnterbloecke(dummy2, 0, dummy1, 0);
	}

	/** Hier wird alles so aufgerufen, wie es für den Test benötigt wird. */
	public static void main (String [] args) {
		ZyklusTest dummyTest = new ZyklusTest();
		
		System.out.println("Dummy Baustein hat Zyklen: "+dummyTest.hatZyklen());

		// Standardeingabe auslesen
		try {
			// Each character read triggers one simulation step, and ESC (27) ends the loop. A new
			// reader is created for every read.
			while(new InputStreamReader(System.in).read() != 27) // ESC
			{
				// Nun beginnt die Simulation...
				dummyTest.simuliere();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}

	}
}

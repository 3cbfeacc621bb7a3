/*
 * Collects action entries in memory and writes the whole list to a file with Java object
 * serialisation.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Dummy {

	private ArrayList<Object[]> data = new ArrayList<Object[]>();

	public void setActionInformation(String[][][] pl_list, String hand,
			int level) {
		// Each entry holds the label list, the hand string and the level.
		data.add(new Object[] { pl_list, hand, new Integer(level) });
	}

	public void save(String target) {

		try {
			FileOutputStream fos = new FileOutputStream(target);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			// failures while saving are ignored
		}
	}
}

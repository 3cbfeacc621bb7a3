/*
 * Shows a project's table model in a scrolling table whose numbers use the given radix, or 16 by
 * default.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JScrollPane;

class HsView extends AbstractView {
    /**
     * The map is keyed weakly by project, so a model lives only while its project is reachable,
     * and every view of one project shares and shows the same model.
     */
    protected static Map models = new WeakHashMap();
    HsTableModel hsm;
    HsTable hst;

    HsView (Projekt projekt, int radix) {
	super (projekt);
	setLayout(new BorderLayout());
	
	//Hauptspeicherdaten
	hsm = (HsTableModel)models.get(projekt);
	if (hsm == null) {
	    hsm = new HsTableModel(projekt);
	    models.put(projekt, hsm);
	}
	hst = new HsTable(hsm, radix);
	JScrollPane sp = new JScrollPane(hst);
	hst.setPreferredScrollableViewportSize(new Dimension(200, 130));
	
	add(sp, BorderLayout.CENTER);
    }

    HsView (Projekt p) { this(p, 16); }
}

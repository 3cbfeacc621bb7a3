/*
 * Starts the program. It centers a splash screen and shows it unless a file named nosplash.chk
 * exists in the working directory. It then builds a HighLevelSim when given -hi, otherwise a
 * MicSimulator, wraps it in a Projekt, and resets its MPS and MIR. Finally it opens the main frame
 * with three internal frames.
 */
package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.IMicSimulator;
import de.tum.in.bode.JMic.Gesamt.MicSimulator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;

public class Main {
    Main (boolean highlevel) {
	Dimension
	    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Splashscreen
	    splashscreen = new Splashscreen();
	Dimension
	    splashscreenSize = splashscreen.getSize();
	IMicSimulator
	    sim;
	Projekt
	    projekt; 
	
	// Clamping the size to the screen keeps the centered position from going negative.
	if (splashscreenSize.height > screenSize.height) {
	    splashscreenSize.height = screenSize.height;
	}	
	if (splashscreenSize.width > screenSize.width) {
	    splashscreenSize.width = screenSize.width;
	}
	splashscreen.setLocation((screenSize.width-splashscreenSize.width)/2,
				 (screenSize.height-splashscreenSize.height)/2);
	
	File splashchk = new File("nosplash.chk");

	if (!splashchk.exists()) {
	    splashscreen.show();
	}

	if (highlevel) sim = new HighLevelSim();
	else sim = new MicSimulator();

	projekt = new Projekt(sim);
	projekt.resetMps(true);
	projekt.resetMir();

	Mainframe mf = new Mainframe(projekt);
	mf.show();
	
	JInternalFrame mpsIF		= mf.cif("mps", new MpsView(projekt), true, false);
	JInternalFrame alumlwIF	= mf.cif("alu-mlw", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                                                                           new AluView(projekt), new MlwView(projekt)), false, false);
	JInternalFrame hsIF		= mf.cif("hs", new HsView(projekt), true, false);
        
	Dimension ds = mf.getDesktop().getSize();
	Dimension fs = alumlwIF.getSize();
        
	// The layout runs after the main frame is shown, so the desktop has a real size. The split
	// frame keeps its packed size at the bottom left, the first frame fills the area above it, and
	// the third fills the bottom right.
	mpsIF.setBounds(0, 0, ds.width, ds.height - fs.height);
	alumlwIF.setLocation(0, ds.height - fs.height);
	hsIF.setBounds(fs.width, ds.height - fs.height, ds.width - fs.width, fs.height);
        
	mpsIF.show();
	alumlwIF.show();
	hsIF.show();
        
	System.runFinalization();
	System.gc();
    }
    
    public static void main(String[] args) {
	boolean hi = false;
	for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("-hi")) hi = true;
	}
	new Main(hi);
    }
}

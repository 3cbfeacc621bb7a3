/*
 * Connects a simulator with the Swing interface: the constructor loads the string resources and
 * starts a daemon thread that waits in run until startSim sets running. actionPerformed turns UI
 * commands into simulator operations, and fireMicChange then hands typed change events to the
 * handleEvent methods that addMicListener found by reflection. mpsAendern writes microinstructions
 * both to the simulator and to the mps map, and liesUPS prefers the map's ExtUInst, which carries
 * the breakpoint flag, over the simulator's copy. While the simulation thread runs, setLocked
 * disables the control actions and enables only stop.
 */
package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.IMicSimulator;
import de.tum.in.bode.JMic.Gesamt.UInstruktion;
import de.tum.in.bode.JMic.Speicherwerk.HsStatus;
import de.tum.in.gagern.util.XmlResourceBundle;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Verbindet Simulator, Ressourcen und Oberflaeche und verteilt Aenderungen an die Listener.
 */
public class Projekt extends ModelDataProvider implements ActionListener, Runnable {
	
	/* Standard-Mikroinstruktion zum Initialisieren des Mikroprogrammspeichers */
	static final short[] DEFAULTUINST = new short[] {
		63, 00, 120, 96, 96, 00, 130, 00, 00, 132
	};
	
	/* Resource mit allen Strings */
	public XmlResourceBundle res;
	
	/**
	 * Maps each registered listener to its own map from handleEvent Method to the event class that
	 * method accepts; addMicListener fills it and fireMicChange walks it, in the unspecified order
	 * of a HashMap.
	 */
	private Map micListeners;
	
	private IMicSimulator sim;
	
	/* Elternfenster fuer Fehlerdialoge */
	public Frame mainframe;
	
	/* Adresse -> ExtUInst fuer die gesetzten Mikroinstruktionen */
	protected Map mps;
	
	protected WerteBezeichnungen labels;
	
	protected WerteBezeichnungen mnemonics;
	
	/**
	 * Written by startSim and stopSim and read by the simulation thread, which checks it only
	 * between steps, so a stop takes effect after the current step and pause.
	 */
	protected boolean running = false;
	
	/**
	 * True from the start of a run loop until it ends; setLocked keeps the action states in line
	 * with it.
	 */
	protected boolean locked = false;
	
	protected CurrentInstrManip currInstr;
	
	/**
	 * Konstruktor. Startet den Simulations-Thread.
	 */
	public Projekt(IMicSimulator sim) {
		micListeners = new HashMap();
		mps = new TreeMap();
		// The XML is found through the class loader, so resources/Res.xml must be on the class
		// path.
		res = new XmlResourceBundle(getClass().getClassLoader().getResource("resources/Res.xml"), null, null);
		res.registerActionListener("projekt", this);
		currInstr = new CurrentInstrManip(this, 0);
		
		this.sim = sim;
		// A daemon thread does not keep the JVM alive on its own; until startSim it only waits, so
		// starting it in the constructor touches nothing else.
		Thread simuthread = new Thread(this, "Simulation");
		simuthread.setDaemon(true);
		simuthread.start();
	}
	
	/**
	 * Aendert die aktuelle Instruktion in allen Fenstern auf addr
	 */
	public void setCurrentInstruction(int addr) {
		currInstr.setValue(addr);
		fireMicChange(new AluChangeEvent(this, 1));
	}
	
	public int getCurrentInstruction() {
		return currInstr.getValue();
	}
	
	/**
	 * Dient der Abwicklung von MicChangeEvents
	 */
	public void addMicListener(MicChangeListener listener) {
		/* Projekt dient als Dispatcher: fuer jeden Listener werden seine handleEvent-Methoden
		   zusammen mit dem jeweils behandelten Ereignistyp gespeichert */
		Map handlers = new HashMap();
		// getMethods returns only public methods, inherited ones included, so a handleEvent must
		// be public to be found; every matching overload is stored, not just one.
		Method[] methods = listener.getClass().getMethods();
		for (int j = 0; j < methods.length; j++) {
			Class[] p = methods[j].getParameterTypes();
			// The parameter must be MicChangeEvent or a subclass; the class object is loaded once
			// and cached in micChangeEventClass.
			if (p.length == 1 /* ein Parameter */
			 && ((micChangeEventClass==null?(micChangeEventClass=loadClass("de.tum.in.bode.JMic.GUI.MicChangeEvent")):micChangeEventClass).isAssignableFrom(p[0])) /* nimmt MicChangeEvent */
			 && methods[j].getReturnType().equals(void.class) /* liefert nichts */
			 && methods[j].getName().equals("handleEvent") /* hat richtigen Namen */
			) {
				handlers.put(methods[j], p[0]);
			}
		}
		
		// Adding the same listener again replaces its handler map instead of duplicating it.
		micListeners.put(listener, handlers);
	}
	
	public void removeMicListener(MicChangeListener listener) {
		micListeners.remove(listener);
	}
	
	/**
	 * An event goes to every stored handler whose parameter type is a supertype of the event's
	 * runtime class, e.g. an AluChangeEvent reaches handleEvent(AluChangeEvent) and
	 * handleEvent(MicChangeEvent) but not handleEvent(MirChangeEvent); it runs on the caller's
	 * thread, which is the simulation thread during a run.
	 */
	public void fireMicChange(MicChangeEvent e) {
		Iterator i = micListeners.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry en = (Map.Entry)i.next();
			MicChangeListener listener = (MicChangeListener)en.getKey();
			Map handlers = (Map)en.getValue();
			Iterator j = handlers.entrySet().iterator();
			while (j.hasNext()) {
				Map.Entry h = (Map.Entry)j.next();
				Class param = (Class)h.getValue();
				if (param.isAssignableFrom(e.getClass())) {
					Method m = (Method)h.getKey();
					Object[] args = new Object[1];
					args[0] = e;
					try {
						m.invoke(listener, args);
					} catch (InvocationTargetException ex) {
						// Unwraps the reflection wrapper so the printed trace is the handler's own
						// failure; a failing handler does not stop delivery to the others.
						ex.getTargetException().printStackTrace();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Meldet allen Listenern Aenderungen an Hauptspeicher, ALU, MIR und Mikroprogrammspeicher
	 */
	public void fireAllChanges() {
		fireMicChange(new HsChangeEvent(this));
		fireMicChange(new AluChangeEvent(this));
		fireMicChange(new MirChangeEvent(this));
		fireMicChange(new MpsChangeEvent(this));
	}
	
	public IMicSimulator getSim() { return sim; }
	
	/**
	 * @return Map Adresse -> ExtUInst der gesetzten Mikroinstruktionen
	 */
	public Map getMpsInhalt() {
		return mps;
	}
	
	/**
	 * Liest die Mikroinstruktion an addr, notfalls aus dem Simulator
	 */
	public ExtUInst liesUPS(int addr) {
		return liesUPS(addr, true);
	}
	
	/**
	 * With ausSim false, an address absent from mps yields null; setzeBreakpoint relies on this to
	 * refuse such addresses.
	 */
	public ExtUInst liesUPS(int addr, boolean ausSim) {
		ExtUInst res = (ExtUInst)getMpsInhalt().get(new Integer(addr));
		if (ausSim && res == null) res = new ExtUInst(getSim().liesUPS(addr));
		return res;
	}
	
	/**
	 * @return ob Programm gerade gelockt ist (==Simulation laeuft)
	 */
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * Sperrt bzw. entsperrt die Bedienelemente waehrend der Simulation
	 */
	protected void setLocked(boolean lock) {
		locked = lock;
		// Type 4 is the bit that SequencerWerteAuswahl reacts to by re-reading isEditable.
		fireModelDataChange(new ModelDataEvent(this, 4));
		
		String[] disable = {"run", "step", "midlg", "resetSim", "resetHs", "resetMps", "resetMir"};
		for (int i = 0; i < disable.length; i++) {
			((Action)res.getObject("control/" + disable[i])).setEnabled(!lock);
		}
		((Action)res.getObject("control/stop")).setEnabled(lock);
	}
	
	/**
	 * Holt den Resource-String zum Schluessel key
	 */
	public String getString(String key) throws MissingResourceException {
		return res.getString(key);
	}
	
	public WerteBezeichnungen getLabels() {
		if (labels == null) labels = new LabelsMnemonics(this);
		return labels;
	}
	
	public WerteBezeichnungen getMnemonics() {
		if (mnemonics == null) {
			int[] mapping = new int[256];
			// Entry i becomes i shifted left by 4, e.g. 3 maps to 48.
			for (int i = 0; i < 256; i++) mapping[i] = i<<4;
			mnemonics = new LabelsMnemonics(this, mapping, "");
		}
		return mnemonics;
	}
	
	public void mpsAendern(Map mm) {
		// bei wenigen Aenderungen ein Ereignis je Adresse, sonst ein einziges
		boolean eventForEach = mm.size() < 32;
		// Stored before any event fires, so listeners already see every change; liesUPS casts the
		// values to ExtUInst, so callers must pass ExtUInst values.
		mps.putAll(mm);
		Iterator i = mm.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry ami = (Map.Entry)i.next();
			int a = ((Number)ami.getKey()).intValue();
			UInstruktion mi = (UInstruktion)ami.getValue();
			
			getSim().setzeUPS(a, mi);
			if (eventForEach) fireMicChange(new MpsChangeEvent(this, a, 1));
		}
		if (!eventForEach) fireMicChange(new MpsChangeEvent(this));
	}
	
	public void setzeBreakpoint(int addr, boolean brkpnt) {
		// Only addresses already in mps can carry a breakpoint; the flag is changed on the stored
		// object and pushed through mpsAendern so the simulator and the listeners see it.
		ExtUInst mi = liesUPS(addr, false);
		if (mi == null) throw new IllegalArgumentException("Trying to set BPoint for anon-mps-Map microInstruction");
		mi.setzeBreakpoint(brkpnt);
		Map mpsCh = new HashMap();
		mpsCh.put(new Integer(addr), mi);
		mpsAendern(mpsCh);
	}
	
	// --< parameter-freie actions >----------------------------------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent evnt) {
		String cmd = evnt.getActionCommand();
		// A null or unknown command does nothing.
		if (cmd == null) return;
		if (cmd.equals("step")) step();
		else if (cmd.equals("run")) startSim();
		else if (cmd.equals("stop")) stopSim();
		else if (cmd.equals("quit")) System.exit(0);
		else if (cmd.equals("resetSim")) {
			getSim().reset();
			// Clearing mps keeps stored ExtUInst entries and their breakpoints from hiding the
			// reset simulator store.
			mps.clear();
			fireAllChanges();
		}
		else if (cmd.equals("resetHs")) resetHs();
		else if (cmd.equals("resetMps")) resetMps(true);
		else if (cmd.equals("resetMpsZero")) resetMps(false);
		else if (cmd.equals("resetReg")) resetReg();
		else if (cmd.equals("resetMir")) resetMir();
		else if (cmd.equals("loadIFetch")) loadIFetch();
	}
	
	public void run() {
		while (true) {
			synchronized (this) {
				// startSim's notifyAll wakes this wait; the 5 second timeout only makes the loop
				// check running again.
				try { while (!running) wait(5000); }
				catch (InterruptedException ignore) { }
				setLocked(true);
			}
			// The loop ends when stopSim clears running, when step reports an error, or when a
			// breakpoint is reached.
			while (running) {
				if (!step()) break;
				// Breakpoint-Pruefung nach der Ausfuehrung
				int addr = getSim().liesUBZ() - 1;
				if (addr < 0) addr = 4095;
				if (liesUPS(addr).istBreakpoint()) break;
				// The 50 ms pause limits a run to about 20 steps per second.
				try { Thread.sleep(50); }
				catch (InterruptedException ignore) { }
			}
			synchronized (this) {
				// Also cleared when the loop ended by error or breakpoint, so a new run needs
				// another startSim.
				running = false;
				setLocked(false);
			}
		}
	}
	
	/**
	 * Synchronized because notifyAll requires holding this object's monitor.
	 */
	protected synchronized void startSim() {
		running = true;
		notifyAll();
	}
	
	protected void stopSim() {
		running = false;
	}
	
	/**
	 * Fuehrt einen Simulationsschritt aus; liefert false, wenn dabei ein Fehler auftrat
	 */
	protected boolean step() {
		IMicSimulator sim = getSim();
		String errmsg = null;
		try { sim.takt(); }
		catch (Exception e) {
			e.printStackTrace();
			// The error text is built only when mainframe is set; without it a failed takt is
			// printed, errmsg stays null and step still returns true.
			String key = "general";
			if (e instanceof UnsupportedOperationException) key = "UnsupportedOperation";
			if (mainframe != null) {
				errmsg = res.getStringIns("simerr/" + key, new String[] {
					"class", e.getClass().getName(),
					"message", e.getLocalizedMessage(),
					"str", e.toString(),
					"trace", fmtStackTrace(e, 6)
				});
			}
		}
		// The views are updated even after a failed takt, so they show the state that was reached;
		// memory is reported only for the last address and only when the status is 4.
		HsStatus hss = sim.liesHsStatus();
		if (hss.Status == 4) fireMicChange(new HsChangeEvent(this, hss.letzteAdresse, 1));
		fireMicChange(new AluChangeEvent(this));
		fireMicChange(new MirChangeEvent(this));
		
		if (errmsg != null) {
			String title = res.getString("simerr/title");
			// Returning false after the dialog ends the run loop.
			JOptionPane.showMessageDialog(mainframe, errmsg, title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Kuerzt den Stacktrace auf hoechstens maxlines Zeilen bis zum letzten Aufruf von takt
	 */
	static String fmtStackTrace(Throwable t, int maxlines) {
		StringWriter w = new StringWriter();
		t.printStackTrace(new PrintWriter(w));
		String buf = w.getBuffer().toString();
		// Keeps the trace up to the end of the line with the last ".takt" frame and returns it
		// whole when there is none or that line has no line break after it.
		int e = buf.lastIndexOf(".takt");
		if (e < 0) return buf;
		e = buf.indexOf('\n', e);
		if (e < 0) return buf;
		int n = 0, nl;
		// Each pass moves nl to the next line break; it stops after maxlines+1 passes or at the
		// end of the takt line, e.g. with 6 at most seven lines remain, the exception line plus
		// six frames.
		for (nl = 0; n++ <= maxlines && nl >= 0 && nl < e; nl = buf.indexOf('\n', nl + 1));
		return buf.substring(0, nl);
	}
	
	public void resetHs() {
		for (int i = 0; i < getSim().liesHsGroesse(); i++) getSim().setzeHS(i, 0);
		fireMicChange(new HsChangeEvent(this));
	}
	
	public void resetMps(boolean def) {
		// def chooses DEFAULTUINST, otherwise all ten fields are zero; the same instance is passed
		// for all 4096 addresses and mps is cleared.
		UInstruktion inst = new UInstruktion(def ? DEFAULTUINST : new short[10]);
		for (int i = 0; i < 4096; i++) getSim().setzeUPS(i, inst);
		mps.clear();
		fireMicChange(new MpsChangeEvent(this));
	}
	
	public void resetReg() {
		// Registers 0 through 16 inclusive, 17 in all; type 8 is the same event that setzeRegister
		// fires.
		for (int i = 0; i <= 16; i++) getSim().setzeRegister(i, 0);
		fireMicChange(new AluChangeEvent(this, 8));
	}
	
	public void resetMir() {
		UInstruktion jz = new UInstruktion(DEFAULTUINST);
		// The AM2910 field is set to 0 and the result goes to the instruction register, not to the
		// microprogram store.
		jz.setzeFeld(UInstruktion.AM2910, 0);
		getSim().setzeUInstruktion(jz);
		fireMicChange(new MirChangeEvent(this));
	}
	
	public void loadIFetch() {
		short[][] bytes = new short[][] {
			{
				59, 00, 120, 96, 96, 00, 130, 00, 00, 132
			}, {
				61, 00, 120, 96, 96, 00, 130, 00, 00, 132
			}, {
				55, 00, 72, 96, 96, 00, 130, 00, 00, 132
			}
		};
		// Fixed microinstructions for addresses 0 to 2, with address 0 labelled IFETCH; mpsAendern
		// stores them and fires one event per address.
		Map lad = new HashMap();
		lad.put(new Integer(0), new ExtUInst(bytes[0], "IFETCH"));
		lad.put(new Integer(1), new ExtUInst(bytes[1]));
		lad.put(new Integer(2), new ExtUInst(bytes[2]));
		
		mpsAendern(lad);
	}

	public int liesRegister(int register) { return getSim().liesRegister(register); }
	public void setzeRegister(int register, int wert) {
		getSim().setzeRegister(register, wert);
		fireMicChange(new AluChangeEvent(this, 8));
	}
	public boolean liesFlag(int flag) { return getSim().liesFlag(flag); }
	public void setzeFlag(int flag, boolean wert) {
		getSim().setzeFlag(flag, wert);
		fireMicChange(new AluChangeEvent(this, 4));
	}
	
	static Class loadClass(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}
	/** classvar for micChangeEvents */
	static Class micChangeEventClass;
}

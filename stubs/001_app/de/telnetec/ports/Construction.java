package de.telnetec.ports;

import app.net.UndoListener;
import app.net.UndoManager;
import de.telnetec.api.scripting.Evaluator;
import de.telnetec.api.scripting.ScriptStore;
import de.telnetec.comm.SelectionChannel;
import de.telnetec.controls.CindyFunction;
import de.telnetec.controls.ConstructionLoader;
import de.telnetec.geometry.PGElement;
import de.telnetec.inspector.SettingValue;

import java.awt.Component;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the host program's construction (the geometry kernel): it keeps its points, scripts,
 * viewports, file and undo history, and computes no geometry.
 */
public class Construction {
	public static final Hashtable<String, Construction> kernels = new Hashtable<>();

	public final String kernelId;
	public ConstructionLoader loader;
	public final PortManager portManager = new PortManager();
	public final EditState state = new EditState();
	public String fileName;
	public File directory;
	public final Vector<Component> panelModel = new Vector<>();
	public final Vector<PGElement> elements = new Vector<>();
	public final UndoListener undoListener = () -> {
		refresh();
		return true;
	};
	public final UndoManager undoManager = new UndoManager(this);
	public SettingValue middleClickMode = new SettingValue(new CindyFunction("move"));
	public SettingValue rightClickMode = new SettingValue(new CindyFunction("delete"));
	public String menu;
	private Viewport activeViewport;
	private final ScriptStore scripts = new ScriptStore(this);
	public String context;
	private final Vector<FileListener> fileListeners = new Vector<>();

	public interface FileListener {
		void fileChanged(Construction changed);
	}

	public static class EditState {
		public boolean modified;
	}

	public Construction(String kernelId) {
		this.kernelId = kernelId;
	}

	/** the construction of that id, made when there is none */
	public static Construction forKernel(String kernelId) {
		return kernels.computeIfAbsent(kernelId, Construction::new);
	}

	public String getTitle() {
		return fileName != null ? fileName : "untitled";
	}

	public File getFile() {
		return fileName == null ? null : new File(directory, fileName);
	}

	public void setFile(File file) {
		directory = file.getAbsoluteFile().getParentFile();
		fileName = file.getName();
		for (FileListener l : fileListeners) l.fileChanged(this);
	}

	public void addFileListener(FileListener listener) {
		fileListeners.add(listener);
	}

	public ScriptStore getScriptStore() {
		return scripts;
	}

	public Evaluator getEvaluator() {
		return scripts.interpreter;
	}

	public void scriptsChanged() {
		state.modified = true;
	}

	public void addViewport(Viewport port) {
		portManager.getPorts().add(port);
	}

	public void setActiveViewport(Viewport port) {
		activeViewport = port;
	}

	public void refresh() {
		for (Viewport v : portManager.getPorts()) v.repaint();
	}

	/** empties the construction, for a new content */
	public void reset() {
		elements.clear();
		undoManager.clearAll();
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setMenu(boolean active, String name) {
		menu = name;
	}

	public void startCommunication() {
	}

	public SelectionChannel getSelectionChannel() {
		return null;
	}
}

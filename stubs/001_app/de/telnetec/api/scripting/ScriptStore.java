package de.telnetec.api.scripting;

import de.telnetec.ports.Construction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** Stand-in for the host program's scripts of a construction, listed by the event that runs them. */
public class ScriptStore {
	private static final List<String> EVENTS = Arrays.asList("Draw", "Move", "Init", "Tick", "Simulation step",
			"Simulation start", "Simulation stop", "Mouse down", "Mouse up", "Mouse click", "Mouse drag", "Mouse move",
			"Key typed", "Key up", "Key type", "Simple Script");
	private final LinkedHashMap<String, ArrayList<Script>> scripts = new LinkedHashMap<>();
	public final Evaluator interpreter = new Evaluator();
	private final Construction construction;

	public ScriptStore(Construction construction) {
		this.construction = construction;
		for (String event : EVENTS) scripts.put(event, new ArrayList<>());
		scripts.put("customActionScripts", new ArrayList<>());
	}

	public List<String> getEventKeys() {
		return EVENTS;
	}

	/** the scripts of the event, or null for an unknown event */
	public ArrayList<Script> getScripts(String eventKey) {
		return scripts.get(eventKey);
	}

	public void addScript(String compiler, String name, String eventKey, String source) throws Exception {
		ArrayList<Script> list = scripts.get(eventKey);
		if (list == null) throw new IllegalArgumentException("Unknown event key: " + eventKey);
		list.add(new Script(ScriptCompiler.forName(compiler, construction), name, source));
	}

	public void removeScript(String eventKey, int index) {
		scripts.get(eventKey).remove(index);
	}
}

package de.telnetec.api;

import de.telnetec.api.scripting.Evaluator;
import de.telnetec.ports.Construction;

/** Stand-in for the host program's call of a script in a construction; the result is kept as text. */
public class ScriptCall implements Runnable {
	private final String script;
	private final Evaluator evaluator;
	public String result;

	public ScriptCall(String script, Construction construction, Evaluator evaluator, String origin) {
		this.script = script;
		this.evaluator = evaluator;
	}

	@Override
	public void run() {
		result = evaluator.evaluate(script);
	}
}

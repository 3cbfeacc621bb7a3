package de.telnetec.geometry.formula;

import de.telnetec.api.scripting.Evaluator;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host program's script symbol table, read from an interpreter: its variables
 * (as {@code name.0}) and the functions a user defined (as {@code name.arity}).
 */
public class FormulaSet {
	private final Evaluator evaluator;
	private final Map<String, ScriptValue> symbols = new HashMap<>();
	private final Map<String, String> userFunctions = new HashMap<>();

	public FormulaSet(Evaluator evaluator) {
		this.evaluator = evaluator;
	}

	public void update() {
		symbols.clear();
		evaluator.getVariables().forEach((name, value) -> symbols.put(name + ".0", new ScriptValue(name + " = " + value, Scope.User)));
		userFunctions.clear();
		for (String key : evaluator.getUserFunctions().keySet()) userFunctions.put(key, key.substring(0, key.indexOf('.')));
	}

	public Map<String, ScriptValue> getSymbols() {
		return symbols;
	}

	public Map<String, String> getUserFunctions() {
		return userFunctions;
	}

	/** comments of user functions; the stand-in interpreter keeps none */
	public Map<String, String> getComments() {
		return new HashMap<>();
	}
}

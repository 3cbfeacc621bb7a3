package de.telnetec.api.scripting;

import java.util.HashMap;
import java.util.Map;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Stand-in for the host program's script interpreter. It runs statements separated by {@code ;}:
 * arithmetic expressions (evaluated by exp4j) and assignments {@code name = expression} to
 * variables that later statements read. The value of the last statement is the result.
 */
public class Evaluator {
	private final Map<String, Double> variables = new HashMap<>();

	/** forgets the variables */
	public void initialize() {
		variables.clear();
	}

	public String evaluate(String script) {
		String result = "";
		try {
			for (String statement : script.split(";")) {
				String expression = statement.trim();
				if (expression.isEmpty()) continue;
				String target = null;
				int eq = expression.indexOf('=');
				if (eq > 0 && expression.substring(0, eq).trim().matches("[A-Za-z_]\\w*")) {
					target = expression.substring(0, eq).trim();
					expression = expression.substring(eq + 1);
				}
				double value = new ExpressionBuilder(expression).variables(variables.keySet()).build()
						.setVariables(variables).evaluate();
				if (target != null) variables.put(target, value);
				result = value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value)
						: String.valueOf(value);
			}
		} catch (RuntimeException e) {
			return "error: " + e.getMessage();
		}
		return result;
	}
}

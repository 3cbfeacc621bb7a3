package de.telnetec.api.scripting;

import de.telnetec.Reflect;
import de.telnetec.geometry.formula.CindyScriptCompiler;
import de.telnetec.geometry.formula.CindyScriptFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

/**
 * Stand-in for the host program's script interpreter. It runs statements separated by {@code ;}:
 * arithmetic expressions (evaluated by exp4j, with the functions marked {@link CindyScriptFunction}),
 * assignments {@code name = expression} and definitions {@code name(a, b) := expression}. The value
 * of the last statement is the result.
 */
public class Evaluator {
	private static final Pattern DEFINITION = Pattern.compile("(\\w+)\\s*\\(([\\w\\s,]*)\\)\\s*:=(.*)", Pattern.DOTALL);
	private final Map<String, Double> variables = new LinkedHashMap<>();
	private final Map<String, Function> userFunctions = new LinkedHashMap<>();
	private static List<Class<?>> functionClasses;

	/** forgets the variables and definitions */
	public void initialize() {
		variables.clear();
		userFunctions.clear();
	}

	public Map<String, Double> getVariables() {
		return variables;
	}

	/** the definitions, keyed {@code name.arity} */
	public Map<String, Function> getUserFunctions() {
		return userFunctions;
	}

	public String evaluate(String script) {
		String result = "";
		try {
			for (String statement : script.split(";")) {
				String expression = statement.trim();
				if (expression.isEmpty()) continue;
				Matcher def = DEFINITION.matcher(expression);
				if (def.matches()) {
					define(def.group(1), def.group(2).trim().isEmpty() ? new String[0] : def.group(2).trim().split("\\s*,\\s*"), def.group(3));
					result = "";
					continue;
				}
				String target = null;
				int eq = expression.indexOf('=');
				if (eq > 0 && expression.substring(0, eq).trim().matches("[A-Za-z_]\\w*")) {
					target = expression.substring(0, eq).trim();
					expression = expression.substring(eq + 1);
				}
				double value = value(expression, variables);
				if (target != null) variables.put(target, value);
				result = value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value)
						: String.valueOf(value);
			}
		} catch (RuntimeException | IOException e) {
			return "error: " + e.getMessage();
		}
		return result;
	}

	private void define(String name, String[] parameters, String body) {
		userFunctions.put(name + "." + parameters.length, new Function(name, parameters.length) {
			public double apply(double... args) {
				Map<String, Double> bound = new HashMap<>(variables);
				for (int i = 0; i < parameters.length; i++) bound.put(parameters[i], args[i]);
				try {
					return value(body, bound);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	private double value(String expression, Map<String, Double> bound) throws IOException {
		List<Function> functions = new ArrayList<>(userFunctions.values());
		if (functionClasses == null) {
			String formulaPackage = CindyScriptCompiler.class.getPackage().getName();
			functionClasses = Reflect.findAnnotatedClasses(formulaPackage, CindyScriptFunction.class);
		}
		for (Class<?> c : functionClasses) {
			try {
				functions.add((Function) c.getConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return new ExpressionBuilder(expression).functions(functions).variables(bound.keySet()).build()
				.setVariables(bound).evaluate();
	}
}

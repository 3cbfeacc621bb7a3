package de.telnetec.geometry.formula;

import net.objecthunter.exp4j.function.Function;

/**
 * Stand-in for the host program's script functions beyond arithmetic (which exp4j brings): each is
 * marked with its name and arity, and the interpreter finds them by that mark.
 */
public class ScriptFunctions {

	@CindyScriptFunction(names = { "max" }, arity = 2)
	public static class Max extends Function {
		public Max() {
			super("max", 2);
		}

		public double apply(double... args) {
			return Math.max(args[0], args[1]);
		}
	}

	@CindyScriptFunction(names = { "min" }, arity = 2)
	public static class Min extends Function {
		public Min() {
			super("min", 2);
		}

		public double apply(double... args) {
			return Math.min(args[0], args[1]);
		}
	}

	@CindyScriptFunction(names = { "round" }, arity = 1)
	public static class Round extends Function {
		public Round() {
			super("round", 1);
		}

		public double apply(double... args) {
			return Math.round(args[0]);
		}
	}
}

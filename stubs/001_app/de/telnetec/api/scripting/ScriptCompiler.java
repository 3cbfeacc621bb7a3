package de.telnetec.api.scripting;

import de.telnetec.geometry.formula.CindyScriptCompiler;
import de.telnetec.ports.Construction;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.text.JTextComponent;

/**
 * Stand-in for the host program's script compiler, one for each script language: the built-in
 * language and those that plug-ins register as services of this class. A script names its
 * compiler by {@link #getClassName()}.
 */
public abstract class ScriptCompiler {
	private Construction construction;
	private String context = "default";

	public abstract ScriptSource createSource(String source, String context);

	public abstract String getClassName();

	public abstract void initialize();

	public abstract String getLanguage();

	public abstract void shutdown();

	public abstract ScriptEditor createEditor(JTextComponent area);

	public abstract String getExtension();

	public Construction getConstruction() {
		return construction;
	}

	public String getContext() {
		return context;
	}

	/** the compilers of all languages, ready for the construction */
	public static List<ScriptCompiler> all(Construction k) {
		List<ScriptCompiler> compilers = new ArrayList<>();
		compilers.add(new CindyScriptCompiler());
		for (ScriptCompiler c : ServiceLoader.load(ScriptCompiler.class)) compilers.add(c);
		for (ScriptCompiler c : compilers) {
			c.construction = k;
			c.initialize();
		}
		return compilers;
	}

	public static ScriptCompiler forName(String className, Construction k) {
		for (ScriptCompiler c : all(k)) {
			if (c.getClassName().equals(className)) return c;
		}
		throw new IllegalArgumentException("no script compiler " + className);
	}
}

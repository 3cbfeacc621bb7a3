package de.tum.in.fipm.base.kipmmodels.util;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.util.Util;

import java.util.HashSet;

public class KipmEpisodeData extends ContextData {

	protected HashSet<String> onDemandParameters = new HashSet<>();

	public KipmEpisodeData(String name, String environment, String task,
						   float xDim, float yDim, String background, String date,
						   String host, String db, String plFile) {
		super(name);

		parameters.put("name", name);
		parameters.put("environment", environment);
		parameters.put("task", task);
		parameters.put("xDim", xDim);
		parameters.put("yDim", yDim);
		parameters.put("background", background);
		parameters.put("maxTime", -1);
		// maxTime starts at -1 and is marked on demand, so getParameter calls assertLoaded before
		// reading it. The base assertLoaded loads nothing, so -1 stays unless a subclass overrides
		// it.
		onDemandParameters.add("maxTime");
		parameters.put("date", date);
		parameters.put("host", host);
		parameters.put("db", db);
		parameters.put("plFile", plFile);
	}

	/**
	 * Type string under which the context factory knows kitchen episodes.
	 */
	public static String getTypeString() {
		return "KipmEpisode";
	}

	public String getHost() {
		return (String) parameters.get("host");
	}

	public String getDatabase() {
		return (String) parameters.get("db");
	}

	// -- Methods for Basics --
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		KipmEpisodeData gd;
		try {
			// Any subclass instance casts successfully, so episodes of different subclasses with
			// the same name are equal.
			gd = (KipmEpisodeData) o;
		} catch (ClassCastException cce) {
			return false;
		}
		// Equality depends only on the name; the other parameters are ignored.
		return name.equals(gd.name);
	}

	@Override
	public String toString() {
		// This fails with an exception if the constructor was given a null name.
		return parameters.get("name").toString();
	}

	public String getToolTipText() {
		return "<HTML>"
				+ Util.escapeHTML(
						parameters.get("homeTeam") + " - " + parameters.get("awayTeam"))
				+ "<br>"
				+ Util.escapeHTML(
						parameters.get("homeScore") + " - " + parameters.get("awayScore"))
				+ "<br>" + Util.escapeHTML(getHost() + "/" + getDatabase())
				+ "</HTML>";
	}

	// -- Methods for Parameters --
	protected boolean assertLoaded(String parameter) {
		// this should load the needed values (and all of them if possible) if a
		// parameter is requested that is not already stored
		// please override in subclasses if needed
		return false;
	}

	public Object getParameter(String name) {
		// Only names registered in onDemandParameters trigger loading. All other names are read
		// directly and may be null.
		if (onDemandParameters.contains(name))
			assertLoaded(name);
		return parameters.get(name);
	}

	public Object setParameter(String name, Object value) {
		return parameters.put(name, value);
	}
}

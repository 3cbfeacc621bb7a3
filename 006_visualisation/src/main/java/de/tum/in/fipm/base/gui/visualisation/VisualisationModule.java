package de.tum.in.fipm.base.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;

import java.util.Vector;

/**
 * A visualisation the host can offer for query data: it names the columns it reads (its input
 * semantics) and takes the data mapped to them.
 */
public interface VisualisationModule {

	public String getModuleName();

	public String getName();

	/**
	 * The columns the module reads; VisualisationExample maps query columns to them by ID name.
	 */
	public Vector<Signature> getInputSemantics();

	/**
	 * Hands the mapped query data to the module, which then shows it.
	 */
	public void setData(QueryFeatureData data);
}

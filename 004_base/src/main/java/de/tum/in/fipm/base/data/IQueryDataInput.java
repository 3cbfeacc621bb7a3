package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.data.feature.QueryFeatureData;

import java.util.HashMap;
import java.util.List;

/**
 * Input side of a query: the signatures it expects and the two ways of handing it data.
 */
public interface IQueryDataInput {
	public List<Signature> getInputSemantics ();

	/** This method sets the input to the query. The actual type of the parameter
	 * is only known by the specific implementation, so in some implementations, 
	 * one of the multiple methods will throw an IllegalArgumentException.
	 */
	void setData(HashMap<String, int[]> stateSpace, int[][] schedules, QueryResult...results);
	/**
	 * Variant for feature data; an implementation that takes the other form may reject this one.
	 */
	void setData (QueryFeatureData featureData);
}

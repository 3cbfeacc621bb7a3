package de.tum.in.fipm.base.data;

import java.util.List;

/**
 * Output side of a query: the signatures of what it produces and the result itself.
 */
public interface IQueryDataOutput {
	public List<Signature> getOutputSemantics ();
	/** This method retrives the output of the query. It has to be casted to 
	 * the output type of the query:
	 * <UL><LI>ProcessQuery: ProcessSet
	 * <LI>FeatureQuery: Vector&lt;Feature&gt;
	 * <LI>ResourceQuery: ProcessSet
	 */
	public QueryResult getData ();
}

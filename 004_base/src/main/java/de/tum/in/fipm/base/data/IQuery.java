package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.util.IParameterized;

import java.util.Vector;

/**
 * The <code>IQuery</code> interface offers the possibility of reading values from the database.
 */
public interface IQuery extends IQueryDataOutput, IParameterized<Object>, INamed {
	
	/**
	 * Runs the query against several contexts at once; the single-context overload below runs it
	 * against one.
	 */
	QueryResult execute (ContextData[] contexts);
	QueryResult execute (ContextData context);
	/**
	 * Text forms of the query and of its variable set.
	 */
	String getStringRepresentation();
	String getVarSetStringRepresentation();
	void setSignature(Vector<Signature> signature);
	
}

package de.tum.in.fipm.base.data;

import java.util.List;

/** This interface is implemented by queries that support the automatic creation of the signature.<br>
 * Implementing classes should also provide a constructor with no arguments.
 */

public interface ISettableSignature {

	/** This method set the signature for the current query. */
	void setSignature (List<Signature> sig);
	
}

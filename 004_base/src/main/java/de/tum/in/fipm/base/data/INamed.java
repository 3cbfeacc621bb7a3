/*
 * Declares a getter and a setter for a name and a description.
 */
package de.tum.in.fipm.base.data;

public interface INamed {

	String getName();
	
	String getDescription();

	void setName(String name);

	void setDescription(String description);
}

package de.tum.in.net.authone.knowledgeagent.management.exceptions.internal;

/**
 * Extension was used which could not be found
 */
public class UnknownExtensionException extends Exception{

	private static final long serialVersionUID = -4515571348879522847L;

	public UnknownExtensionException(String name){
		// The name is put into the message as given, so a null name shows as "null".
		super("Could not find extension " + name);
	}
}

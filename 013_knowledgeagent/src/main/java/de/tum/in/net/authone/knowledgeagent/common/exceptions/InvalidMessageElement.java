package de.tum.in.net.authone.knowledgeagent.common.exceptions;

/**
 *
 * Indicates a wrong XML element in the parsed XML message.
 *
 */
public class InvalidMessageElement extends Exception {

	private static final long serialVersionUID = 8499758624576550894L;

	public InvalidMessageElement(String element) {
		// Only the element text goes into the message; no cause exception is chained.
		super("The specified message is not valid: " + element);
	}
}

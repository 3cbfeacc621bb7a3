/*
 * Checked exception for a failed extension start; its message always names the extension, with
 * either a text detail or a wrapped cause.
 */
package de.tum.in.net.authone.knowledgeagent.management.exceptions.internal;

/**
 * Error during initialization of an extension
 */
public class ExtensionInitializiationException extends Exception {

	private static final long serialVersionUID = 7047958689559378911L;

	public ExtensionInitializiationException(String name, String message) {
		super("Error while initializing extension " + name + ", message was: " + message);
	}

	/**
	 * The cause stays attached, so its stack trace is kept.
	 */
	public ExtensionInitializiationException(String name, Throwable origin) {
		super("Error while initializing extension " + name, origin);
	}
}

package de.tum.in.net.authone.knowledgeagent.common.exceptions;

/**
 *
 * This exception is thrown if a user tries to access an protected resource with
 * insufficient credentials.
 *
 */
public class InsufficientCredentialsException extends Exception {

	private static final long serialVersionUID = 1293424152364517247L;

	/**
	 * Creates the exception.
	 *
	 * @param address
	 *            The used address.
	 * @param operation
	 *            The tried operation.
	 * @param cause
	 *            The reason why the operation was not allowed.
	 */
	public InsufficientCredentialsException(String address, String operation,
			String cause) {
		// Arguments are joined verbatim, so a null argument shows up as the text "null" instead of
		// failing.
		super("Not allowed to perform operation " + operation + " on "
				+ address + " because: "
				+ cause);
	}
}

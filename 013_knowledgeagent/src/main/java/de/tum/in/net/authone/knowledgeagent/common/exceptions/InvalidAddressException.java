package de.tum.in.net.authone.knowledgeagent.common.exceptions;

/**
 *
 * Exception that is thrown if a address (IP address or domain name) does not
 * fit to the expected pattern.
 */
public class InvalidAddressException extends Exception {

	private static final long serialVersionUID = 6147779088537876998L;

	/**
	 * Creates the exception.
	 *
	 * @param addressToCheck
	 *            The address that is used but was not accepted.
	 * @param cause
	 *            A string declaring the cause of this exception.
	 */
	public InvalidAddressException(String addressToCheck, String cause) {
		// The address is inserted unquoted, so an empty address leaves a double space before "is
		// invalid".
		super("The given address " + addressToCheck + " is invalid, because: "
				+ cause);
	}

}

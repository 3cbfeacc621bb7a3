package de.tum.in.fipm.base.data.game;

import de.tum.in.fipm.base.util.NamedIOException;

/**
 * Checked I/O-style failure of context readers and writers, raised through the ContextFactory
 * methods.
 */
public class GameDataException extends NamedIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new game data exception.
	 */
	public GameDataException() {
		super();
	}

	/**
	 * Instantiates a new game data exception.
	 * 
	 * @param message
	 *            the message
	 */
	public GameDataException(String message) {
		super(message);
	}

	/**
	 * Instantiates a new game data exception.
	 * 
	 * @param cause
	 *            the cause
	 */
	public GameDataException(Throwable cause) {
		super(cause);
	}

	/**
	 * Instantiates a new game data exception.
	 * 
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public GameDataException(String message, Throwable cause) {
		super(message, cause);
	}

}

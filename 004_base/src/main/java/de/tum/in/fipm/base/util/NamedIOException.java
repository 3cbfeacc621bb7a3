package de.tum.in.fipm.base.util;

/**
 * Exception type for uniform catch-statements around the IO-methods of NamedIO implementations.
 */
public class NamedIOException extends Exception {

	private static final long serialVersionUID = 1L;

	public NamedIOException() {
		super();
	}

	public NamedIOException(String message) {
		super(message);
	}
	
	/**
	 * Wraps an underlying failure as the cause. The message then becomes the cause's toString.
	 */
	public NamedIOException(Throwable sourceException) {
		super(sourceException);
	}
	public NamedIOException(String message,Throwable sourceException) {
		super(message,sourceException);
	}

}

package de.tum.in.fipm.base.kipmmodels.util;

import de.tum.in.fipm.base.util.NamedIOException;

/**
 * An Exception that signals there is something wrong with a <code>KipmEpisodeData</code> object.
 * 
 * <p>This is either something missing or a problem while trying to load data from somewhere
 * (e.g. a file or a database)
 */
public class KipmEpisodeDataException extends NamedIOException {

/**
 * This is a fixed version number for serialization. Change it only when the serialized form of
 * this exception should stop being compatible.
 */
private static final long serialVersionUID = 1L;

/**
 * Constructs a new <code>KipmEpisodeDataException</code> without detail message.
 */
public KipmEpisodeDataException() {
	super();
}

/**
 * Constructs a new <code>KipmEpisodeDataException</code> with the specified detail message.
 * @param message the detail message
 */
public KipmEpisodeDataException(String message) {
	super(message);
}

/**
 * Constructs a new <code>KipmEpisodeDataException</code> with the specified cause.
 * @param cause the cause
 */
public KipmEpisodeDataException(Throwable cause) {
	super(cause);
}

/**
 * Constructs a new <code>KipmEpisodeDataException</code> with the specified cause and detail message.
 * @param message the detail message
 * @param cause the cause
 */
public KipmEpisodeDataException(String message, Throwable cause) {
	// The message and cause are passed unchanged to NamedIOException, so both are available to
	// callers through the usual Throwable getters.
	super(message, cause);
}

}

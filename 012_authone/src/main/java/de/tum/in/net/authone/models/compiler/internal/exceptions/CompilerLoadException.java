package de.tum.in.net.authone.models.compiler.internal.exceptions;

/**
 * Thrown when a declared compiler package cannot be instantiated; the cause holds the reflection
 * failure.
 */
public class CompilerLoadException extends Exception {

    /** Unique version id. */
    private static final long serialVersionUID = 3797269095941779225L;

    /**
     * Create a new exception that indicates that a compiler could not be loaded.
     * 
     * @param target the target to load
     * @param e the original exception
     */
    public CompilerLoadException(String target, Exception e) {
        super("Could not load compiler " + target, e);
    }

}

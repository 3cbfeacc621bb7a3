package de.tum.in.net.authone.models.compiler.internal.exceptions;

/**
 * Thrown when no declaration in compiler.xml matches the requested target.
 */
public class NoSuchCompilerException extends Exception {

    /** Unique version id. */
    private static final long serialVersionUID = 3072014213668187980L;

    /**
     * Create a new no such compiler exception that indicates if a compiler does not exist.
     * 
     * @param compiler the name of the compiler
     */
    public NoSuchCompilerException(String compiler) {
        super("Cannot find the requested compiler " + compiler);
    }

}

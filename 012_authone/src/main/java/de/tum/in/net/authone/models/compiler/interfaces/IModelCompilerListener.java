package de.tum.in.net.authone.models.compiler.interfaces;

/**
 * Receives error and status messages from a ModelCompiler; implementations register through
 * addListener.
 */
public interface IModelCompilerListener {

    /**
     * Set an error.
     * 
     * @param error the error to display
     */
    public void setError(String error);

    /**
     * Set an error caused by an exception.
     * 
     * @param error the error to display
     * @param throwable the cause of the error
     */
    public void setError(String error, Exception throwable);

    /**
     * Set the status.
     * 
     * @param status the status to display
     */
    public void setStatus(String status);

}

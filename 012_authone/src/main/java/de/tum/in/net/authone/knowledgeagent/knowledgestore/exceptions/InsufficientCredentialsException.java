/*
 * Signals that a caller's credentials do not permit a knowledge-store operation; it has no error
 * tag, so it passes null as tag and reports no tag enum.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions;

public class InsufficientCredentialsException extends KnowledgeExceptionBase
{
    private static final long serialVersionUID = -9083983816384738340L;

    public InsufficientCredentialsException(String message, Throwable nestedException)
    {
        super(InsufficientCredentialsException.class, null, message, nestedException);
    }

    @Override
    public Class< ? > getTagSource()
    {
        return null;
    }
}

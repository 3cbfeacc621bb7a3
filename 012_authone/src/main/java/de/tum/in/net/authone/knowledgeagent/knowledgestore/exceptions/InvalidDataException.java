/*
 * Signals unusable data in the knowledge store; it has no error tag, so it passes null as tag and
 * reports no tag enum.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions;

public class InvalidDataException extends KnowledgeExceptionBase
{
    private static final long serialVersionUID = 7876816653467341010L;

    public InvalidDataException(String message, Throwable englishException)
    {
        super(InvalidDataException.class, null, message, englishException);
    }

    @Override
    public Class< ? > getTagSource()
    {
        return null;
    }
}

/*
 * Reports a knowledge-store address that cannot be resolved or used, classified by one ErrorTag
 * value; the tag's name is handed to the base as a string and getTagSource names the enum it came
 * from.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions;

public class InvalidAddressException extends KnowledgeExceptionBase
{
    private static final long serialVersionUID = -7096865413766515378L;

    public enum ErrorTag
    {
        MODEL_VIOLATION, MALFORMED, MISSING_VALUE, MISSING_CONFIGURATION, UNKNOWN_AGENT, MISSING_OBJECT_ID, UNKNOWN_KNOWLEDGE_OBJECT
    }

    public InvalidAddressException(ErrorTag tag, String message, Throwable englishException)
    {
        // The tag must be non-null, since toString is called on it.
        super(InvalidAddressException.class, tag.toString(), message, englishException);
    }

    @Override
    public Class< ? > getTagSource()
    {
        return ErrorTag.class;
    }
}

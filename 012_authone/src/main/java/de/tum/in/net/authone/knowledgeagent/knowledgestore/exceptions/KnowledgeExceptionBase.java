/*
 * Common abstract parent of the tagged knowledge-store exceptions, forwarding the exception class,
 * optional tag string, message and cause unchanged to ACMPExceptionBase.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions;

import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

public abstract class KnowledgeExceptionBase extends ACMPExceptionBase
{
    private static final long serialVersionUID = 6638241301267281855L;

    public KnowledgeExceptionBase(Class< ? > type, String tag, String message, Throwable cause)
    {
        super(type, tag, message, cause);
    }
}

/*
 * Abstract base for exceptions raised while talking to other agents; each subclass passes its own
 * class and an error tag string up to ACMPExceptionBase.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions;

import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

public abstract class CommunicationException extends ACMPExceptionBase {

    private static final long serialVersionUID = -5016983803377775644L;

    public CommunicationException(final Class<?> type, final String tag,
            final String message, final Throwable cause) {
        super(type, tag, message, cause);
    }

}

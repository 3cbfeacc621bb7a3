/*
 * Exception whose tag is always the name of one ErrorTag constant below, such as
 * UNSUPPORTED_OPERATION. getTagSource names that enum as the origin of the tag string.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions;

import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

public class OperationException extends ACMPExceptionBase {

    public enum ErrorTag {
		SERVICE_NOT_REGISTERED,
        MESSAGE_MALFORMED,
        UNSUPPORTED_OPERATION,
        UNKNOWN_KNOWLEDGE_OBJECT,
	}

    private static final long serialVersionUID = 7779897873277082708L;

	public OperationException(final ErrorTag tag, final String message,
                              final Throwable cause) {
        // tag.toString() gives the constant's name, e.g. "MESSAGE_MALFORMED". A null tag throws
        // NullPointerException here, before the superclass runs.
        super(OperationException.class, tag.toString(), message, cause);
	}

	@Override
    public Class<?> getTagSource() {
        return ErrorTag.class;
	}

}

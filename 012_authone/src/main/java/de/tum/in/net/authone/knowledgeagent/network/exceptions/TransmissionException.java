/*
 * Communication failure while contacting a peer or moving data. It works like ResourceException:
 * one ErrorTag name is stored as the tag, and ErrorTag is reported as its source.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions;

public class TransmissionException extends CommunicationException {

	public enum ErrorTag {
		UNDERLYING_PROBLEM,
		CONTACT_FAILED,
		DATA_TRANSMISSION_FAILED,
		/**
		 * OperationException.ErrorTag has a constant of the same name, so the tag string alone
		 * does not tell the two apart; the source class does.
		 */
		MESSAGE_MALFORMED
	}

    private static final long serialVersionUID = 7811254423038026444L;

    public TransmissionException(final ErrorTag tag, final String message,
                                 final Throwable cause) {
        super(TransmissionException.class, tag.toString(), message, cause);
    }

	@Override
    public Class<?> getTagSource() {
        return ErrorTag.class;
	}
}

/*
 * Communication failure about a resource, tagged with one ErrorTag name. The constructor hands
 * this class and that name to CommunicationException, and getTagSource returns the enum.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions;

public class ResourceException extends CommunicationException {

    public enum ErrorTag {
		RESOURCE_UNKNOWN,
		RESOURCE_TEMPORARILY_UNAVAILABLE,
		RESOURCE_INVALID
	}

    private static final long serialVersionUID = 1698392658640081264L;

    public ResourceException(final ErrorTag tag,
                             final String message, final Throwable cause) {
        super(ResourceException.class, tag.toString(), message, cause);
    }

	@Override
    public Class<?> getTagSource() {
        return ErrorTag.class;
	}
}

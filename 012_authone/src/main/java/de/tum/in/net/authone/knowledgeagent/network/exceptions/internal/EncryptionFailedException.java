/*
 * Checked exception for a failed encryption, built from either a message or a wrapped cause.
 * Unlike the network exceptions, it carries no tag.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions.internal;

public class EncryptionFailedException extends Exception {

    private static final long serialVersionUID = -9088265950998130811L;

    public EncryptionFailedException(String message) {
        super(message);
    }

    public EncryptionFailedException(Throwable cause) {
        super(cause);
    }

}

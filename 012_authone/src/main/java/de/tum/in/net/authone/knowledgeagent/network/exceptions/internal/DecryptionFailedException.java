/*
 * Checked exception for a failed decryption, built from either a message or a wrapped cause.
 * Unlike the network exceptions, it carries no tag.
 */
package de.tum.in.net.authone.knowledgeagent.network.exceptions.internal;

public class DecryptionFailedException extends Exception {

    private static final long serialVersionUID = 2426240168814288842L;

    public DecryptionFailedException(String message) {
        super(message);
    }

    public DecryptionFailedException(Throwable cause) {
        super(cause);
    }

}

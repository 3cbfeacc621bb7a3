package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * This class will handle envelopes received from other agents for execution.
 *
 */
public class EnvelopeHandler implements Runnable {

    // Logger
    private final static Logger sLogger = Logger.getLogger(EnvelopeHandler.class);

    /** The underlying envelope */
    private final Envelope envelope;

    /** The return socket */
    private final Socket socket;

    /**
     * Creates a new envelope.
     *
     * @param e
     *            The envelope to handle
     * @param s
     *            The return channel
     * @throws IllegalArgumentException
     *             If any argument is null
     */
    public EnvelopeHandler(final Envelope e, final Socket s) {
        // Both are required because run reads the envelope and may write the reply to the socket.
        if ((e == null) || (s == null)) {
            throw new IllegalArgumentException("Envelope and socket must not be null");
        }
        this.envelope = e;
        this.socket = s;
    }

    /**
     * Run the envelope execution
     */
    @Override
    public void run() {
        // Execute the operation
        if (this.envelope.getOperation() == null) {
            sLogger.error("Envelope does not contain any operation, aborting");
            // Marking the error keeps execute from running below, but a request still gets a reply
            // carrying that error.
            this.envelope.setError(new OperationException(OperationException.ErrorTag.UNSUPPORTED_OPERATION,
                    "No operation specified", null));
        }
        // Read before execute, since executing may turn the envelope into its response.
        final boolean req = this.envelope.isRequest();
        if (!this.envelope.isError()) {
            this.envelope.execute();
        }
        if (req) {
            final byte[] data = this.envelope.getMessageContent().getBytes();
            try {
                // The length prefix goes first so the peer knows how many bytes of content follow.
                this.socket.getOutputStream().write(ByteHelper.getByte(data.length));
                this.socket.getOutputStream().write(data);
                this.socket.getOutputStream().flush();
            }
            catch (final IOException e) {
                sLogger.error("Could not respond", e);
            }
        }
    }
}

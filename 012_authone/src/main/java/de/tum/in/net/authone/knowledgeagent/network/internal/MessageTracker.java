package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Tracks what message ids have been send out so far and how far away we are
 * from a timeout.
 *
 */
class MessageTracker implements Runnable {

    /** If set to true, the tracker will shutdown */
    private boolean shutdown = false;

    /**
     * All three maps are guarded by the lock on sendMessages.
     */
    private final static Logger sLogger = Logger.getLogger(MessageTracker.class);

    /**
     * The map for sent messages.
     */
    private final TreeMap<Long, Long> sendMessages = new TreeMap<>();
    private final HashMap<Long, Envelope> envelopes = new HashMap<>();
    private final HashMap<Long, List<String>> targets = new HashMap<>();
    /**
     * Milliseconds before a message without a full set of responses is sent again; defaults to
     * 10000.
     */
    private int timeout = 0;

    public MessageTracker() {
        this.timeout = Integer.parseInt(
                AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.timeout", "10000"));
    }

    /**
     * Adds a message that has been sent in the local space.
     *
     * @param time
     *            The current system time in milliseconds
     * @param messageId
     *            The message id
     */
    public void addMessage(final long time, final Long messageId, final List<String> messageTargets,
            final Envelope envelope) {
        synchronized (this.sendMessages) {
            // Keyed by deadline; a deadline already taken is moved on by a millisecond so no
            // entry in this map is overwritten.
            long deadline = time + this.timeout;
            while (this.sendMessages.containsKey(deadline)) {
                deadline++;
            }
            this.sendMessages.put(deadline, messageId);
            this.envelopes.put(messageId, envelope);
            this.targets.put(messageId, messageTargets);
        }
    }

    /**
     * When a message response has been successfully received, this method can be
     * called to avoid the resend mechanism.
     *
     * @param messageId
     *            The id of the message
     * @param source
     *            The source from who the message has been received.
     */
    public void reportResponse(final int messageId, final String source) {
        // Remove that agent from the to-do list.
        // When that list is gone for the given message, clean up the data
        // structures.
        synchronized (this.sendMessages) {
            // The int id is widened to long to match the keys used by addMessage.
            final List<String> messageTargets = this.targets.get((long) messageId);
            if (messageTargets == null) {
                sLogger.warn("Received strange message " + messageId + " from " + source);
                return;
            }

            if (messageTargets.contains(source)) {
                messageTargets.remove(source);
                // Once every target has answered, the envelope is dropped so the tracker will not
                // resend it.
                if (messageTargets.isEmpty()) {
                    this.envelopes.remove((long) messageId);
                    this.targets.remove((long) messageId);
                }
            }
        }
    }

    @Override
    public void run() {
        while (!this.shutdown) {
            try {
                // Checks deadlines about once a second, so a resend can come up to a second late.
                Thread.sleep(1000);
            }
            catch (final InterruptedException e) {
            }
            synchronized (this.sendMessages) {
                final long systemTime = System.currentTimeMillis();

                // firstKey is the earliest deadline; everything due at or before now is handled in
                // one pass.
                while (!this.sendMessages.isEmpty() && (this.sendMessages.firstKey() <= systemTime)) {
                    final long message = this.sendMessages.remove(this.sendMessages.firstKey());
                    // A missing envelope means all targets already answered, so nothing is sent.
                    if (this.envelopes.containsKey(message)) {
                        // Resend the message
                    	final Envelope en = this.envelopes.remove(message);
                    	final List<String> target = this.targets.remove(message);
                        // Only targets still waiting remain in this list, so agents that answered
                        // are not sent the message again.
                        for (final String s : target) {
                            // This might happen when
                            // Networking is closing instance.
                        	if (Networking.getInstance() == null) {
                        		// Leaves run altogether, so resending stops for good once
                        		// Networking is gone.
                        		return;
                        	}
                            Networking.getInstance().send(en, s);
                        }
                    }
                }
            }
        }

        // Reset so a later run on the same tracker starts its loop again.
        this.shutdown = false;
        return;
    }

    public void shutdown() {
        this.shutdown = true;
    }
}

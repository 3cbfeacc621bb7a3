package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.message.IRequest;

/**
 * Marks the envelope as partitionable. That means that the envelop can be send
 * any other peer to let it run remotely.
 *
 */
public interface IPartitionable extends IRequest {

    /**
     * Gets the destination for this envelope.
     *
     * @return The destination for the remote envelope
     */
    String getTarget();

}

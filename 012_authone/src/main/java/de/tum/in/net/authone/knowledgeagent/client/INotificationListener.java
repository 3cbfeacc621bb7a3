package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;

/**
 * Callback registered through subscribe; subscriptionId matches the value subscribe returned.
 */
public interface INotificationListener {

    /**
     * Called when changes of the subscribed knowledge object value happen.
     * 
     * @param address
     *            The address of updated knowledge object
     */
    void changeNotification(String subscriptionId, String id, KnowledgeObjectAddress address);

    /**
     * Called with a value of the subscribed knowledge object.
     * 
     * @param address
     *            The address of the knowledge object
     * @param o
     *            The value of the knowledge object
     */
    void dataNotification(String subscriptionId, String id, KnowledgeObjectAddress address, Object o);

}

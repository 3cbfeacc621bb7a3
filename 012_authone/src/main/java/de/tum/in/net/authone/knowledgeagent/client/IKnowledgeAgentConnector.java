/*
 * Declares what a client can do with a knowledge agent: connect and disconnect, send envelopes,
 * read, write and subscribe to knowledge objects by target id, and register or unregister objects.
 * Most operations take an options map and report failures through transmission, operation, address
 * or credential exceptions.
 */
package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.net.Socket;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface IKnowledgeAgentConnector {

    void connect(HashMap<String, Object> options) throws TransmissionException, OperationException;

    void disconnect() throws TransmissionException, OperationException;

    /**
     * Takes an envelope and a socket, the same pair passed to IVirtualObjectAdapter.execute.
     */
    void sendEnvelope(Envelope envelope, Socket socket);

    /**
     * The adapter receives envelopes together with their socket through execute.
     */
    void setVirtualObjectAdapter(IVirtualObjectAdapter callback);

    /* Get and set operation */

    Object get(String targetId, ReturnValueType type, HashMap<String, Object> options) throws InvalidAddressException,
            InsufficientCredentialsException, TransmissionException, OperationException;

    void set(String targetId, Object value, HashMap<String, Object> options) throws InvalidAddressException,
            InsufficientCredentialsException, TransmissionException, OperationException;

    /**
     * The returned String is the handle unsubscribe later takes as subscriptionId; the listener
     * receives that id with each change or data notification.
     */
    String subscribe(String targetId, ReturnValueType type, boolean getAfterSubscribe, INotificationListener callback,
            HashMap<String, Object> options) throws InvalidAddressException, InsufficientCredentialsException,
            TransmissionException, OperationException;

    /**
     * Takes the id returned by subscribe and reports the outcome as a boolean.
     */
    boolean unsubscribe(String subscriptionId, HashMap<String, Object> options) throws InvalidAddressException, OperationException, TransmissionException;

    /* Object registration related methods */
    void register(String id, List<String> objectTypes, String location, boolean isVirtual, boolean isMobile, Node keyData,
            NodeList interestedServices, HashMap<String, Object> options) throws InsufficientCredentialsException,
            TransmissionException, OperationException;

    /**
     * KnowledgeAgentConnector fills this map with "id", "id-type" and "type" entries for a dynamic
     * client identity.
     */
    void setProperties(HashMap<String, Object> properties);

    /**
     * @see #register(String, List, String, boolean, boolean, Node, NodeList, HashMap)
     */
    void unregister(String id, boolean isVirtual, HashMap<String, Object> options) throws InsufficientCredentialsException, TransmissionException, OperationException;
}

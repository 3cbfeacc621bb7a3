/*
 * Stores subscriptions in a concurrent map keyed by id. Local subscriptions get an id derived from
 * a SHA-1 hash of client and address, and remote agents supply their own ids. init() starts a
 * SubscriptionDispatcher on its own thread and registers with the knowledge store, and every store
 * data change is handed to that dispatcher. dispatchDelta sends a notification envelope through
 * Networking to the client of each subscription whose pattern matches the changed address. Adding
 * or removing a single subscription notifies the ISubscriptionListener listeners, and all of a
 * client's subscriptions can be dropped with cancelSubscriptions or removeSubscriptions.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStoreListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDispatcher;
import de.tum.in.net.authone.knowledgeagent.management.listeners.ISubscriptionListener;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.NotificationOperation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

/**
 * Keeps track of all current subscriptions and their current status.
 *
 */
public class SubscriptionManager implements IKnowledgeStoreListener, ISubscriptionListener, IComponent {
	private static final Logger sLogger = Logger.getLogger(SubscriptionManager.class);
	private final ConcurrentHashMap<String, SubscriptionDescriptor> descriptors = new ConcurrentHashMap<String, SubscriptionDescriptor>();
	private final List<ISubscriptionListener> listeners = new LinkedList<ISubscriptionListener>();
	/**
	 * A single digest instance, created in the constructor, is reused by every
	 * generateSubscriptionDescriptor call.
	 */
	private MessageDigest digest;
	/**
	 * Receives every store delta through dataChanged. Its thread is started by init and stopped by
	 * shutdown.
	 */
	private final SubscriptionDispatcher dispatcher = new SubscriptionDispatcher();
	
	public SubscriptionManager() {
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// Should not happen
			sLogger.fatal("SHA1 digest not available", e);
		}
	}
	
	public void addListener(ISubscriptionListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	public void removeListener(ISubscriptionListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	public SubscriptionDescriptor generateSubscriptionDescriptor(String clientId, KnowledgeObjectAddress address) {
		// The id is the hex SHA-1 of the client id concatenated with the address string, which is
		// 40 hex characters after the "subscription" prefix. The same client and address therefore
		// always produce the same id.
		String id = Hex.encodeHexString(digest.digest((clientId + address.toString()).getBytes()));
		return new SubscriptionDescriptor("subscription" + id);
	}
	
	public void addSubscription(SubscriptionDescriptor desc) {
		// An existing subscription with the same id is replaced, and listeners are still told it
		// was added.
		descriptors.put(desc.getId(), desc);
		this.subscriptionAdded(desc.getId());
		if (sLogger.isDebugEnabled()) {
			sLogger.debug("Adding subscription for " + desc.getAddress() + " at " + desc.getClient());
		}
	}
	
	public void removeSubscription(String id) {
		descriptors.remove(id);
		// Listeners are notified even if the id was not present.
		this.subscriptionRemoved(id);
	}

	public List<SubscriptionDescriptor> getAllSubscriptions() {
		return new ArrayList<SubscriptionDescriptor>(descriptors.values());
	}

	public void register() {
		// Subscribes to store events without starting the dispatcher thread that init starts.
		AgentCore.getInstance().getKnowledgeStore().addListener(this);
	}

	/**
	 * Convenience method to add local subscriptions from inside the agent.
	 * This method allows to specify the return value type for local callbacks.
	 * 
	 * @param clientId
	 * @param address
	 * @param dataRequest
	 * @param type 
	 * @return The id under which the subscription was added
	 */
	public String addSubscription(String clientId,
			KnowledgeObjectAddress address, boolean dataRequest, ReturnValueType type) {
		// The deterministic id means repeating this call for the same client and address
		// overwrites the earlier subscription instead of adding a second one.
		SubscriptionDescriptor desc = generateSubscriptionDescriptor(clientId, address);
		desc.setClient(clientId);
		desc.setData(dataRequest);
		desc.setAddressPattern(address);
		desc.setType(type);
		this.addSubscription(desc);
		return desc.getId();
	}

	@Override
	public void dataChanged(StoreDelta data) {
		dispatcher.dataChanged(data);
	}

	@Override
	public void knowledgeObjectAdded(String id, List<String> model) {
		// We do not care
	}

	@Override
	public void knowledgeObjectUnregistered(String id) {
		// We do not care
	}

	@Override
	public void requestExecuted(String request,
			HashMap<String, Object> parameters, Exception result) {
		// We do not care.
	}

	@Override
	public void subscriptionAdded(String id) {
		// Relays to listeners in the order they were added.
		for (ISubscriptionListener listener : listeners) {
			listener.subscriptionAdded(id);
		}
	}

	@Override
	public void subscriptionInvalidated(String id) {
		for (ISubscriptionListener listener : listeners) {
			listener.subscriptionInvalidated(id);
		}
	}

	@Override
	public void subscriptionRemoved(String id) {
		for (ISubscriptionListener listener : listeners) {
			listener.subscriptionRemoved(id);
		}
	}

	public void dispatchDelta(StoreDelta delta) {
		// Matching subscriptions are collected under the lock and sent to afterwards, so network
		// sends happen outside it.
		LinkedList<SubscriptionDescriptor> descs = new LinkedList<SubscriptionDescriptor>();

		// Build list of subscription descriptors to notify
		synchronized (descriptors) {
			for (SubscriptionDescriptor d : descriptors.values()) {
				if (d.matches(delta.getAddress())) {
					descs.add(d);
				}
			}
		}
		
		if (descs.size() == 0) {
			// Returns before logging or sending anything when no subscription matches.
			return;
		}
		
		if (sLogger.isTraceEnabled()) {
			sLogger.trace("Sending notification for " + delta.getAddress());
		}

		// Send notification to all targets
		for (SubscriptionDescriptor d : descs) {
			String clientId = d.getClient();
			
			// Create envelope
			Envelope en = new Envelope();
			NotificationOperation notification = new NotificationOperation();
			en.setOperation(notification);
			// The notification carries both the subscription and the delta, so the receiver can
			// tell which subscription fired.
			notification.setData(d, delta);

			// Send envelope
			Networking.getInstance().send(en, clientId);
		}
	}

	@Override
	public String getName() {
		return "SubscriptionManager";
	}

	@Override
	public String getUIControl() {
		return null;
	}

	@Override
	public void init() {
		// Initialize dispatcher thread
		new Thread(dispatcher).start();
		// Register with the knowledge store
		AgentCore.getInstance().getKnowledgeStore().addListener(this);
	}

	@Override
	public void shutdown() {
		dispatcher.shutdown();
	}

	/**
	 * Cancel all subscriptions that are registered at the given peer/client.
	 * 
	 * @param target
	 */
	public void cancelSubscriptions(String target) {
		synchronized (descriptors) {
			// Removing entries during iteration is allowed because ConcurrentHashMap iterators are
			// weakly consistent. Listeners are not told about these removals.
			for (SubscriptionDescriptor d : descriptors.values()) {
				if (d.getClient().equals(target)) {
					d.cancel();
					descriptors.remove(d.getId());
				}
			}
		}
	}

	@Override
	public void cleanup() {
	}

	public SubscriptionDescriptor getSubscriptionDescriptor(String subscriptionId) {
		return descriptors.get(subscriptionId);
	}

	/**
	 * Registers a remote subscription with this agent.
	 * Used by other agents that register subscriptions at this agent.
	 * 
	 * @param subscriptionId
	 * @param clientId
	 * @param address
	 */
	public void addRemoteSubscription(String subscriptionId, String clientId,
			KnowledgeObjectAddress address) {
		// The caller supplies the id, and the entry is marked remote. The data flag and return
		// type are left unset.
		SubscriptionDescriptor desc = new SubscriptionDescriptor(subscriptionId);
		desc.setClient(clientId);
		desc.setRemote(true);
		desc.setAddressPattern(address);
		// Stores the entry directly instead of through addSubscription, so listeners are notified
		// but nothing is logged.
		this.descriptors.put(desc.getId(), desc);
		this.subscriptionAdded(desc.getId());
	}

	/**
	 * Removes all subscriptions registered to/with the target.
	 * 
	 * @param target
	 */
	public void removeSubscriptions(String target) {
		// Ids are collected and then removed. Unlike cancelSubscriptions, this never calls cancel
		// on a descriptor and notifies no listener.
		List<String> ids = new LinkedList<String>();
		for (SubscriptionDescriptor d : descriptors.values()) {
			if (d.getClient().equals(target)) {
				ids.add(d.getId());
			}
		}
		
		for (String i : ids) {
			descriptors.remove(i);
		}
	}
}

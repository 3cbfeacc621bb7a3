/*
 * Keeps an in-memory model keyed by exact address string. subscribe stores each listener under a
 * generated id and files that id in a per-address list for data or change notifications. set
 * stores the value, calls data subscribers with the value and then change subscribers, numbering
 * every notification from one shared counter. unsubscribe recovers the address from the id and
 * removes the id from both lists.
 */
package de.tum.in.net.authone.knowledgeagent.client.mockup;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.IVirtualObjectAdapter;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps everything in plain HashMaps with no locking, so it is meant for a single thread.
 * Listeners are called on the thread that writes. There is no agent: connecting, registering
 * and unregistering do nothing.
 */
public class MockupKnowledgeAgentConnector extends KnowledgeAgentConnector {
	/** Per address, the subscriptions that get the new value, and those that get only the change. */
	private final HashMap<String,List<String>> dataListeners = new HashMap<String, List<String>>();
	private final HashMap<String,List<String>>   notificationListeners = new HashMap<String, List<String>>();
	/**
	 * unsubscribe never removes entries here, so the map size only grows and the ids built from it
	 * don't repeat.
	 */
	private final HashMap<String, INotificationListener> subscriptions = new HashMap<String, INotificationListener>();

	/**
	 * Addresses aren't parsed, so two spellings of the same location are separate keys.
	 */
	private final HashMap<String, Object> data = new HashMap<String, Object>();

	private int notifications = 0;

	public MockupKnowledgeAgentConnector() {
		super();
	}

	@Override
	public Object get(final String address, final ReturnValueType type, final HashMap<String, Object> options)
			throws InvalidAddressException {
		// Uses containsKey rather than a null check, so a stored null is returned instead of
		// raising InvalidAddressException.
		if (data.containsKey(address)){
			return data.get(address);
		}
		throw new InvalidAddressException(InvalidAddressException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "Address " + address + " not existing", null);
	}

	@Override
	public void set(final String adress, final Object newData, final HashMap<String, Object> options)
			throws InvalidAddressException {
		// The value is stored before any listener runs, so a listener calling get sees the new
		// value.
		data.put(adress, newData);
		if (dataListeners.containsKey(adress)){
			for (final String s : dataListeners.get(adress)){
				// Pre-increment: with the counter at zero, the first notification gets id "1" and
				// the next "2", counting across all addresses.
				subscriptions.get(s).dataNotification(s, "" + ++notifications, new KnowledgeObjectAddress(adress), newData);
			}
		}
		if (notificationListeners.containsKey(adress)){
			for (final String s : notificationListeners.get(adress)){
				subscriptions.get(s).changeNotification(s, "" + ++notifications, new KnowledgeObjectAddress(adress));
			}
			return;
		}
	}

	/**
	 * @return the subscription's id, by which it is ended
	 */
	@Override
	public String subscribe(final String address, final ReturnValueType type, final boolean subscribeData,
			final INotificationListener listener, final HashMap<String, Object> options) throws InvalidAddressException {
			// For example, if two subscriptions exist, subscribing to "x" yields "x#2".
			final String id = address + "#" + subscriptions.size();
			subscriptions.put(id, listener);
			// Each subscription lands in exactly one list, chosen by subscribeData.
			if (subscribeData){
				if (!dataListeners.containsKey(address)){
					dataListeners.put(address, new ArrayList<String>());
				}
				dataListeners.get(address).add(id);
			}else{
				if (!notificationListeners.containsKey(address)){
					notificationListeners.put(address, new ArrayList<String>());
				}
				notificationListeners.get(address).add(id);
			}
		return id;
	}

	@Override
	public boolean unsubscribe(final String subscriptionId, final HashMap<String, Object> options) {
		// Cuts at the last '#', so addresses containing '#' survive; an id without '#' makes
		// substring throw StringIndexOutOfBoundsException.
		final String address = subscriptionId.substring(0, subscriptionId.lastIndexOf('#'));
		if (dataListeners.containsKey(address)){
			dataListeners.get(address).remove(subscriptionId);
		}
		if (notificationListeners.containsKey(address)){
			notificationListeners.get(address).remove(subscriptionId);
		}
		// Returns true whether or not the id was found.
		return true;
	}

	@Override
	public void connect(final HashMap<String, Object> options) {
	}

	@Override
	public void disconnect() {
	}

	/**
	 * Sending, adapter and property settings are ignored as well.
	 */
	@Override
	public void sendEnvelope(final Envelope envelope, final Socket socket) {
	}

	@Override
	public void setVirtualObjectAdapter(final IVirtualObjectAdapter callback) {
	}

	@Override
	public void register(final String id, final List<String> objectTypes, final String location, final boolean isVirtual,
			final boolean isMobile, final Node keyData, final NodeList interestedServices, final HashMap<String, Object> options)
			throws InsufficientCredentialsException {
	}

	@Override
	public void setProperties(final HashMap<String, Object> properties) {
	}

	@Override
	public void unregister(final String id, final boolean isVirtual, final HashMap<String, Object> options) {
	}
}

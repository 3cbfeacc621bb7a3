package de.tum.in.net.authone.knowledgeagent.client.mockup;

import de.tum.in.net.authone.knowledgeagent.client.IModelListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.common.exceptions.InvalidAddressException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps everything in plain HashMaps with no locking, so it is meant for a single thread.
 * Listeners are called on the thread that writes.
 */
public class MockupKnowledgeAgentConnector extends KnowledgeAgentConnector {
	private final HashMap<String,List<IModelListener>> dataListeners = new HashMap<String, List<IModelListener>>();
	private final HashMap<String,List<IModelListener>>   notificationListeners = new HashMap<String, List<IModelListener>>();

	private final HashMap<String, Object> data = new HashMap<String, Object>();

	public MockupKnowledgeAgentConnector() {
		super();
	}

	@Override
	public Object get(final String address) throws InvalidAddressException,
			InsufficientCredentialsException {
		if (data.containsKey(address)){
			return data.get(address);
		}
		// A stored null still counts as an existing address; only an address that was never set
		// throws.
		throw new InvalidAddressException(address, "Address not existing");
	}

	@Override
	public void set(final String adress, final Object newData)
			throws InvalidAddressException, InsufficientCredentialsException {
		// Any address is accepted and created on first write, so set never throws here.
		data.put(adress, newData);

		if (dataListeners.containsKey(adress)){
			// Data listeners are called before notification listeners; a listener that subscribes
			// during the callback causes a ConcurrentModificationException.
			for (final IModelListener l : dataListeners.get(adress)){
				l.dataChanged(adress, newData);
			}
		}

		if (notificationListeners.containsKey(adress)){
			for (final IModelListener l : notificationListeners.get(adress)){
				l.modelChanged(adress);
			}
			return;
		}
	}

	@Override
	public boolean subscribe(final String address, final boolean subscribeData,
			final IModelListener listener) throws InvalidAddressException, InsufficientCredentialsException {
			// Registering the same listener twice makes it fire twice per change.
			if (subscribeData){
				if (!dataListeners.containsKey(address)){
					dataListeners.put(address, new ArrayList<IModelListener>());
				}
				dataListeners.get(address).add(listener);
			}else{
				if (!notificationListeners.containsKey(address)){
					notificationListeners.put(address, new ArrayList<IModelListener>());
				}
				notificationListeners.get(address).add(listener);
			}
		return true;
	}

	@Override
	public boolean unsubscribe(final String address, final IModelListener listener) throws InvalidAddressException {
		if (dataListeners.containsKey(address)){
			// Removes one occurrence from each map; empty lists stay in the map.
			dataListeners.get(address).remove(listener);
		}
		if (notificationListeners.containsKey(address)){
			notificationListeners.get(address).remove(listener);
		}
		// Always true, even when the listener was never registered.
		return true;
	}

}

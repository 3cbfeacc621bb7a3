/*
 * Queues knowledge store change deltas and hands them, in arrival order, to the subscription
 * manager on the thread running run. dataChanged and run share the list and use it as the monitor
 * for wait and notify; shutdown only sets a flag checked between deltas.
 */
package de.tum.in.net.authone.knowledgeagent.management.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStoreListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple dispatcher, just executing all exported Knowledge Store
 * changes using the subscription manager.
 */
public class SubscriptionDispatcher implements Runnable, IKnowledgeStoreListener {

	private boolean shutdown = false;
	/**
	 * Producers append at the tail and the loop removes from the head, both while holding this
	 * list's monitor.
	 */
	private List<StoreDelta> deltas = new LinkedList<StoreDelta>();

	@Override
	public void run() {
		while (!shutdown) {
			StoreDelta d = null;
			synchronized (deltas) {
				if (deltas.isEmpty()) {
					try {
						deltas.wait();
					} catch (InterruptedException e) {						
					}
				}
				// the wait may end without a new delta (interrupt or spurious wakeup)
				d = deltas.isEmpty() ? null : deltas.remove(0);
			}
			if (d != null) {
				// Dispatch happens outside the lock, so new deltas can be queued while subscribers
				// are served.
				AgentCore.getInstance().getManagement().getSubscriptionManager().dispatchDelta(d);
			}
		}
		shutdown = true;
	}

	@Override
	public void dataChanged(StoreDelta data) {
		synchronized (deltas) {
			deltas.add(data);
			deltas.notifyAll();
		}
	}

	@Override
	public void knowledgeObjectAdded(String id, List<String> model) {}

	@Override
	public void knowledgeObjectUnregistered(String id) {}

	@Override
	public void requestExecuted(String request, HashMap<String, Object> parameters, Exception result) {}

	public void shutdown() {
		shutdown = true;
	}
}

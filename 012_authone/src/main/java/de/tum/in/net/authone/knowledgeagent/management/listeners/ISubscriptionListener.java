package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Invalidation is reported separately from removal, and subscriptions are passed as String
 * references.
 */
public interface ISubscriptionListener {

	/**
	 * Called when subscriptions are added
	 * @param subscription Reference to the subscription
	 */
	public void subscriptionAdded(String subscription);
	
	/**
	 * Called when subscriptions are removed
	 * @param subscription Reference to the subscription
	 */
	public void subscriptionRemoved(String subscription);
	
	/**
	 * Called when a subscription was invalidated and a local resubscribe is in order
	 * @param subscription Reference to the subscription
	 */
	public void subscriptionInvalidated(String subscription);
	
}

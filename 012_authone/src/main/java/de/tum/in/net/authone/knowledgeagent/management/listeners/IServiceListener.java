package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Lifecycle events for a service, keyed by its name: added, ready, down and removed. A down
 * service is distinct from a removed one.
 */
public interface IServiceListener {

	/**
	 * Called whenever a new service is registered
	 * @param serviceName The name of the service
	 */
	public void serviceAdded(String serviceName);
	
	/**
	 * Called whenever an existing service signals its readiness
	 * @param serviceName The name of the service
	 */
	public void serviceReady(String serviceName);
	
	/**
	 * Called whenever a service becomes unavailable (e.g., because the process is
	 * shut down)
	 * @param serviceName The name of the service
	 */
	public void serviceDown(String serviceName);
	
	/**
	 * Called when a service is removed from the register.
	 * @param serviceName The name of the service
	 */
	public void serviceRemove(String serviceName);
	
}

package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;

/**
 * An agent looking for a group broadcasts "discovery"; each agent that hears it registers the
 * sender and answers with a "discovery-offer", which the sender's integration manager takes up
 * by joining the offering agent.
 */
public class DiscoveryOperation extends ManagementOperationBase {

	public DiscoveryOperation() {
		super("discovery", "discovery-offer");
	}

	@Override
	public void execute() {
		// The sender is registered before the offer is built.
		registerSender();
		// The operation is marked executed before it switches to the response.
		executed = true;
		setResponse();
	}

	@Override
	public void postProcess() {
		// The offering agent is registered before the integration manager takes up its offer.
		registerSender();
		AgentCore.getInstance().getNetworking().getIntegrationManager().handleDiscovery(envelope);
	}

	@Override
	public IOperation newInstance() {
		return new DiscoveryOperation();
	}
}

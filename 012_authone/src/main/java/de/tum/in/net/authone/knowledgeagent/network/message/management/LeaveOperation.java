package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;

/**
 * An agent that shuts down tells the group; each agent removes it and its knowledge objects.
 */
public class LeaveOperation extends ManagementOperationBase {

	public LeaveOperation() {
		super("leave", "leave-ack");
	}

	@Override
	public void execute() {
		// Removes the agent by its header agent-id. registerSender is not called, so a leaving
		// agent that was unknown is never added.
		AgentCore.getInstance().getManagement().removeAgent(getSender());
		executed = true;
		setResponse();
	}

	@Override
	public IOperation newInstance() {
		return new LeaveOperation();
	}
}

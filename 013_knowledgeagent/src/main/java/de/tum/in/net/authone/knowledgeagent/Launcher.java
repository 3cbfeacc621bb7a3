package de.tum.in.net.authone.knowledgeagent;

import de.tum.in.net.authone.knowledgeagent.common.PropertyIdentifier;
import de.tum.in.net.authone.knowledgeagent.home.GatewayExtension;

import org.apache.log4j.BasicConfigurator;

/**
 * Entry point that starts the knowledge agent
 */
public class Launcher {
	public static void main(String[] args){
		// Log4j has to be configured before AgentCore is built, because its constructor already
		// logs.
		BasicConfigurator.configure();
		AgentCore agent = new AgentCore();
	    new Thread(agent).start();
	    // in home gateway mode the agent answers the discovery requests of home devices
	    if (agent.getPropertyHandler().getProperty(PropertyIdentifier.pHomeGateway, null) != null) {
	    	new GatewayExtension().init();
	    }
	}
}

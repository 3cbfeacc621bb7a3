package de.tum.in.net.authone.knowledgeagent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The second agent of {@link JoinTest}, in a process of its own: started by the launcher, and shut
 * down (so that it leaves the group) when a line arrives on its input.
 */
public class PeerAgent {

	public static void main(String[] args) throws Exception {
		Launcher.main(args);
		// Blocks until a line arrives or the input ends; either way the agent is destroyed.
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		AgentCore.destroyAgent();
		// Leaves the shutdown a second before System.exit ends every remaining thread.
		Thread.sleep(1000);
		System.exit(0);
	}
}

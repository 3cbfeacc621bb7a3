/*
 * Provides an extension whose name and UI control are both null, whose unload does nothing, and
 * whose load only fetches the agent window and logs a warning when it gets none.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.monitoring.internal;

import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;
import de.tum.in.net.authone.knowledgeagent.ui.AgentUI;

import org.apache.log4j.Logger;

public class InternalMonitor implements IExtension {
	
	private static final Logger sLogger = Logger.getLogger(InternalMonitor.class);
	

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getUIControl() {
		return null;
	}

	@Override
	public void load() {
		// Calling getInstance here builds the agent window on its first call, so loading this
		// extension creates the frame as a side effect.
		AgentUI ui = AgentUI.getInstance();
		if (ui == null) {
			sLogger.warn("UI not available, this will be utterly useless!");
		}
	}

	@Override
	public void unload() {
	}

}

package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.loadgenerator;

import de.tum.in.net.authone.service.ServiceBase;

/**
 * Placeholder for the load generator service.
 * 
 */
public class LoadGeneratorService extends ServiceBase {

	/**
	 * Creates a new load generator.
	 * 
	 * @param id
	 *            The id.
	 * @param fixedID
	 *            Whether the id is fixed.
	 */
	public LoadGeneratorService(final String id, final boolean fixedID) {
		// The id and the fixed-id flag go straight to the base service.
		super(id, fixedID);
	}

	/**
	 * Nothing is registered yet, so this service offers no data.
	 */
	@Override
	public void init() {
		// TODO: Initialize lots of knowledge objects with data
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void run() {
	}

	@Override
	public String getName() {
		return "Load Generator";
	}
}

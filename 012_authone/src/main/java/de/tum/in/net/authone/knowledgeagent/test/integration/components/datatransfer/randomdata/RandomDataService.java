package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.randomdata;

import de.tum.in.net.authone.service.ServiceBase;

/**
 * Placeholder for the random data service.
 * 
 */
public class RandomDataService extends ServiceBase {

	/**
	 * Creates a new random data service.
	 * 
	 * @param id
	 *            The id.
	 * @param fixedID
	 *            Whether the id is fixed.
	 */
	public RandomDataService(final String id, final boolean fixedID) {
		// The id and the fixed-id flag go straight to the base service.
		super(id, fixedID);
	}

	/**
	 * Nothing is registered yet, so this service offers no data.
	 */
	@Override
	public void init() {
		// TODO: Initialize objects with incrementing and randomized data
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void run() {
		// Nothing to do here
	}

	@Override
	public String getName() {
		return "Random Data Generator";
	}
}

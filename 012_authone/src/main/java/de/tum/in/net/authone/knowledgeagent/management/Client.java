/*
 * Holds the fixed settings of a registered client, plus a counter of unavailability reports that
 * is safe to change from several threads.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import java.util.concurrent.atomic.AtomicInteger;

public class Client {

	/* definitions */
	public static final String sCLIENT_CLIENT = "client";
	/**
	 * Possible type strings. The constructor does not check its arguments against these values.
	 */
	public static final String sCLIENT_SERVICE = "service";
	public static final String sID_TYPE_FIXED = "fixed";
	public static final String sID_TYPE_DYNAMIC = "dynamic";

	/* definitions for the client class */
	private final String id;
	private final String clientType;
	private final String idType;
	private final boolean integrated;
	private final int port;
	private final boolean forwardRequests;
	private final String clientName;

	/**
	 * ClientRegister removes the client once this counter exceeds 3. A report that the client is
	 * available resets it to 0.
	 */
	private final AtomicInteger unavailableIncidents = new AtomicInteger(0);

	public Client(String id, String clientName, String clientType,
			String idType, boolean integrated, int port,
			boolean forwardRequests) {
		this.id = id;
		this.clientType = clientType;
		this.idType = idType;
		this.integrated = integrated;
		this.port = port;
		this.forwardRequests = forwardRequests;
		this.clientName = clientName;
	}

	public String getId() {
		return this.id;
	}

	public String getClientType() {
		return this.clientType;
	}

	public String getIdType() {
		return this.idType;
	}

	public boolean isIntegrated() {
		return this.integrated;
	}

	public int getPort() {
		return this.port;
	}

	@Override
	public String toString() {
		// For example, name "printer" with id "7" gives "printer(7)".
		return this.clientName + "(" + this.id + ")";
	}

	public boolean isForwardRequests() {
		return this.forwardRequests;
	}

	/**
	 * Returns the new count, which is 1 after the first call following creation or a reset.
	 */
	public int increaseUnavailableIncident() {
		return this.unavailableIncidents.incrementAndGet();
	}

	public void resetUnavailableIncidents() {
		this.unavailableIncidents.set(0);
	}

}

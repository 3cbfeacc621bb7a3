package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.internal.filters.FilterHandler;

import org.apache.log4j.Logger;

abstract class RequestBase {
	protected final static FilterHandler filters = new FilterHandler();
	protected final static Logger sLogger = Logger.getLogger(RequestBase.class);
	private final long entryTime;
	
	protected RequestBase(long entryTime) {
		this.entryTime = entryTime;
	}
	
	public abstract void execute() throws Exception;

	public long getEntryTime() {
		return entryTime;
	}
}

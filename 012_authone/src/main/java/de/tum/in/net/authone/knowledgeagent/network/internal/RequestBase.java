package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.internal.filters.FilterHandler;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * All requests share one FilterHandler and one logger.
 */
abstract class RequestBase {
	protected final static FilterHandler filters = new FilterHandler();
	protected final static Logger sLogger = Logger.getLogger(RequestBase.class);
	private final long entryTime;
	/** Tells apart requests that entered at the same time, in the order they were made. */
	private static final AtomicLong sCount = new AtomicLong();
	/**
	 * Set on construction, from 1 upwards, distinct across all subclasses.
	 */
	final long sequence = sCount.incrementAndGet();
	
	protected RequestBase(long entryTime) {
		this.entryTime = entryTime;
	}
	
	public abstract void execute() throws Exception;

	public long getEntryTime() {
		return entryTime;
	}
}

package de.tum.in.net.authone.knowledgeagent.network.internal;

import java.util.Comparator;

/**
 * Ordering is reversed: the later entry time sorts first, so pollFirst takes the newest request.
 */
class FIFOComparator implements Comparator<RequestBase> {
	/**
	 * {@inheritDoc} Compares their entry time
	 */
	@Override
	public int compare(final RequestBase o1, final RequestBase o2) {
		// First, compare their entry time
		if (o1.getEntryTime() < o2.getEntryTime()) {
			return 1;
		}
		if (o2.getEntryTime() < o1.getEntryTime()) {
			return -1;
		}
		// Requests of the same time keep the order they were made in; only a request compares
		// equal to itself, so the set keeps every request.
		return Long.compare(o1.sequence, o2.sequence);
	}
}

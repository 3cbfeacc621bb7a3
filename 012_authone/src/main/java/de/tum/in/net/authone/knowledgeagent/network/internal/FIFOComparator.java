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
		// Equal times compare as 0, and a TreeSet treats these as duplicates and drops the second
		// request.
		return 0;
	}
}

package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.util.Arrays;
import java.util.List;

public class ListHelper<T> {

	/**
	 * @return the list, with the elements added
	 */
	@SafeVarargs
	public final List<T> createList(List<T> list, T... elements) {
		// Changes and returns the given list itself, not a copy.
		list.addAll(Arrays.asList(elements));
		return list;
	}
}

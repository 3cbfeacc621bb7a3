/*
 * Static helpers over arrays: a membership test, adding every element to a collection, and a
 * byte-prefix test that delegates to ByteHelper.isEquals at offset zero, so a prefix longer than
 * the array gives false.
 */
package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.util.Arrays;
import java.util.Collection;

public class ArrayHelper {

	public static boolean containsElement(Object[] array, Object element) {
		return Arrays.asList(array).contains(element);
	}

	/**
	 * Adds all elements of the array to the collection.
	 */
	public static <T> void copyAll(T[] array, Collection<? super T> collection) {
		collection.addAll(Arrays.asList(array));
	}

	public static boolean startsWith(byte[] array, byte[] prefix) {
		return ByteHelper.isEquals(array, 0, prefix);
	}
}

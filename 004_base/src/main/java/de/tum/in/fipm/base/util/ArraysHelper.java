package de.tum.in.fipm.base.util;

import java.lang.reflect.Array;
import java.util.Arrays;

public class ArraysHelper <T> { 

	/**
	 * Creates a copy of an array of type T (i.e. T[]), without the indexes specified in "indexes". 
	 */
	@SuppressWarnings("unchecked")
	public T[] removeIndexes(T[] src, int[] indexes){
		// Sorts the caller's array in place. The copy loop relies on ascending order, and the
		// indexes must also be distinct and inside src.
		Arrays.sort(indexes);
		int newLength = src.length-indexes.length;
		T[] copy = null;
		if(src.getClass() == Object[].class)
			copy = (T[]) new Object[newLength];
		else
			copy = (T[]) Array.newInstance(src.getClass().getComponentType(), newLength);
		
		int prevIdx = -1;
		int destPos = 0;
		for(int i = 0; i < indexes.length;i++) {
			if(indexes[i]-prevIdx == 1) {
				// successive index: nothing lies in between to copy
				prevIdx = indexes[i];
				continue;
			}
			// Counts the elements strictly between the previous and the current index. For
			// example, prevIdx 1 and index 4 give 2.
			int length = (indexes[i]-prevIdx)-1;
			System.arraycopy(src, prevIdx+1, copy, destPos, length);
			destPos += length;
			prevIdx = indexes[i];
		}
		int length = (src.length-prevIdx)-1;
		System.arraycopy(src, prevIdx+1, copy, destPos, length);
			
		return copy;
	}

}

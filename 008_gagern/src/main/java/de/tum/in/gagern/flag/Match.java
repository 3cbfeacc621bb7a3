/*
 * Records that a word occurs at a half-open span of a sequence, from start up to but not including
 * start+length. Such records are ordered by start, then end, then the matched object.
 */
package de.tum.in.gagern.flag;

public class Match<T extends Comparable<? super T>> {

    private final int start, length;
    private final T object;

    public Match(int start, int length, T object) {
        this.start = start;
        this.length = length;
        this.object = object;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public int getEnd() {
        // Exclusive end: start 2 with length 3 gives 5.
        return start+length;
    }

    public T getObject() {
        return object;
    }

    public int compareTo(Match<T> other) {
        if (getStart() != other.getStart())
            return getStart() - other.getStart();
        if (getEnd() != other.getEnd())
            return getEnd() - other.getEnd();
        return getObject().compareTo(other.getObject());
    }

}

/*
 * Test on one element, returning true to accept it.
 */
package de.tum.in.gagern.hornamente;

public interface Predicate<T> {
    boolean decide(T elem);
}

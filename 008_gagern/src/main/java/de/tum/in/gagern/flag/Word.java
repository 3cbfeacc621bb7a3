/*
 * A sequence of int letters, indexed from 0, comparable with other words.
 */
package de.tum.in.gagern.flag;

public interface Word extends Comparable<Word> {

    public int wordLength();

    public int wordLetter(int i);

}

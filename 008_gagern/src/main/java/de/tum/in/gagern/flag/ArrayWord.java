/*
 * Wraps an int array as a Word, keeping the given array itself rather than a copy.
 */
package de.tum.in.gagern.flag;

public class ArrayWord extends AbstractWord {

    private final int[] w;

    public ArrayWord(int[] w) {
        this.w = w;
    }

    public int wordLength() {
        return w.length;
    }

    public int wordLetter(int i) {
        return w[i];
    }

}

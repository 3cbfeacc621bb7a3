package de.tum.in.gagern.hornamente.orbifold;

import de.tum.in.gagern.flag.ArrayWord;

/**
 * Generator word of an orbifold group.
 */
class Generator extends ArrayWord {

    /**
     * Passes the parsed word array to ArrayWord; the parsing step below returns null.
     */
    Generator(String s) {
        super(str2array(s));
    }

    private static int[] str2array(String s) {
        return null;
    }
}

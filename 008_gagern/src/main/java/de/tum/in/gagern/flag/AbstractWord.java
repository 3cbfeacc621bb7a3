/*
 * Gives every Word implementation value semantics built from its length and letters alone.
 * Equality needs the same runtime class and the same letters. Ordering puts shorter words first
 * and then compares letter by letter. Text output maps letter 0 to 'a'.
 */
package de.tum.in.gagern.flag;

public abstract class AbstractWord implements Word {

    public int hashCode() {
        int code = 0;
        for (int i=0; i<wordLength(); i++) {
            // Shift, then XOR in each letter times 17; for letters {0,1} the code goes 0, then 17.
            code = (code<<1)^(17*wordLetter(i));
        }
        return code;
    }

    public boolean equals(Object obj) {
        if (obj==null ||! getClass().equals(obj.getClass()))
            return false;
        Word other = (Word) obj;
        if (wordLength() != other.wordLength()) return false;
        for (int i=0; i<wordLength(); i++) {
            if (wordLetter(i) != other.wordLetter(i))
                return false;
        }
        return true;
    }

    public int compareTo(Word other) {
        // Length decides first; after that the first differing letter decides, so {0,2} sorts
        // before {1,0}.
        if (wordLength() != other.wordLength())
            return wordLength()-other.wordLength();
        for (int i=0; i<wordLength(); i++) {
            if (wordLetter(i) != other.wordLetter(i))
                return wordLetter(i) - other.wordLetter(i);
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(wordLength());
        for (int i=0; i<wordLength(); i++) {
            sb.append((char) ('a'+wordLetter(i)));
        }
        return sb.toString();
    }

}

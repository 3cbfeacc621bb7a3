/*
 * Pairs a left side, which is the word this rule presents for matching, ordering and hashing, with
 * a replaceable right side. Equality also needs equal right sides, so rules with the same left
 * side but different right sides are distinct entries in a set.
 */
package de.tum.in.gagern.flag;

import java.util.Arrays;

public class RewriteRule extends AbstractWord {

    private final int[] lhs;

    private int[] rhs;

    public RewriteRule(int[] lhs, int[] rhs) {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public int wordLength() {
        return lhs.length;
    }

    public int wordLetter(int i) {
        return lhs[i];
    }

    public int[] getLhs() {
        return lhs;
    }

    public Word getLhsWord() {
        return this;
    }

    public int[] getRhs() {
        return rhs;
    }

    public Word getRhsWord() {
        return new ArrayWord(rhs);
    }

    public void setRhs(int[] rhs) {
        this.rhs = rhs;
    }

    public boolean equals(Object obj) {
        if (! super.equals(obj))
            return false;
        return Arrays.equals(rhs, ((RewriteRule) obj).rhs);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(lhs.length+4+rhs.length);
        for (int i=0; i<lhs.length; i++)
            sb.append((char) ('a'+lhs[i]));
        // For left side {0,1} and an empty right side, this prints "ab => ".
        sb.append(" => ");
        for (int i=0; i<rhs.length; i++)
            sb.append((char) ('a'+rhs[i]));
        return sb.toString();
    }

}

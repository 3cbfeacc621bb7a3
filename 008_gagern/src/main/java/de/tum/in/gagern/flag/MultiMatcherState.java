/*
 * One node of the MultiMatcher trie and automaton. depth is the length of the text leading to it
 * from the root, and next holds one transition per letter. fail and the inherited outputs are set
 * by the matcher's prepare step, and outputs holds the words recognized on reaching this node.
 */
package de.tum.in.gagern.flag;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

class MultiMatcherState<T> {

    private final int depth;

    private final MultiMatcherState<T>[] next;

    private MultiMatcherState<T> fail;

    /**
     * Null until the first output is added; isAccepting and addOutputs treat null as empty.
     */
    private Set<T> outputs;

    @SuppressWarnings("unchecked")
    public MultiMatcherState(int alphabetSize, int depth) {
        next = new MultiMatcherState[alphabetSize];
        this.depth = depth;
    }

    public int getDepth() { return depth; }

    public MultiMatcherState<T> getNext(int c) {
        return next[c];
    }

    public void setNext(int c, MultiMatcherState<T> state) {
        next[c] = state;
    }

    public MultiMatcherState<T> getFail() {
        return fail;
    }

    public void setFail(MultiMatcherState<T> f) {
        fail = f;
    }

    public void addOutput(T output) {
        if (outputs==null)
            outputs = new HashSet<T>(1);
        outputs.add(output);
    }

    public void addOutputs(Collection<T> coll) {
        if (coll==null)
            return;
        if (outputs==null)
            outputs = new HashSet<T>(coll);
        else
            outputs.addAll(coll);
    }

    public void removeOutput(T output) {
        outputs.remove(output);
    }

    public Collection<T> getOutputs() {
        return outputs;
    }

    public void addLoop() {
        for (int i=0; i<next.length; i++)
            if (next[i]==null)
                next[i] = this;
    }

    public boolean isAccepting() {
        return outputs!=null && !outputs.isEmpty();
    }

    public boolean isLeaf() {
        for (int i=0; i<next.length; i++)
            if (next[i]!=null)
                return false;
        return true;
    }

    /**
     * Keeps only the least output by cmp and adds the rest to weededOut when weededOut is
     * non-null; with fewer than two outputs nothing changes. For outputs {x,y,z} with y least, x
     * and z are moved out.
     */
    public void weed(Comparator<? super T> cmp, Collection<? super T> weededOut) {
        if (outputs==null || outputs.size()<2)
            return;
        T min = Collections.min(outputs, cmp);
        outputs.remove(min);
        if (weededOut != null)
            weededOut.addAll(outputs);
        outputs.clear();
        outputs.add(min);
    }

}

/*
 * Stores words in a letter trie of MultiMatcherState nodes and finds each stored word occurring in
 * a sequence. The trie is edited only in its plain form, so add, remove and weed call unprepare
 * first. Before matching, matches calls prepare, which turns the trie into a complete automaton
 * with fail links, filled-in transitions and outputs copied along fail links. unprepare undoes
 * that, and isPrepared records which form the shared graph is in.
 */
package de.tum.in.gagern.flag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A data structure allowing efficient search of multiple substrings in parallel.
 * This implementation is based on an algorithm described by Aho and Corasick.
 */
public class MultiMatcher<T extends Word> {

    private int alphabetSize;
    private MultiMatcherState<T> initialState;
    private boolean isPrepared;

    public MultiMatcher(int alphabetSize) {
        this.alphabetSize = alphabetSize;
        initialState = new MultiMatcherState<T>(alphabetSize, 0);
        isPrepared = false;
    }

    public void add(T object) {
        unprepare();
        if (object.wordLength()==0)
            throw new IllegalArgumentException();
        stateForWord(object, true).addOutput(object);
    }

    public void remove(T object) {
        unprepare();
        remove(object, 0, initialState);
    }

    /**
     * Performs the actual removal.
     * Helper method for remove, to be called the correct letters have been consumed.
     * @param object the object to remove
     * @param i position in sequence that has been consumed
     * @param state state arrived in from the last letter (and making current transition)
     * @return <code>true</code> if the caller should unlink the given <code>state</code>, <code>false</code> otherwise
     */
    private boolean remove(T object, int i, MultiMatcherState<T> state) {
        // Recursion follows the word's letters down the trie. On the way back each state reports
        // whether it is now an empty leaf, so its parent clears the link. With only "ab" stored,
        // both of its states are freed and the root's own answer is ignored.
        if (i==object.wordLength()) {
            state.removeOutput(object);
        } else {
            if (remove(object, i+1, state.getNext(object.wordLetter(i)))) {
                state.setNext(object.wordLetter(i), null);
            }
        }
        return !state.isAccepting() && state.isLeaf();
    }

    /**
     * Visits each trie state breadth-first and keeps only the least output by cmp where several
     * share one state, and so share the same letters. The others are returned.
     */
    public Collection<T> weed(Comparator<? super T> cmp) {
        unprepare();
        Collection<T> removed = new ArrayList<T>();
        Queue<MultiMatcherState<T>> queue = new LinkedList<MultiMatcherState<T>>();
        queue.add(initialState);
        while (! queue.isEmpty()) {
            MultiMatcherState<T> state = queue.remove();
            state.weed(cmp, removed);
            for (int i=0; i<alphabetSize; i++) {
                MultiMatcherState<T> next = state.getNext(i);
                if (next!=null) {
                    queue.add(next);
                }
            }
        }
        return removed;
    }

    /**
     * Adds one Match per output at each position, to matches or to a new list if matches is null.
     * With allowTail it also reports words that start inside seq but run past its end. Letters
     * must lie in 0..alphabetSize-1.
     */
    public Collection<Match<T>> matches(Word seq, boolean allowTail, Collection<Match<T>> matches) {
        prepare();
        int length = seq.wordLength();
        if (matches==null)
            matches = new ArrayList<Match<T>>();
        MultiMatcherState<T> state = initialState;
        for (int i=0; i<length; i++) {
            state = state.getNext(seq.wordLetter(i));
            if (state.isAccepting()) {
                for (T object : state.getOutputs()) {
                    int l = object.wordLength();
                    // An output of length l ending at index i starts at i+1-l; for example, length
                    // 2 at i=4 starts at 3.
                    matches.add(new Match<T>(i+1-l, l, object));
                }
            }
        }
        if (!allowTail)
            return matches;
        Queue<MultiMatcherState<T>> queue = new LinkedList<MultiMatcherState<T>>();
        queue.add(state);
        // Breadth-first over every continuation of seq, one letter per level. i is the index of
        // the letter being appended, and j counts the states left in the current level; when j
        // reaches zero, the next level begins.
        for (int i=length, j=queue.size(); ! queue.isEmpty(); ) {
            state = queue.remove();
            for (int g=0; g<alphabetSize; g++) {
                MultiMatcherState<T> next = state.getNext(g);
                // A state's depth is the length of the text it recognizes, so this is where that
                // text starts.
                int offs = i+1-next.getDepth();
                // skip state if the leftmost insertion points correspond
                // to a match of seq seen before
                if (offs >= length)
                    continue;
                queue.add(next);
                if (next.isAccepting()) {
                    for (T object : next.getOutputs()) {
                        int l = object.wordLength();
                        offs = i+1-l;
                        if (offs >= length)
                            continue;
                        matches.add(new Match<T>(offs, l, object));
                    }
                }
            }
            if (--j == 0) {
                j = queue.size();
                ++i;
            }
        }
        return matches;
    }

    private MultiMatcherState<T> stateForWord(Word word, boolean findOrAdd) {
        MultiMatcherState<T> state = initialState;
        int m = word.wordLength();
        for (int i=0; i<m; i++) {
            MultiMatcherState<T> old = state;
            int letter = word.wordLetter(i);
            state = state.getNext(letter);
            if (state==null) {
                if (findOrAdd) {
                    state = new MultiMatcherState<T>(alphabetSize, old.getDepth()+1);
                    old.setNext(letter, state);
                } else {
                    return null;
                }
            }
        }
        return state;
    }

    private void prepare() {
        if (isPrepared)
            return;
        isPrepared = true;
        // Root letters without a child now loop to the root, so each fail chain ends at a state
        // with a transition on every letter.
        initialState.addLoop();
        Queue<MultiMatcherState<T>> queue = new LinkedList<MultiMatcherState<T>>();
        for (int i=0; i<alphabetSize; i++) {
            MultiMatcherState<T> state = initialState.getNext(i);
            if (state != initialState) {
                queue.add(state);
                state.setFail(initialState);
            }
        }
        // Breadth-first order matters here: each fail target is shallower than its state, so its
        // transitions and outputs are already complete.
        while (!queue.isEmpty()) {
            MultiMatcherState<T> state = queue.remove();
            for (int i=0; i<alphabetSize; i++) {
                MultiMatcherState<T> next = state.getNext(i);
                if (next!=null) {
                    queue.add(next);
                    MultiMatcherState<T> f = state.getFail();
                    while (f.getNext(i)==null)
                        f = f.getFail();
                    next.setFail(f.getNext(i));
                    // Inherits the fail state's outputs, so stored words that are suffixes of this
                    // state's text are reported here too.
                    next.addOutputs(next.getFail().getOutputs());
                } else {
                    // A missing transition copies the fail state's transition, which is already
                    // filled in.
                    state.setNext(i, state.getFail().getNext(i));
                }
            }
        }
    }

    private void unprepare() {
        if (! isPrepared)
            return;
        isPrepared = false;
        Queue<MultiMatcherState<T>> queue = new LinkedList<MultiMatcherState<T>>();
        queue.add(initialState);
        while (!queue.isEmpty()) {
            MultiMatcherState<T> state = queue.remove();
            Collection<T> outputs = state.getOutputs();
            if (outputs!=null) {
                // Own outputs have length equal to the depth; shorter ones were copied from fail
                // states by prepare.
                for (Iterator<T> i = outputs.iterator(); i.hasNext(); )
                    if (i.next().wordLength() < state.getDepth())
                        i.remove();
            }
            for (int c=0; c<alphabetSize; c++) {
                MultiMatcherState<T> next = state.getNext(c);
                // Trie edges go exactly one level deeper, while filled-in transitions, including
                // the root's loops, reach no deeper and are cleared.
                if (next.getDepth()>state.getDepth())
                    queue.add(next);
                else
                    state.setNext(c, null);
            }
        }
    }

}

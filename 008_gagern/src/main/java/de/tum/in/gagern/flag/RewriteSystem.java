package de.tum.in.gagern.flag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Infrastructure for word rewriting systems.
 * This allows to maintain a collection of rewriting rules over a given alphabet.
 * You can add rules and rewrite words.
 * The rewriting system can also generate an equivalent confluent system.
 */
public class RewriteSystem {

    private static boolean DEBUG = true;

    private int alphabetSize;
    private List<RewriteRule> rules;
    private MultiMatcher<RewriteRule> matcher;

    public RewriteSystem(int alphabetSize) {
        this.alphabetSize = alphabetSize;
        rules = new LinkedList<RewriteRule>();
        matcher = new MultiMatcher<RewriteRule>(alphabetSize);
    }

    public void addRule(RewriteRule rule) {
        // Only matches covering the full rule length are rules with the same left side.
        Collection<Match<RewriteRule>> matches = matcher.matches(rule, false, null);
        for (Match<RewriteRule> m : matches) {
            if (m.getLength() != rule.wordLength())
                continue;
            // there is already such a rule, maybe the existing rule can be improved
            RewriteRule old = m.getObject();
            Word oldRhs = old.getRhsWord();
            Word newRhs = rule.getRhsWord();
            // The smaller right side is kept. If it is the new rule's right side, the old rule
            // takes it, and "old rhs => new rhs" is added so the pair stays equivalent.
            if (newRhs.compareTo(oldRhs) >= 0) {
                // the new rule can be rewritten to be covered by the old rule
                if (DEBUG) System.out.println("drop " + rule + " for " + old);
                if (newRhs.compareTo(oldRhs) > 0)
                    addRule(new RewriteRule(rule.getRhs(), old.getRhs()));
            } else {
                // the new rule covers the old rule, replace RHS of old rule
                RewriteRule oldReplacement = new RewriteRule(old.getRhs(), rule.getRhs());
                if (DEBUG) System.out.println("change " + old + " to " + rule);
                // The rule is changed in place; its left side is unchanged, so its place in the
                // matcher stays valid.
                old.setRhs(rule.getRhs());
                // and add modified old rule as new rule
                addRule(oldReplacement);
            }
            return;
        }
        if (DEBUG) System.out.println("add rule " + rule);
        rules.add(rule);
        matcher.add(rule);
    }

    /**
     * Converts <code>letters</code> to the normalized form
     * (with regard to the current set of rules).
     * The following postconditions hold:
     * <ol>
     * <li><code>letters</code> will not be changed; a new array
     *     is allocated only if some rule is applicable.</li>
     * <li>The result is <code>letters</code> itself iff no rule is applicable.</li>
     * </ol>
     * Test whether the word is currently in normalized form
     * by testing whether the result is identical to the argument.
     * @param letters the characters forming the word to normalize
     * @return an array containing the normalized version of the word.
     */
    public int[] rewrite(int[] letters) {
        return rewriteWithout(null, letters);
    }

    /**
     * Applies rules repeatedly, skipping the given rule by identity, until none applies. Each step
     * fires the leftmost, then shortest, match.
     */
    private int[] rewriteWithout(RewriteRule rule, int[] letters) {
        List<Match<RewriteRule>> matches = new ArrayList<Match<RewriteRule>>();
        while (true) {
            matches.clear();
            ArrayWord word = new ArrayWord(letters);
            matcher.matches(word, false, matches);
            Match<RewriteRule> sel = null;
            for (Match<RewriteRule> m : matches) {
                if (m.getObject() == rule)
                    continue;
                if (sel==null || sel.compareTo(m)>0)
                    sel = m;
            }
            if (sel==null) {
                // no more rules applicable
                return letters;
            }
            // change letters according to rule fired
            letters = apply(sel.getObject(), letters, sel.getStart());
        }
    }

    public void makeConfluent() {
        do {
            if (DEBUG) dump("Phase 1: ");
            shortcuts();
            if (DEBUG) dump("Phase 2: ");
            removeRedundancy();
            if (DEBUG) dump("Phase 3: ");
        } while (criticalPairs());
        if (DEBUG) dump("finished: ");
    }

    /**
     * Makes all right sides reduced.
     * This is a preparation step, which makes all right sides
     * normalized with regard to the current rules.
     */
    private void shortcuts() {
        for (RewriteRule rule : rules) {
            int[] rhs = rule.getRhs();
            int[] newRhs = rewrite(rhs);
            // Reference comparison works because rewrite returns its argument unchanged when
            // nothing applies.
            if (rhs != newRhs) {
                if (DEBUG) System.out.print("shortcut: " + rule);
                rule.setRhs(newRhs);
                if (DEBUG) System.out.println("  --->  " + rule);
            }
        }
    }

    /**
     * Removes redundancies.
     * The algorithm reduces the LHS of each rule using all other rules.
     * If this results in the RHS of the rule,
     * the rule in question is redundant and can be removed.
     */
    private void removeRedundancy() {
        for (Iterator<RewriteRule> i = rules.iterator(); i.hasNext(); ) {
            RewriteRule rule = i.next();
            // The rule itself is excluded; otherwise its own left side would always reduce to its
            // right side.
            int[] normalized = rewriteWithout(rule, rule.getLhs());
            if (Arrays.equals(normalized, rule.getRhs())) {
                // generated path equals rule, so rule is redundant
                i.remove();
                // Removal from the matcher must go along with removal from the list, or the rule
                // would still fire during rewriting.
                matcher.remove(rule);
                if (DEBUG) System.out.println("redundant: " + rule);
            }
        }
    }

    /**
     * Resolve critical pairs.
     * Looks for overlaps of the LHS of rule.
     * If no applications of the same rule overlap,
     * this inner overlap is ignored.
     * Otherwise all applications to the overlaped snipped
     * are compared, and if the results differ, a new rule
     * is formed.
     */
    private boolean criticalPairs() {
        List<Match<RewriteRule>> matches = new ArrayList<Match<RewriteRule>>();
        List<RewriteRule> newRules = new ArrayList<RewriteRule>();
        for (RewriteRule rule : rules) {
            // look for applications of rules
            // which start somewhere inside of LHS
            matches.clear();
            // Tail matches also find rules whose left side starts inside this rule's left side and
            // runs past its end.
            matcher.matches(rule, true, matches);
            if (matches.size()==1)
                // we only got a single match,
                // starting and ending at the beginning
                // this must be rule with itself
                continue;
            for (Match<RewriteRule> match : matches) {
                // compare LHS of rule and LHS of match
                RewriteRule other = match.getObject();
                if (other==rule && match.getStart()==0) {
                    // this match corresponds to normal self-overlap
                    continue;
                }
                int[] lhs1 = rule.getLhs();
                int[] rhs1 = rule.getRhs();
                int[] lhs2 = other.getLhs();
                int[] rhs2 = other.getRhs();
                int[] toRed = null;
                int[] toNorm = null;
                if (match.getEnd() <= rule.wordLength()) {
                    // match lies completely inside LHS of rule
                    toRed = rhs1;
                    toNorm = apply(other, lhs1, match.getStart());
                } else {
                    // match extends beyond the right end of LHS of rule
                    int offs = rule.wordLength() - match.getStart();
                    // This is rule applied first: rhs1 followed by the part of lhs2 past the
                    // overlap.
                    toRed = new int[rhs1.length + lhs2.length - offs];
                    System.arraycopy(rhs1, 0, toRed, 0, rhs1.length);
                    System.arraycopy(lhs2, offs, toRed, rhs1.length, lhs2.length-offs);
                    // This is other applied first: lhs1 without the overlap, followed by rhs2.
                    toNorm = new int[lhs1.length + rhs2.length - offs];
                    System.arraycopy(lhs1, 0, toNorm, 0, lhs1.length - offs);
                    System.arraycopy(rhs2, 0, toNorm, lhs1.length - offs, rhs2.length);
                }
                int[] red = rewrite(toRed);
                int[] norm = rewrite(toNorm);
                if (Arrays.equals(red, norm)) {
                    // rewriting the two overlaps results in the same normalized form
                    continue;
                }
                // add a new rule that resolves the critical pair
                RewriteRule newRule;
                // The new rule always rewrites to the smaller word under Word order: shorter
                // first, then by letters.
                if (new ArrayWord(red).compareTo(new ArrayWord(norm)) < 0)
                    newRule = new RewriteRule(norm, red);
                else
                    newRule = new RewriteRule(red, norm);
                newRules.add(newRule);
                if (DEBUG) System.out.println("pair: " + rule + "  &  " + other + "  --->  " + newRule);
            }
        }
        // New rules are added only after the loop, because adding them during it would change
        // rules while it is being iterated.
        if (newRules.isEmpty())
            return false;
        for (RewriteRule newRule : newRules)
            addRule(newRule);
        return true;
    }

    private int[] apply(RewriteRule rule, int[] word, int start) {
        int[] lhs = rule.getLhs();
        int[] rhs = rule.getRhs();
        // The result is the word with the left side at start replaced by the right side; for
        // example length 5, lhs 2 and rhs 0 give 3.
        int[] result = new int[word.length - lhs.length + rhs.length];
        System.arraycopy(word, 0, result, 0, start);
        System.arraycopy(rhs, 0, result, start, rhs.length);
        System.arraycopy(word, start+lhs.length,
                result, start+rhs.length,
                word.length - (start+lhs.length));
        return result;
    }

    public void dump(String prefix) {
        for (RewriteRule rule : rules)
            System.out.println(prefix + rule);
    }

    public static void main(String[] args) {
        int[][] lhss = new int[][] {
                {0, 0},
                {1, 1},
                {2, 2},
                {0, 1, 0, 1},
                {1, 2, 1, 2, 1, 2},
                {2, 0, 2, 0, 2, 0, 2, 0}
        };
        int[] rhs = new int[0];
        RewriteSystem sys = new RewriteSystem(3);
        for (int i=0; i<lhss.length; i++) {
            RewriteRule rule = new RewriteRule(lhss[i], rhs);
            System.out.println("init: " + rule);
            sys.addRule(rule);
        }
        sys.makeConfluent();
    }
}

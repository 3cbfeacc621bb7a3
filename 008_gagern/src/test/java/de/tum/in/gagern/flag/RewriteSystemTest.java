package de.tum.in.gagern.flag;

import static org.junit.Assert.*;

import org.junit.Test;

public class RewriteSystemTest {
    /** The (2,3,4) triangle group: completion gives every word its shortest normal form. */
    @Test
    public void completionNormalizesWords() {
        // Letters 0, 1, 2 stand for a, b, c. The rules say a², b², c², (ab)², (bc)³ and (ca)⁴ are
        // the identity.
        int[][] lhss = { {0, 0}, {1, 1}, {2, 2}, {0, 1, 0, 1}, {1, 2, 1, 2, 1, 2}, {2, 0, 2, 0, 2, 0, 2, 0} };
        RewriteSystem sys = new RewriteSystem(3);
        for (int[] lhs : lhss)
            sys.addRule(new RewriteRule(lhs, new int[0]));
        sys.makeConfluent();
        // From (ab)² = 1 and a² = b² = 1 follows ba = ab; the normal form is ab.
        assertArrayEquals(new int[] {0, 1}, sys.rewrite(new int[] {1, 0}));
        assertArrayEquals(new int[0], sys.rewrite(new int[] {2, 1, 2, 1, 2, 1}));
        // c a c a c a = a c (from (ca)^4 = 1), whatever order the rules were found in
        assertArrayEquals(sys.rewrite(new int[] {0, 2}), sys.rewrite(new int[] {2, 0, 2, 0, 2, 0}));
        int[] normal = sys.rewrite(new int[] {0, 1});
        // assertSame requires the very same array back, not just equal contents.
        assertSame("a normal form is returned as it is", normal, sys.rewrite(normal));
    }
}

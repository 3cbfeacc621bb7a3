package de.tum.in.gagern.hornamente.orbifold;

/**
 * Stores the angles and generators of a group, together with a score
 * and a hash code.
 */
class Group {
    private int[] angles;
    private Generator[] generators;
    private int hash, score;

    private static final int GENERATOR_WEIGHT = 5;
    private static final int ANGLE_WEIGHT = 12;
    private static final int ZERO_ANGLE_WEIGHT = 60;
    private static final int RIGHT_ANGLE_WEIGHT = 0;

    public Group(int[] angles, Generator[] generators) {
        this.angles=angles;
        this.generators=generators;
        score();
        hash();
    }

    /** Calculate a score from the number of generators, the angles
     and the word lengths of the generators.*/
    private int score() {
        // Fewer generators, shorter words and right angles give a lower score, so lower scores
        // mean simpler presentations.
        score = generators.length*GENERATOR_WEIGHT;
        for (int i = 0 ; i < angles.length ; i++) {
            if (angles[i]==0) {
                // A zero angle costs 60, more than any angle up to 4 (4*12=48).
                score+=ZERO_ANGLE_WEIGHT;
            } else if (angles[i]==2) {
                score+=RIGHT_ANGLE_WEIGHT;
            } else {
                // For example, an angle of 3 adds 36 and an angle of 5 adds 60.
                score+=angles[i]*ANGLE_WEIGHT;
            }
        }
        for (int i = 0 ; i < generators.length ; i++) {
            score+=generators[i].wordLength();
        }
        return score;
    }

    /** Calculate the hash code from the angles and generators. */
    private int hash() {
        // The hash is fixed at construction, so the angle and generator arrays must not be changed
        // afterwards, or hashCode and equals will disagree.
        hash=0;
        for (int i = 0 ; i < angles.length ; i++) {
            // The multiplication binds tighter than the XOR, so this is (13*hash)^angle and order
            // matters: {2,3} gives 23, {3,2} gives 37.
            hash=13*hash^angles[i];
        }
        for (int i = 0 ; i < generators.length ; i++) {
            hash=7*hash^generators[i].hashCode();
        }
        return hash;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o==null || !(o instanceof Group)) {
            return false;
        }

        Group x = (Group)o;
        // Groups of different sizes are rejected early; order matters, so the same angles in
        // another order are unequal.
        if (x.angles.length!=angles.length ||
            x.generators.length!=generators.length) {
            return false;
        }

        // Compare everything.
        for (int i = 0 ; i < angles.length ; i++) {
            if (angles[i]!=x.angles[i]) {
                return false;
            }
        }
        for (int i = 0 ; i < generators.length ; i++) {
            if (!generators[i].equals(x.generators[i])) {
                return false;
            }
        }

        return true;
    }

}

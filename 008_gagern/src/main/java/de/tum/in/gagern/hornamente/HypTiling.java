package de.tum.in.gagern.hornamente;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tiling of the Poincare disc by a triangle with angles pi/n0, pi/n1, pi/n2 (0 standing for
 * an angle of 0, a vertex at infinity) and its images under the reflections in its edges.
 *
 * <p>Edge i of the master triangle is the mirror of the letter 'a'+i; vertex k joins edges k and
 * k+1 (mod 3) and has the angle pi/n<sub>k</sub>. The word of a triangle names the reflections
 * whose product maps the master onto it. The triangles are generated outward from the master
 * until they become smaller than {@link #MIN_SIZE}.</p>
 *
 * <p>Computations use the hyperboloid model: a point is a vector of R<sup>2,1</sup>
 * (form x1y1+x2y2-x3y3), a mirror a unit normal, an isometry a Lorentz matrix.</p>
 */
public class HypTiling {

    /** Triangles with a smaller Euclidean diameter in the unit disc are left out. */
    static final double MIN_SIZE = 0.004;
    /** Upper bound on the number of triangles. */
    static final int MAX_TRIANGLES = 200000;
    /** Edges shorter than this are left out of the PostScript output. */
    private static final double PS_MIN_EDGE = 0.01;
    /** Number of computed tilings kept by {@link #store()}. */
    private static final int CACHE_SIZE = 3;

    /**
     * Access order (true) makes every get count as a use, so with more than CACHE_SIZE entries the
     * least recently used tiling is dropped.
     */
    private static final Map<String, HypTiling> cache = new LinkedHashMap<String, HypTiling>(4, .75f, true) {
            @Override protected boolean removeEldestEntry(Map.Entry<String, HypTiling> e) {
                return size() > CACHE_SIZE;
            }
        };

    /**
     * A copy, so changing the caller's array does not change the tiling.
     */
    private final int[] angles;
    /** Unit normals of the master's mirrors. */
    final double[][] normals = new double[3][];
    /** Master vertices in R<sup>2,1</sup> (light-like for vertices at infinity). */
    final double[][] masterVertices = new double[3][];
    final double[] masterCentre;
    private final double[][] reflections = new double[3][];
    private final HypTrafo[] reflectionTrafos = new HypTrafo[3];
    private final List<HypTriangle> triangles = new ArrayList<HypTriangle>();
    /**
     * Triangles keyed by the disc cell that holds their centre; see cell().
     */
    private final Map<Long, List<HypTriangle>> index = new HashMap<Long, List<HypTriangle>>();
    /** For each mirror, the lowest mirror it is conjugate to through an odd angle. */
    private final int[] mirrorClass = { 0, 1, 2 };
    /**
     * Indexed [0 Poincare, 1 Klein][mirror] and filled lazily.
     */
    private final Shape[][] grids = new Shape[2][3];

    private HypTriangle[] orbit0;
    private HypTriangle[] representatives;

    /**
     * Returns the tiling for the three angle parameters, the one kept by {@link #store()} if
     * there is one.
     *
     * @throws IllegalArgumentException if the triangle is not hyperbolic
     */
    public static HypTiling getInstance(int n0, int n1, int n2) {
        return getInstance(new int[] { n0, n1, n2 });
    }

    public static HypTiling getInstance(int[] n) {
        HypTiling t;
        synchronized (cache) {
            // The key is the array text, e.g. "[2, 3, 7]".
            t = cache.get(Arrays.toString(n));
        }
        // A new tiling is not cached until store() is called, and it is built outside the lock, so
        // two threads may each build the same one.
        if (t == null)
            t = new HypTiling(n);
        // Even a cached tiling is reset to the trivial group here: each triangle is its own orbit,
        // and only the master is in orbit 0.
        t.defineGroup(new ArrayList<String>());
        return t;
    }

    /** Keeps this tiling, so that asking for the same angles again needs no new computation. */
    public void store() {
        synchronized (cache) {
            cache.put(Arrays.toString(angles), this);
        }
    }

    /**
     * Tells whether three angle parameters give a hyperbolic triangle: 1/n0+1/n1+1/n2 &lt; 1,
     * where 0 stands for infinity and any other value must be at least 2.
     */
    public static boolean isValid(int[] n) {
        if (n == null || n.length != 3)
            return false;
        double sum = 0;
        for (int a : n) {
            // A 0 stands for infinity and adds nothing to the sum, so (0, 0, 0) is valid.
            if (a == 0)
                continue;
            if (a < 2)
                return false;
            sum += 1.0 / a;
        }
        // The margin rejects sums that are exactly 1 up to rounding, e.g. (2, 3, 6), which is
        // Euclidean.
        return sum < 1 - 1e-12;
    }

    public static String reverse(String word) {
        return new StringBuilder(word).reverse().toString();
    }

    private HypTiling(int[] n) {
        if (!isValid(n))
            throw new IllegalArgumentException("not a hyperbolic triangle: " + Arrays.toString(n));
        angles = n.clone();
        buildMaster();
        // An odd angle at vertex k makes mirrors k and k+1 conjugate.
        for (int k = 0; k < 3; ++k)
            if (angles[k] % 2 == 1)
                join(k, (k+1)%3);
        // Centre of the master: the mean of its vertices taken at time 1 and brought back onto the
        // hyperboloid. Triangles are found by the images of this point.
        masterCentre = normalize(add(add(scaleTime(masterVertices[0]), scaleTime(masterVertices[1])),
                                     scaleTime(masterVertices[2])));
        generate();
    }

    /** The angle parameter n<sub>i</sub> (0 for infinity). */
    public int getAngle(int i) {
        return angles[i];
    }

    /**
     * Bit i is set when the lines of mirror i are also those of another mirror, because an odd
     * angle makes the two conjugate; {@link #getGrid} then draws them together.
     */
    public int getMask() {
        int mask = 0;
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 3; ++j)
                if (i != j && mirrorClass[i] == mirrorClass[j])
                    mask |= 1 << i;
        return mask;
    }

    public List<HypTriangle> triangles() {
        return triangles;
    }

    public HypTriangle getMaster() {
        return triangles.get(0);
    }

    /**
     * The triangles whose diameter the tiling holds: one for each of m*m sample points covering
     * [-1,1]<sup>2</sup> row by row (y rows, x columns), null outside the disc or where the
     * triangle is too small.
     */
    public HypTriangle[] tileMap(int m) {
        HypTriangle[] map = new HypTriangle[m*m];
        // Samples lie at cell centres. For m = 4: c = 2 and r = 1.5, so x runs over -0.75, -0.25,
        // 0.25, 0.75.
        double c = m/2.0, r = c - 0.5;
        double[] v = new double[3];
        // Points that need more than 1000 reflections get null.
        int[] letters = new int[1000];
        for (int row = 0; row < m; ++row) {
            double y = (row - r)/c;
            for (int col = 0; col < m; ++col) {
                double x = (col - r)/c;
                double rr = x*x + y*y;
                if (rr >= 1)
                    continue;
                // Lifts the disc point to the hyperboloid up to the positive factor 1/(1-rr). Only
                // the direction matters for reduce.
                v[0] = 2*x;
                v[1] = 2*y;
                v[2] = 1 + rr;
                int k = reduce(v, letters);
                if (k < 0)
                    continue;
                double[] w = masterCentre.clone();
                // Replays the reflections in reverse on the master centre, which gives the centre
                // of the triangle holding the point.
                for (int j = k-1; j >= 0; --j)
                    reflect(w, normals[letters[j]]);
                map[row*m + col] = lookup(w);
            }
        }
        return map;
    }

    /**
     * Reflects v into the master triangle, recording the mirrors used; returns their number, or
     * -1 if that takes too long.
     */
    private int reduce(double[] v, int[] letters) {
        int k = 0;
        boolean outside = true;
        while (outside) {
            outside = false;
            for (int i = 0; i < 3; ++i) {
                // The threshold scales with v[2] because v is not normalised. Points lying on a
                // mirror are not reflected, so the loop ends.
                if (dot(v, normals[i]) > 1e-12 * v[2]) {
                    if (k == letters.length)
                        return -1;
                    reflect(v, normals[i]);
                    letters[k++] = i;
                    outside = true;
                }
            }
        }
        return k;
    }

    /** The triangle reached by a word of the letters a, b, c; null if it is not in the tiling. */
    public HypTriangle get(String word) {
        double[] w = masterCentre.clone();
        // The last letter acts first, matching the product of the reflections taken in word order.
        for (int j = word.length()-1; j >= 0; --j) {
            int i = word.charAt(j) - 'a';
            // Letters other than a, b, c give null.
            if (i < 0 || i > 2)
                return null;
            reflect(w, normals[i]);
        }
        return lookup(w);
    }

    /** The transformation that the word of reflections stands for. */
    public HypTrafo stringToNum(String word) {
        HypTrafo t = HypTrafo.getIdentity();
        // Expects only the letters a, b, c.
        for (int j = 0; j < word.length(); ++j)
            t.concatenate(reflectionTrafos[word.charAt(j) - 'a']);
        return t.normalize();
    }

    /**
     * Hyperbolic distance of a point, given in the master triangle's coordinates, from the line of
     * edge i.
     */
    public double distFromEdge(Vec2C p, int i) {
        // p is the projective pair (x, y), standing for the point z = x/y.
        Complex z = new Complex(p.x).div(p.y);
        double rr = z.absSq();
        // With the point lifted to (2z, 1+|z|²)/(1-|z|²), its product with the unit normal is the
        // sinh of the signed distance.
        double s = dot(new double[] { 2*z.r, 2*z.i, 1 + rr }, normals[i]) / (1 - rr);
        // asinh(|s|): the unsigned distance.
        return Math.log(Math.abs(s) + Math.sqrt(s*s + 1));
    }

    /**
     * Defines the group generated by the transformations of the given words and assigns every
     * triangle its orbit and domain. Orbit 0 holds the master; each orbit's first triangle (the
     * one closest to the master) lies in domain 0, and a triangle in domain d is the image of
     * that one under the group element that maps the master onto {@code getOrbit0()[d]}.
     */
    public synchronized void defineGroup(List<String> gens) {
        List<double[]> group = new ArrayList<double[]>();
        for (String w : gens) {
            double[] m = identity();
            for (int j = 0; j < w.length(); ++j)
                m = multiply(m, reflections[w.charAt(j) - 'a']);
            group.add(m);
        }
        int n = triangles.size();
        int[] root = new int[n];
        for (int a = 0; a < n; ++a)
            root[a] = a;
        // Union-find merges each triangle with its images under the generators. An image outside
        // the tiling is skipped, so near the rim one orbit may split into several.
        for (int a = 0; a < n; ++a) {
            for (double[] h : group) {
                HypTriangle u = lookup(apply(h, triangles.get(a).centre));
                if (u != null)
                    union(root, a, u.index);
            }
        }
        int[] orbitOfRoot = new int[n];
        Arrays.fill(orbitOfRoot, -1);
        List<HypTriangle> reps = new ArrayList<HypTriangle>();
        List<HypTriangle> zero = new ArrayList<HypTriangle>();
        // Triangles come in generation order, so each orbit's first triangle has the shortest
        // word. The master, at index 0, always gets orbit 0.
        for (HypTriangle t : triangles) {
            int r = find(root, t.index);
            if (orbitOfRoot[r] < 0) {
                orbitOfRoot[r] = reps.size();
                reps.add(t);
            }
            t.orbit = orbitOfRoot[r];
            if (t.orbit == 0) {
                t.domain = zero.size();
                zero.add(t);
            }
        }
        orbit0 = zero.toArray(new HypTriangle[zero.size()]);
        representatives = reps.toArray(new HypTriangle[reps.size()]);
        for (HypTriangle t : triangles) {
            if (t.orbit != 0)
                assignDomain(t);
            t.groupMember(t.orbit == 0);
        }
    }

    /**
     * Makes the given triangle the domain-0 member of its orbit. The master stays the one of orbit
     * 0, as the domains are numbered by the images of the master.
     */
    public synchronized void makeDomain0(HypTriangle t) {
        // Orbit 0 keeps the master as its domain-0 member.
        if (t.orbit <= 0)
            return;
        representatives[t.orbit] = t;
        for (HypTriangle u : triangles)
            if (u.orbit == t.orbit)
                assignDomain(u);
    }

    private void assignDomain(HypTriangle t) {
        HypTriangle rep = representatives[t.orbit];
        // h maps the orbit's representative onto t. Its image of the master names the domain, and
        // it is -1 when that image is missing or outside orbit 0.
        double[] h = multiply(t.lorentz, inverse(rep.lorentz));
        HypTriangle image = lookup(apply(h, masterCentre));
        t.domain = image == null || image.orbit != 0 ? -1 : image.domain;
    }

    public HypTriangle[] getOrbit0() {
        return orbit0;
    }

    /**
     * The lines of the tiling that are images of edge i, including those of the edges conjugate
     * to it; null if they are drawn with a lower edge. In the Klein model the lines are straight.
     */
    public synchronized Shape getGrid(int i, boolean klein) {
        // Mirrors joined to a lower one are drawn with that one.
        if (mirrorClass[i] != i)
            return null;
        int g = klein ? 1 : 0;
        if (grids[g][i] == null)
            grids[g][i] = new PoincareCircleShape(edges(i, klein, 0));
        return grids[g][i];
    }

    /** The edges of the class of mirror i, as moveto/cubic groups of 8 coordinates. */
    private float[] edges(int i, boolean klein, double minLength) {
        // At most three edges per triangle, 8 floats each; trimmed at the end.
        float[] c = new float[8 * 3 * triangles.size()];
        int pos = 0;
        PoincareLine line = new PoincareLine();
        for (HypTriangle t : triangles) {
            String w = t.toString();
            int last = w.isEmpty() ? -1 : w.charAt(w.length()-1) - 'a';
            for (int k = 0; k < 3; ++k) {
                // the edge shared with the parent is the parent's
                if (k == last || mirrorClass[k] != i)
                    continue;
                // Edge k joins vertex k+2 and vertex k, the two vertices lying on mirror k.
                int a = (k+2)%3;
                double[] v = t.vertices;
                double x1 = v[2*a], y1 = v[2*a+1], x2 = v[2*k], y2 = v[2*k+1];
                if (Math.hypot(x2 - x1, y2 - y1) < minLength)
                    continue;
                if (klein) {
                    // Poincare to Klein: p -> 2p/(1+|p|²). The line is straight there, so control
                    // points at the thirds give a straight cubic.
                    double f1 = 2 / (1 + x1*x1 + y1*y1), f2 = 2 / (1 + x2*x2 + y2*y2);
                    x1 *= f1; y1 *= f1; x2 *= f2; y2 *= f2;
                    float[] s = { (float) x1, (float) y1, (float) ((2*x1+x2)/3), (float) ((2*y1+y2)/3),
                                  (float) ((x1+2*x2)/3), (float) ((y1+2*y2)/3), (float) x2, (float) y2 };
                    System.arraycopy(s, 0, c, pos, 8);
                } else {
                    line.setLine(x1, y1, x2, y2);
                    line.getCoords(c, pos);
                }
                pos += 8;
            }
        }
        return Arrays.copyOf(c, pos);
    }

    /** Draws the lines of the three edges in the Klein model, in the given colours. */
    public void drawKleinGrid(Graphics2D g, Color c0, Color c1, Color c2) {
        Color[] colors = { c0, c1, c2 };
        for (int i = 0; i < 3; ++i) {
            Shape grid = getGrid(i, true);
            if (grid == null)
                continue;
            g.setColor(colors[i]);
            g.draw(grid);
        }
    }

    /** Writes one PostScript page showing the tiling, coloured by edge. */
    public void toPostScript(Writer w) throws IOException {
        // Puts the disc centre at (306, 396) with a radius of 280 points, with y flipped.
        w.append("gsave\n306 396 translate 280 -280 scale\n");
        w.append("0.003 setlinewidth 1 setlinecap 1 setlinejoin\n");
        // The unit circle, the boundary of the disc.
        w.append("0 setgray newpath 1 0 moveto 0 0 1 0 360 arc stroke\n");
        String[] rgb = { "1 0 0", "0 0.6 0", "0 0 1" };
        for (int i = 0; i < 3; ++i) {
            if (mirrorClass[i] != i)
                continue;
            w.append(rgb[i]).append(" setrgbcolor newpath\n");
            float[] c = edges(i, false, PS_MIN_EDGE);
            for (int p = 0; p < c.length; p += 8) {
                w.append(String.format(java.util.Locale.ROOT, "%.5f %.5f moveto %.5f %.5f %.5f %.5f %.5f %.5f curveto%n",
                                       c[p], c[p+1], c[p+2], c[p+3], c[p+4], c[p+5], c[p+6], c[p+7]));
            }
            w.append("stroke\n");
        }
        w.append("grestore\nshowpage\n");
    }

    /** A triangle standing for a transformation only, outside the tiling. */
    HypTriangle triangleFor(HypTrafo trafo) {
        return new HypTriangle(this, null, "?", trafo, null);
    }

    /**
     * A translation along the mirror of a reflection, found from the mirror's end points on the
     * circle.
     */
    static HypTrafo alongMirror(HypTrafo reflection) {
        Complex x = reflection.vec.x, y = reflection.vec.y;
        // fixed points z on the circle: y z^2 + (conj(x) - x) z - conj(y) = 0
        double s = Math.sqrt(Math.max(0, y.absSq() - x.i*x.i));
        Complex p = new Complex(s, x.i).div(y), q = new Complex(-s, x.i).div(y);
        double alpha = Math.atan2(p.i, p.r), beta = Math.atan2(q.i, q.r);
        double theta = (alpha + beta + Math.PI)/2;
        return new HypTrafo(new Complex(Math.cos(theta), Math.sin(theta)),
                            new Complex(1, Math.cos((alpha - beta)/2)));
    }

    // construction

    /**
     * Mirror normals with the Gram matrix -cos(pi/n) of the angles, built from mirror k on, where
     * k and k+1 meet at a finite angle if any pair does.
     */
    private void buildMaster() {
        // Starts at a finite angle if there is one. If all are 0, k stays 0 and the else branch
        // below is taken.
        int k = 0;
        for (int j = 0; j < 3; ++j)
            if (angles[j] != 0) {
                k = j;
                break;
            }
        int i0 = k, i1 = (k+1)%3, i2 = (k+2)%3;
        double g01 = gram(i0, i1), g02 = gram(i0, i2), g12 = gram(i1, i2);
        double[] n0 = { 1, 0, 0 }, n1, n2;
        double c1 = g02;
        // g01 is -1 only when all angles are 0, since vertex i0 then has a finite angle.
        if (g01 > -1 + 1e-12) {
            // Makes n1 a unit vector: g01² + b² = 1.
            double b = Math.sqrt(1 - g01*g01);
            n1 = new double[] { g01, b, 0 };
            double c2 = (g12 - g01*c1) / b;
            // The third component makes n2 a unit vector: c1² + c2² - z² = 1.
            n2 = new double[] { c1, c2, Math.sqrt(c1*c1 + c2*c2 - 1) };
        } else {
            // all three vertices at infinity
            n1 = new double[] { -1, 1, 1 };
            double kk = g12 + c1;
            // With kk = g12 + c1, n1·n2 = kk - c1 = g12, and c3 makes c1² + (c3+kk)² - c3² = 1.
            double c3 = (1 - c1*c1 - kk*kk) / (2*kk);
            n2 = new double[] { c1, c3 + kk, c3 };
        }
        normals[i0] = n0;
        normals[i1] = n1;
        normals[i2] = n2;
        for (int v = 0; v < 3; ++v) {
            double[] a = normals[v], b = normals[(v+1)%3];
            // the vector orthogonal to both mirrors, in the future half
            double[] x = { a[1]*(-b[2]) - (-a[2])*b[1], (-a[2])*b[0] - a[0]*(-b[2]), a[0]*b[1] - a[1]*b[0] };
            if (x[2] < 0)
                for (int j = 0; j < 3; ++j)
                    x[j] = -x[j];
            masterVertices[v] = x;
        }
        // the triangle is where all normals point away: the third mirror's side of each vertex
        if (dot(masterVertices[0], normals[2]) > 0)
            for (double[] n : normals)
                for (int j = 0; j < 3; ++j)
                    n[j] = -n[j];
        for (int i = 0; i < 3; ++i) {
            double[] n = normals[i];
            double[] m = identity();
            for (int r = 0; r < 3; ++r)
                for (int c = 0; c < 3; ++c)
                    m[3*r + c] -= 2 * n[r] * n[c] * (c == 2 ? -1 : 1);
            reflections[i] = m;
            reflectionTrafos[i] = new HypTrafo(new Complex(0, -n[2]), new Complex(-n[1], -n[0]), true).normalize();
        }
    }

    /** Gram entry of mirrors i and j: -cos of the angle at their common vertex. */
    private double gram(int i, int j) {
        // The vertex shared by mirrors i and j: i when j = i+1, else j. Expects i != j.
        int v = (j == (i+1)%3) ? i : j;
        return angles[v] == 0 ? -1 : -Math.cos(Math.PI / angles[v]);
    }

    private void generate() {
        ArrayDeque<HypTriangle> queue = new ArrayDeque<HypTriangle>();
        // The master: empty word, identity matrix.
        add(new HypTriangle(this, null, "", HypTrafo.getIdentity(), identity()));
        queue.add(getMaster());
        // Breadth first, so shorter words come first. Once MAX_TRIANGLES is reached, the rest of
        // the queue is dropped.
        while (!queue.isEmpty() && triangles.size() < MAX_TRIANGLES) {
            HypTriangle t = queue.poll();
            String w = t.toString();
            int last = w.isEmpty() ? -1 : w.charAt(w.length()-1) - 'a';
            for (int i = 0; i < 3; ++i) {
                // Reflecting in the last letter's mirror would lead back to the parent.
                if (i == last)
                    continue;
                double[] m = multiply(t.lorentz, reflections[i]);
                // A triangle already reached by another word is skipped, so each triangle appears
                // once, under the first word found.
                if (lookup(apply(m, masterCentre)) != null)
                    continue;
                HypTriangle nt = new HypTriangle(this, t, w + (char) ('a' + i),
                                                 t.getTrafo().clone().concatenate(reflectionTrafos[i]).normalize(), m);
                // Too small triangles are not queued, so nothing beyond them is reached through
                // them.
                if (nt.size() < MIN_SIZE)
                    continue;
                add(nt);
                queue.add(nt);
            }
        }
    }

    private void add(HypTriangle t) {
        t.index = triangles.size();
        triangles.add(t);
        double[] d = new double[2];
        toDisc(t.centre, d, 0);
        index.computeIfAbsent(cell(Math.floor(d[0]*CELLS), Math.floor(d[1]*CELLS)), k -> new ArrayList<HypTriangle>(1)).add(t);
    }

    /** Grid of the centre index: cells of 1/CELLS in the disc. */
    private static final double CELLS = 2000;

    private static long cell(double cx, double cy) {
        // cx goes in the high 32 bits, and cy is masked so that its sign does not spoil them. Cell
        // numbers from -2000 to 1999 fit easily.
        return ((long) cx << 32) ^ ((long) cy & 0xffffffffL);
    }

    /** The triangle whose centre is the given point, if the tiling has it. */
    private HypTriangle lookup(double[] centre) {
        double[] d = new double[2];
        toDisc(centre, d, 0);
        double cx = Math.floor(d[0]*CELLS), cy = Math.floor(d[1]*CELLS);
        double[] e = new double[2];
        // The neighbouring cells are searched too, since rounding near a cell border can put the
        // same centre in the next cell. The tolerance 1e-7 is far below the cell width of 1/2000.
        for (int dx = -1; dx <= 1; ++dx)
            for (int dy = -1; dy <= 1; ++dy) {
                List<HypTriangle> l = index.get(cell(cx + dx, cy + dy));
                if (l == null)
                    continue;
                for (HypTriangle t : l) {
                    toDisc(t.centre, e, 0);
                    if (Math.abs(e[0] - d[0]) < 1e-7 && Math.abs(e[1] - d[1]) < 1e-7)
                        return t;
                }
            }
        return null;
    }

    private void join(int i, int j) {
        int a = mirrorClass[i], b = mirrorClass[j];
        // The lowest index becomes the class of every mirror in both classes.
        int lo = Math.min(a, b), hi = Math.max(a, b);
        for (int k = 0; k < 3; ++k)
            if (mirrorClass[k] == hi)
                mirrorClass[k] = lo;
    }

    private static int find(int[] root, int a) {
        while (root[a] != a)
            a = root[a] = root[root[a]];
        return a;
    }

    private static void union(int[] root, int a, int b) {
        a = find(root, a);
        b = find(root, b);
        // the smaller index stays the root, so the master's class keeps index 0
        if (a < b)
            root[b] = a;
        else
            root[a] = b;
    }

    // vectors and Lorentz matrices of R^{2,1}

    static double dot(double[] a, double[] b) {
        return a[0]*b[0] + a[1]*b[1] - a[2]*b[2];
    }

    private static void reflect(double[] v, double[] n) {
        double s = 2 * dot(v, n);
        for (int j = 0; j < 3; ++j)
            v[j] -= s * n[j];
    }

    static double[] apply(double[] m, double[] v) {
        return new double[] {
            m[0]*v[0] + m[1]*v[1] + m[2]*v[2],
            m[3]*v[0] + m[4]*v[1] + m[5]*v[2],
            m[6]*v[0] + m[7]*v[1] + m[8]*v[2],
        };
    }

    private static double[] identity() {
        return new double[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
    }

    private static double[] multiply(double[] a, double[] b) {
        double[] m = new double[9];
        for (int r = 0; r < 3; ++r)
            for (int c = 0; c < 3; ++c)
                m[3*r + c] = a[3*r]*b[c] + a[3*r + 1]*b[3 + c] + a[3*r + 2]*b[6 + c];
        return m;
    }

    /** Inverse of a Lorentz matrix: J M^T J. */
    private static double[] inverse(double[] m) {
        double[] inv = new double[9];
        for (int r = 0; r < 3; ++r)
            for (int c = 0; c < 3; ++c)
                inv[3*r + c] = m[3*c + r] * ((r == 2) == (c == 2) ? 1 : -1);
        return inv;
    }

    private static double[] add(double[] a, double[] b) {
        return new double[] { a[0] + b[0], a[1] + b[1], a[2] + b[2] };
    }

    /** A vertex scaled to time component 1, so ideal vertices weigh like finite ones. */
    private static double[] scaleTime(double[] v) {
        return new double[] { v[0]/v[2], v[1]/v[2], 1 };
    }

    private static double[] normalize(double[] v) {
        // Needs a time-like vector. A sum of future vectors scaled to time 1 is time-like unless
        // all three are ideal and equal.
        double s = Math.sqrt(-dot(v, v));
        return new double[] { v[0]/s, v[1]/s, v[2]/s };
    }

    /** The point of the disc of a future vector (time-like or light-like). */
    static void toDisc(double[] v, double[] out, int off) {
        double kx = v[0]/v[2], ky = v[1]/v[2];
        // Klein to Poincare: k/(1+sqrt(1-|k|²)). The clamp covers light-like vectors, which go
        // onto the unit circle even when rounding makes the root slightly negative.
        double f = 1 + Math.sqrt(Math.max(0, 1 - kx*kx - ky*ky));
        out[off] = kx/f;
        out[off+1] = ky/f;
    }
}

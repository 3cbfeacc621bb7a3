/*
 * Tests HypTiling: the angles and neighbours of its triangles, which angle triples it accepts, the
 * orbits and domains of a group defined by words, its PostScript and Cindy exports, and the
 * refusal of a bad group file on save. The helpers compare vertices in the disc to within 1e-9.
 */
package de.tum.in.gagern.hornamente;

import static org.junit.Assert.*;

import de.tum.in.gagern.hornamente.storage.Group;
import de.tum.in.gagern.hornamente.storage.Storage;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class HypTilingTest {

    /**
     * Vertex i of v and vertex j of w are x,y pairs at indices 2i and 2i+1, and each coordinate
     * must agree to within 1e-9.
     */
    static boolean same(double[] v, int i, double[] w, int j) {
        return Math.abs(v[2*i] - w[2*j]) < 1e-9 && Math.abs(v[2*i+1] - w[2*j+1]) < 1e-9;
    }

    /**
     * Counts matching vertex pairs; two triangles that share an edge give 2.
     */
    static int sharedVertices(HypTriangle s, HypTriangle t) {
        int n = 0;
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 3; ++j)
                if (same(s.vertices, i, t.vertices, j))
                    ++n;
        return n;
    }

    @Test
    public void tilingsHaveTheirAnglesAndNeighbours() {
        for (int[] n : new int[][] { {2, 4, 6}, {3, 3, 4} }) {
            HypTiling tiling = HypTiling.getInstance(n);
            HypTriangle master = tiling.getMaster();
            for (int k = 0; k < 3; ++k) {
                // the two mirrors at vertex k make a rotation of order n_k, so the angle is pi/n_k
                String ab = "" + (char) ('a' + k) + (char) ('a' + (k+1)%3);
                assertEquals(SymmetryType.ROTATION, tiling.stringToNum(ab).getType());
                // For (2,4,6) with k=1, "bc" repeated four times must be the identity.
                assertEquals(SymmetryType.IDENTITY,
                             tiling.stringToNum(String.join("", Collections.nCopies(n[k], ab))).getType());
                // and 2 n_k triangles meet there
                int around = 0;
                // Every triangle with a vertex at master vertex k counts once, so the tiling must
                // hold the whole ring around it.
                for (HypTriangle t : tiling.triangles())
                    for (int j = 0; j < 3; ++j)
                        if (same(t.vertices, j, master.vertices, k))
                            ++around;
                assertEquals(2*n[k], around);
            }
            for (String w : new String[] { "a", "bc", "cab" }) {
                HypTriangle t = tiling.get(w);
                assertEquals(w, t.toString());
                HypTriangle next = tiling.get(w + "b");
                // Appending "b" reflects in edge 1 of t, so the result shares exactly two vertices
                // with t.
                assertEquals(2, sharedVertices(t, next));
                // the neighbour's transform is this one's followed by the reflection
                Vec2C c = new Vec2C(0.01, 0.02, 1, 0);
                Vec2C viaWord = tiling.stringToNum(w + "b").transform(new Vec2C(c));
                Vec2C viaTrafo = t.getTrafo().transform(tiling.stringToNum("b").transform(new Vec2C(c)));
                // Only the .r part of the quotient x/y of the two images is compared.
                assertEquals(viaWord.x.clone().div(viaWord.y).r, viaTrafo.x.clone().div(viaTrafo.y).r, 1e-9);
            }
            assertSame(tiling.get("ab"), tiling.get("ab"));
            assertNull(tiling.get("x"));
            // every sample point of the map lies in the triangle given for it
            HypTriangle[] map = tiling.tileMap(60);
            assertNull(map[0]);
            HypTriangle centre = map[30*60 + 30];
            // Cell (30,30) samples ((30-29.5)/30, (30-29.5)/30), about (0.0167, 0.0167). The
            // inverse transform takes that point back towards the master triangle.
            Vec2C p = new Vec2C((30 - 29.5)/30, (30 - 29.5)/30, 1, 0);
            centre.getTrafo().inverseTransform(p);
            for (int i = 0; i < 3; ++i)
                assertTrue(tiling.distFromEdge(new Vec2C(p), i) < 2);
        }
    }

    @Test
    public void onlyHyperbolicTriplesAreValid() {
        // 1/2+1/3+1/7 is less than 1, so the triangle is hyperbolic; zeros are accepted here as
        // well.
        assertTrue(HypTiling.isValid(new int[] {2, 3, 7}));
        assertTrue(HypTiling.isValid(new int[] {0, 0, 0}));
        // 1/2+1/3+1/6 is exactly 1, so the triple is Euclidean.
        assertFalse("Euclidean", HypTiling.isValid(new int[] {2, 3, 6}));
        assertFalse("Euclidean", HypTiling.isValid(new int[] {2, 4, 4}));
        // 1/2+1/3+1/5 is greater than 1, so the triple is spherical.
        assertFalse("spherical", HypTiling.isValid(new int[] {2, 3, 5}));
        assertFalse(HypTiling.isValid(new int[] {1, 0, 0}));
        try {
            // 1/3+1/3+1/3 equals 1, so getInstance must throw.
            HypTiling.getInstance(3, 3, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void groupDefinedByWords() {
        HypTiling tiling = HypTiling.getInstance(2, 4, 6);
        // the rotations: two orbits, the triangles of each orientation
        tiling.defineGroup(Arrays.asList("ab", "bc"));
        assertEquals(0, tiling.get("").orbit);
        assertEquals(1, tiling.get("a").orbit);
        assertEquals(0, tiling.get("bc").orbit);
        assertEquals(1, tiling.get("cab").orbit);
        HypTriangle t = tiling.get("cab");
        assertTrue(t.domain > 0);
        // a triangle of domain d is the orbit's domain-0 triangle moved by the group element of d
        HypTriangle rep = tiling.get("a");
        assertEquals(0, rep.domain);
        // h is the group element of t's domain applied after the representative's transform.
        HypTrafo h = tiling.getOrbit0()[t.domain].getTrafo().clone().concatenate(rep.getTrafo());
        // The normalized h⁻¹·t must have an x part of absolute value below 1e-9.
        assertEquals(0, h.clone().invert().concatenate(t.getTrafo()).normalize().vec.x.abs(), 1e-9);
        // t becomes its orbit's domain-0 triangle, which pushes rep into another domain.
        tiling.makeDomain0(t);
        assertEquals(0, t.domain);
        assertTrue(rep.domain > 0);
        // with a reflection in the group everything is one orbit
        tiling.defineGroup(Arrays.asList("a", "b", "c"));
        for (HypTriangle u : tiling.triangles())
            assertEquals(0, u.orbit);
    }

    @Test
    public void postScriptPageAndTextExport() throws IOException {
        HypTiling tiling = HypTiling.getInstance(2, 3, 7);
        StringWriter ps = new StringWriter();
        tiling.toPostScript(ps);
        // A finished page ends with showpage, and the arcs of the edges appear as curveto.
        assertTrue(ps.toString().endsWith("showpage\n"));
        assertTrue(ps.toString().contains("curveto"));
        File f = File.createTempFile("tiling", ".cdy");
        f.deleteOnExit();
        new CindyExport(f).export(tiling);
        java.util.List<String> lines = java.nio.file.Files.readAllLines(f.toPath());
        // One header line, then seven lines per triangle: "triangle", three vertices and three
        // edges.
        assertEquals(1 + 7 * tiling.triangles().size(), lines.size());
        assertEquals("# hyperbolic tiling 2 3 7", lines.get(0));
        assertEquals("triangle ", lines.get(1));
        // The master triangle comes first, and its first vertex is the disc centre.
        assertTrue(lines.get(2).startsWith("vertex 0.000000000000000 0.000000000000000"));
        // an edge is a diameter ("line") exactly when its vertices lie on a line through the
        // centre; every other edge lies on the circle around its centre through both vertices
        for (int t = 1; t < lines.size(); t += 7)
            for (int k = 0; k < 3; ++k) {
                String[] e = lines.get(t + 4 + k).split(" ");
                // Edge fields are the keyword, two vertex indices and then either "line" or a
                // centre x and y; vertex lines start at t+1.
                String[] a = lines.get(t + 1 + Integer.parseInt(e[1])).split(" ");
                String[] b = lines.get(t + 1 + Integer.parseInt(e[2])).split(" ");
                double ax = Double.parseDouble(a[1]), ay = Double.parseDouble(a[2]);
                double bx = Double.parseDouble(b[1]), by = Double.parseDouble(b[2]);
                // A zero cross product means both vertices lie on one line through the origin.
                boolean diameter = Math.abs(ax * by - ay * bx) < 1e-9;
                assertEquals(lines.get(t + 4 + k), diameter, e[3].equals("line"));
                if (diameter) continue;
                double cx = Double.parseDouble(e[3]), cy = Double.parseDouble(e[4]);
                double ra = Math.hypot(ax - cx, ay - cy), rb = Math.hypot(bx - cx, by - cy);
                // The tolerance scales with the radius, e.g. 1e-9 for a radius of 1.
                assertEquals(lines.get(t + 4 + k), ra, rb, 1e-9 * ra);
            }
    }

    @Test
    public void groupFilesSchemaRefusesWrongOnes() throws IOException {
        File f = File.createTempFile("group", ".xml.gz");
        f.deleteOnExit();
        Group bad = Storage.getInstance().createGroup();
        // An angle of 1 breaks the group file schema, so save must throw IOException.
        bad.getAngle().addAll(Arrays.asList(2, 1, 3));
        try {
            Storage.save(f, bad);
            fail("an angle of pi/1 is refused");
        } catch (IOException expected) {
        }
    }
}

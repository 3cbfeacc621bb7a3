package de.tum.in.gagern.hornamente;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Writes the triangles of a tiling to a text file: a header line with the angles, then for each
 * triangle a line "triangle word" followed by its three vertices ("vertex x y") and its three
 * edges ("edge i j cx cy": the hyperbolic line from vertex i to vertex j, an arc of the circle
 * centred at (cx, cy), or "edge i j line" for a straight one). Coordinates are in the unit disc.
 */
class CindyExport {
    private final File file;

    public CindyExport(File file) {
        this.file = file;
    }

    public void export(HypTiling tiling) throws IOException {
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            // Locale.ROOT always writes a decimal point, whatever the default locale.
            out.printf(Locale.ROOT, "# hyperbolic tiling %d %d %d%n",
                       tiling.getAngle(0), tiling.getAngle(1), tiling.getAngle(2));
            PoincareLine line = new PoincareLine();
            for (HypTriangle t : tiling.triangles()) {
                double[] v = t.vertices;
                out.println("triangle " + t);
                for (int k = 0; k < 3; ++k)
                    out.printf(Locale.ROOT, "vertex %.15f %.15f%n", v[2*k], v[2*k+1]);
                for (int k = 0; k < 3; ++k) {
                    // Edges run 0-1, 1-2 and 2-0.
                    int j = (k+1)%3;
                    line.setLine(v[2*k], v[2*k+1], v[2*j], v[2*j+1]);
                    // A circle centre of exactly (0, 0) is written as a straight edge.
                    if (line.circleCenterX() == 0 && line.circleCenterY() == 0)
                        out.printf(Locale.ROOT, "edge %d %d line%n", k, j);
                    else
                        out.printf(Locale.ROOT, "edge %d %d %.15f %.15f%n", k, j,
                                   line.circleCenterX(), line.circleCenterY());
                }
            }
            // PrintWriter swallows write errors, so they only show up through checkError.
            if (out.checkError())
                throw new IOException("Error writing " + file);
        }
    }
}

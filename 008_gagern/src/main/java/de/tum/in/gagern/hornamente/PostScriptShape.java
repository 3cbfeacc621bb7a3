/*
 * Writes triangles.ps with one page per pair 3 ≤ p < q ≤ 9 where 2(p+q) < pq, each page filled by
 * toPostScript of the (2,p,q) tiling.
 */
package de.tum.in.gagern.hornamente;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

class PostScriptShape {
    public static void main(String[] args) throws IOException, InterruptedException {
        Writer w = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream("triangles.ps")));
        int docNum = 0;
        for(int p=3; p<10; ++p)
            for(int q=p+1; q<10; ++q)
                if (2*(p+q)<p*q) {
                    w.append("\n").append("%%Page: (").append(Integer.toString(p))
                            .append(',').append(Integer.toString(q)).append(") ");
                    w.append(Integer.toString(++docNum)).append("\n");
                    HypTiling.getInstance(2, p, q).toPostScript(w);
                }
        w.close();
    }
}

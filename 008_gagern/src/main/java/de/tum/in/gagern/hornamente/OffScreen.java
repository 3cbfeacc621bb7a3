/*
 * Keeps a size×size image whose pixels are built from a grid three times finer, in which each cell
 * of a hyperbolic tiling is tied to its counterpart in the fundamental domain. setTiling must run
 * first: it fills map so that each fundamental-domain cell lists the output pixels of every cell
 * that shows it. loadImage, clear and the draw methods then change only a cell's stored colour and
 * add the difference to all its listed pixels, so one stroke appears in every copy of the tile.
 * The pixels array backs the image directly, so getImage shows these writes without copying.
 */
package de.tum.in.gagern.hornamente;

import java.awt.Component;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.math.BigInteger;
import java.util.Arrays;

class OffScreen {
    /** Value indicating the background color. */
    public static final int CLEAR_VALUE = 0x0E00_0000;
    
    /**
     * Each output pixel covers a 3×3 block of grid cells; a grid cell index is y*gridSize+x.
     */
    private final int gridSize, gridCells;
    private final int size;
    private final int pixelCount;
    /** Maps source coordinates onto affected output coordinates.
        null values are possible and mean that no tiling information is available */
    private final int[][] map;
    /**
     * Each entry stays the sum of the slot-0 values of all cells listed with it, in ARGB with
     * premultiplied alpha.
     */
    private final int[] pixels;
    private final BufferedImage img;
    
    private static final boolean hackOutsideFundamental = false;
    private static final boolean hackDontCopyPixels = true;
    private static final boolean hackSinglePixelOnly = false;
    
    /**
     * tiles is indexed like map; orbit0, indexed by domain number, gives the tile whose
     * transformation carries the fundamental domain onto that domain.
     */
    private HypTriangle[] tiles;
    private HypTriangle[] orbit0;
    /**
     * Output pixel where the previous draw call ended; the start of the next non-plain stroke.
     */
    private int lastX, lastY;
    
    /** Fixed point scale of the line stepping error term. */
    private static final int subPixelResolution = 1024;
    
    /**
     * The colour space comes from the peer only if it is RGB, otherwise sRGB is used; the model is
     * 32-bit ARGB with premultiplied alpha.
     */
    public OffScreen(int size, Component peer) {
        this.size = size;
        this.pixelCount = size*size;
        gridSize = 3*size;
        gridCells = gridSize * gridSize;
        map = new int[gridCells][];
        pixels = new int[pixelCount];
        ColorSpace cs = null;
        if (peer != null) {
            cs = peer.getGraphicsConfiguration().getColorModel().getColorSpace();
        }
        if (cs == null || cs.getType() != ColorSpace.TYPE_RGB) {
            cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        }
        ColorModel cm = new DirectColorModel(cs, 32,
                0x00FF_0000, 0x0000_FF00, 0x0000_00FF, 0xFF00_0000, true, Transparency.TRANSLUCENT);
        WritableRaster raster = Raster.createWritableRaster(
                cm.createCompatibleSampleModel(size, size),
                new DataBufferInt(pixels, pixelCount), null);
        img = new BufferedImage(cm, raster, false, null);
    }
    
    public void clear() {
        Arrays.fill(pixels, 0);
        // Target cells get CLEAR_VALUE as their stored colour, and every pixel they reach gets a
        // fixed cleared value, so later colour differences start from a known base; pixels no cell
        // reaches stay zero.
        for(int i=0; i!=gridCells; ++i) if (map[i]!=null) {
            map[i][0] = CLEAR_VALUE;
            for(int j=1; j!=map[i].length; ++j) {
                pixels[map[i][j]] = -0x7F000000;
            }
        }
    }
    
    public void setTiling(HypTiling hyp, HypTriangle[] tiles) {
        // tiles needs one entry per grid cell; if orbit0 or tiles is null, both are stored but map
        // is left unchanged.
        if (tiles.length!=gridCells) throw new IllegalArgumentException("array length mismatch");
        this.orbit0 = hyp.getOrbit0();
        this.tiles = tiles;
        if (orbit0==null || tiles==null) {
            System.out.println(orbit0);
            System.out.println(tiles);
            System.out.println("tiling info not ready.");
            return;
        }
        Vec2C vec = new Vec2C();
        Point2D.Double tmp = new Point2D.Double();
        System.out.println("+OffScreen");
        // d3 and move3 map a cell index to disk coordinates at cell centres and back, x = (i -
        // move3)/d3; with gridSize 300, cell 0 gives -0.99667 and cell 299 gives 0.99667.
        double d3 = gridSize/2.0;
        double move3 = d3-.5;
        // Holds singly linked lists threaded through one array, one list per target cell: link[i2]
        // is the head and 0 ends the list, so cell 0 is only ever an end marker.
        int[] link = new int[gridCells];
        for(int i1=0; i1!=gridCells; ++i1) {
            HypTriangle t1 = tiles[i1];
            if (t1==null || t1.domain<0) continue;
            // Fundamental-domain cells are targets; the shared non-null link array only marks them
            // until the second pass replaces it.
            if (t1.domain==0) {
                map[i1] = link;
                continue;
            }
            map[i1] = null;
            HypTriangle t0 = orbit0[t1.domain];
            assert(t1.domain==t0.domain);
            HypTrafo trafo = t0.getTrafo();
            // The cell centre goes into disk coordinates, is pulled back into the fundamental
            // domain by the inverse of its tile's transformation, and is rounded to the nearest
            // cell.
            vec.assign(
                (i1 % gridSize-move3) / d3,
                (i1 / gridSize-move3) / d3,
                1.0, 0.0);
            trafo.inverseTransform(vec).dehomogenize(tmp);
            double x2 = tmp.getX() * d3 + move3;
            double y2 = tmp.getY() * d3 + move3;
            int xi = (int)Math.round(x2);
            int yi = (int)Math.round(y2);
            // If the pulled-back point falls off the grid, the cell is dropped and shows nothing.
            if (xi<0 || yi<0 || xi>=gridSize || yi>=gridSize) continue;
            int i2 = yi * gridSize + xi;
            // A cell that lands on itself becomes a target but is not linked to itself, because
            // that would make its list loop forever.
            if (i1==i2) map[i2] = link;
            if (i1==i2) continue; // hack: Vorgängerliste nicht um self reference erweitern
            // Prepends i1 to the list of cells feeding i2.
            link[i1] = link[i2];
            link[i2] = i1;
        }
        // Each target's list becomes its map entry, with len counting slot 0, the target and its
        // list; for size 100, cell 905 (row 3, column 5) falls in output pixel row 1, column 1,
        // index 101.
        for(int i=0; i!=gridCells; ++i) if (map[i]!=null) {
            int len = 1;
            for(int x=i; x!=0; x=link[x]) ++len;
            int[] mapped = new int[len];
            int pos = len;
            for(int x=i; x>0; x=link[x]) {
                int x1 = x/gridSize/3;
                int x2 = x%gridSize/3;
                --pos;
                mapped[pos] = x1*size+x2;
            }
            // Slot 0 is still zero and every pixel index is non-negative, so it stays first after
            // sorting; loadImage or clear overwrite it with a colour.
            Arrays.sort(mapped);
            map[i] = mapped;
        }
        System.out.println("-OffScreen");
    }
    
    public BufferedImage getImage() { return img; }
    
    /**
     * The input is scaled to the grid with bilinear filtering, and its alpha is premultiplied to
     * match the pixel format. Each target cell samples its colour, divides every channel by 9,
     * stores the result and adds it to its pixels. A 255 channel becomes 28, and nine cells sum to
     * 252, so no byte carries into the next channel.
     */
    public void loadImage(BufferedImage in) {
        if (in.getWidth()!=gridSize || in.getHeight()!=gridSize) {
            AffineTransform at = AffineTransform.getScaleInstance(
                (double)gridSize / (double)in.getWidth(),
                (double)gridSize / (double)in.getHeight());
            BufferedImageOp op = new AffineTransformOp(at,
                AffineTransformOp.TYPE_BILINEAR);
            in = op.filter(in, null);
        }
        in.coerceData(true);
        Arrays.fill(pixels, 0);
        // Only target cells sample the image; the other cells show their target's colour through
        // the map lists.
        for(int i1=0; i1!=gridCells; ++i1) if (map[i1]!=null) {
            int i2 = in.getRGB(i1 % gridSize, i1 / gridSize);
            int factor = 9;
            
            int c = 0;
            for(int i=0; i<32; i+=8) {
                int x = (i2>>>i)&0xFF;
                x /= factor;
                c |= x<<i;
            }
            map[i1][0] = c;
            for(int i=1; i!=map[i1].length; ++i) {
                pixels[map[i1][i]] += c;
            }
        }
    }
    
    /**
     * Coordinates are output pixels; plain stamps a dot at (x2,y2), otherwise a line is drawn from
     * the previous end point.
     */
    public void draw(int x2, int y2, int color, boolean plain) {
        Profiler.drawOffScreen.begin();
        this.color=color;
        if (plain) draw(x2, y2, x2, y2, true);
        else draw(lastX, lastY, x2, y2, false);
        lastX = x2; lastY = y2;
        Profiler.drawOffScreen.end();
    }
    
    /**
     * Takes the tile of the middle cell (3x+1, 3y+1) of the start pixel, or else of the end pixel,
     * and returns if neither lies in a domain. Both end points are pulled back into the
     * fundamental domain by that tile's inverse and converted to grid coordinates.
     */
    private void draw(int x1, int y1, int x2, int y2, boolean draw) {
        double d3 = gridSize / 2.0;
        double d4 = size / 2.0;
        double move3 = d3-.5;
        double move4 = d4-.5;
        double[] tmp = new double[4];
        Vec2C vec = new Vec2C();
        HypTriangle t0 = null;
        int i1 = (y1*3+1) * gridSize + (x1*3+1);
        if (i1>=0 && i1<tiles.length) t0 = tiles[i1];
        if ((t0==null||t0.domain<0)) {
            i1 = (y2*3+1) * gridSize + (x2*3+1);
            if (i1>=0 && i1<tiles.length) t0 = tiles[i1];
        }
        if (t0==null || t0.domain<0) return;
        HypTrafo trafo = orbit0[t0.domain].getTrafo();
        vec.assign((x1-move4)/d4,(y1-move4)/d4,1.0,0.0);
        trafo.inverseTransform(vec);
        vec.dehomogenize(tmp,0);
        vec.assign((x2-move4)/d4,(y2-move4)/d4,1.0,0.0);
        trafo.inverseTransform(vec);
        vec.dehomogenize(tmp,2);
        for(int i=0; i!=4; ++i) tmp[i] = tmp[i]*d3 + move3;
        // doPixel sets the bit of each domain the stroke hits; since setBit makes a new object
        // only for a new bit, comparing identity with ONE shows whether only domain 0 was hit.
        touchedDomains = BigInteger.ONE;
        draw(tmp, draw);
        if (touchedDomains==BigInteger.ONE) return;
        // For each other domain hit, the end points are pulled back once more by that domain's
        // inverse and the stroke is redrawn, so the part that spilled into that domain reaches the
        // target cells.
        for(int i=1; i<touchedDomains.bitLength(); ++i)
        if (touchedDomains.testBit(i)) {
            vec.assign((x1-d4)/d4,(y1-d4)/d4,1.0,0.0);
            trafo.inverseTransform(vec);
            orbit0[i].getTrafo().inverseTransform(vec);
            vec.dehomogenize(tmp,0);
            vec.assign((x2-d4)/d4,(y2-d4)/d4,1.0,0.0);
            trafo.inverseTransform(vec);
            orbit0[i].getTrafo().inverseTransform(vec);
            vec.dehomogenize(tmp,2);
            for(int j=0; j!=4; ++j) tmp[j] = tmp[j]*d3 + move3;
            draw(tmp, draw);
        }
    }
    
    private void draw(double[] coords, boolean circle) {
        if (circle) drawCircle(coords);
        else drawLine(coords);
    }
    
    private void drawCircle(double[] coords) {
        // Even diameters shift the centre by half a cell before rounding.
        double move = (diameter&1)==0 ? .5 : 0;
        int xc = (int)Math.round(coords[0] + move);
        int yc = (int)Math.round(coords[1] + move);
        int pos = xc + yc*gridSize;
        // Eight octant records of four ints each: cursor, first step, second step, start offset;
        // the leading labels are overwritten by circle.
        int[] steps = new int[]{
            0,gridSize,-1,0,
            1,1,-gridSize,0,
            2,-1,-gridSize,0,
            3,gridSize,1,0,
            4,-gridSize,1,0,
            5,-1,gridSize,0,
            6,1,gridSize,0,
            7,-gridSize,-1,0,
        };
        // Rings with the diameter's parity fill the disc: diameter 16 draws 2, 4, …, 16, and
        // diameter 5 draws 1, 3, 5.
        for(int d=2-(diameter&1); d<=diameter; d+=2) {
            prepCircle(steps, d);
            circle(steps, pos, d);
        }
    }

    /**
     * The offset moves each cursor d/2 cells against its second step; for even d it moves one more
     * cell along any negative step, so the ring centres on the corner between four cells.
     */
    private void prepCircle(int[] steps, int d) {
        if(d<=0) throw new IllegalArgumentException();
        int skip = d/2;
        int O = 1-(d&1);
        for(int i=0; i<steps.length; i+=4) {
            steps[i+3] = -skip*steps[i+2];
            if ((O*steps[i+1])<0) steps[i+3] += steps[i+1];
            if ((O*steps[i+2])<0) steps[i+3] += steps[i+2];
        }
    }

    /**
     * Places all eight cursors, then count-1 times advances each cursor by its first step if x<0
     * and by its second step otherwise, with z1 or z2 growing by 8 on each use; for d=1 the
     * offsets are zero and one cell is hit eight times.
     */
    private void circle(int[] steps, int pos, int d) {
        assert(steps.length%4==0);
        assert(d>0);
        int O = d&1;
        int x = 10-5*O-2*d;
        int z1 = 16-4*O;
        int z2 = 8-4*d;
        int count = (d+1)/2;
        for(int i=0; i<steps.length; i+=4) {
            doPixel(steps[i] = pos + steps[i+3]);
        }
        while(--count>0) {
            int i = 0;
            if (x<0) {
                i = 1;
                x += z1;
                z1 += 8;
            } else {
                i = 2;
                x += z2;
                z2 += 8;
            }
            for(int j=0; j<steps.length; j+=4) {
                doPixel(steps[j] += steps[j+i]);
            }
        }
    }

    /**
     * Indices off the grid are ignored. For a target cell, the colour difference goes to every
     * listed pixel, so each pixel stays the sum of its cells' stored values, and repeated hits
     * with the same colour change nothing.
     */
    private void doPixel (int pos) {
        if (pos>=0 && pos<gridCells) {
            if (map[pos]!=null) {
                int c1 = map[pos][0];
                if (c1!=color) {
                    int c = color - c1;
                    for(int i=1; i<map[pos].length; ++i) {
                        pixels[map[pos][i]] += c;
                    }
                    map[pos][0] = color;
                }
            }
            if (tiles[pos]==null) return;
            int domain = tiles[pos].domain;
            if (domain<0) return;
            // setBit runs only for a new bit, which keeps the identity test with ONE in draw
            // valid.
            if (touchedDomains!=null && !touchedDomains.testBit(domain)) {
                touchedDomains = touchedDomains.setBit(domain);
            }
        }
    }
        
    /**
     * Bresenham-style walk along the major axis that stamps the brush at each step.
     */
    private void drawLine(double[] coords) {
        double dx = coords[2] - coords[0];
        double dy = coords[3] - coords[1];
        double absDx = dx>=0 ? dx : -dx;
        double absDy = dy>=0 ? dy : -dy;
        double deltaMax = absDx>=absDy ? absDx : absDy;
        double deltaMed = absDx>=absDy ? absDy : absDx;
        double move = (diameter&1)==0 ? .5 : 0;
        int x = (int)Math.round(coords[0] + move);
        int y = (int)Math.round(coords[1] + move);
        int xe = (int)Math.round(coords[2] + move);
        int ye = (int)Math.round(coords[3] + move);
        int pos = y*gridSize + x;
        int endPos = ye*gridSize + xe;
        // Cross product of the start's rounding error with the direction: the signed distance of
        // the rounded start from the ideal line, times its length.
        double off = dy*(x-coords[0])-dx*(y-coords[1]);
        int z1, m1, m2;
        // m1 is the major-axis step, z1 the diagonal step and m2 the number of major steps; off is
        // negated in half the octants so one sign rule fits all.
        if (dy>=0) {
            if (dx>=0) {
                z1 = gridSize+1;
                if (dx>=dy) {m1=1; m2=xe-x;}
                else {m1=gridSize; m2=ye-y; off=-off;}
            } else {
                z1 = gridSize-1;
                if (dy>-dx) {m1=gridSize; m2=ye-y;}
                else {m1=-1; m2=x-xe; off=-off;}
            }
        } else {
            if (dx<0) {
                z1 = -gridSize-1;
                if (dx<=dy) {m1=-1; m2=x-xe;}
                else {m1=-gridSize; m2=y-ye; off=-off;}
            } else {
                z1 = -gridSize+1;
                if (dy<-dx) {m1=-gridSize; m2=y-ye;}
                else {m1=1; m2=xe-x; off=-off;}
            }
        }
        int z0 = z1-m1;
        // Only five octant arcs of the brush are stamped, oriented by the major step m1 and the
        // minor step z0.
        int[] steps = new int[]{
            2,-m1,-z0,0,
            1,m1,-z0,0,
            0,z0,-m1,0,
            7,-z0,-m1,0,
            6,m1,z0,0,
        };
        prepCircle(steps, diameter);
        // For an integral line from (0,0) to (10,0), incA=0, incB=-10240 and incC=-5, so incC
        // stays non-positive, every step is straight, and the brush is stamped 11 times.
        int incA = (int)Math.round(subPixelResolution*deltaMed);
        int incB = (int)Math.round(subPixelResolution*(deltaMed-deltaMax));
        int incC = (int)Math.round(subPixelResolution*off + deltaMed - deltaMax/2);
        while(m2-->=0) {
            circle(steps, pos, diameter);
            if (incC<=0) {
                pos+=m1;
                incC += incA;
            } else {
                pos+=z1;
                incC += incB;
            }
        }
    }
    
    /** Linienstärke. */
    private int diameter = 16;
    /** Farbwert der nächsten zu zeichnenden Figur. */
    private int color;
    /** Bitmap mit den betroffenen Domains */
    private BigInteger touchedDomains;
}

/*
 * Measures wall-clock time per section. begin stores a start time, end adds the time elapsed since
 * then and counts one run, and mark prints a lap and restarts the clock. Static instances cover
 * the drawing and tiling phases, and the static dump prints them all. Each end needs a matching
 * begin.
 */
package de.tum.in.gagern.hornamente;

class Profiler {
    
    public void begin() {
        startTime = System.nanoTime();
    }
    
    public void mark(String msg) {
        long time = System.nanoTime();
        // Prints the lap in seconds with four decimals.
        System.out.printf("%6.4fs %s%n", (time-startTime)/1e9, msg);
        startTime = time;
    }
    
    public void end() {
        sum += System.nanoTime() - startTime;
        ++count;
    }
    
    public void dump(String msg) {
        System.out.print(msg);
        // A zero count is reported in words, which avoids dividing by zero for the average.
        if (count==0) System.out.println(" -- no profiling data available");
        else System.out.printf(" ran%8d times,%10.2f ms overall,%8.3f ms average%n",
            count, sum*1e-6, sum*1e-6/count);
    }
    
    public static void dump() {
        drawOffScreen.dump("OffScreen.draw   ");
        drawImageCanvas.dump("Canvas.drawImage ");
        drawTilingCanvas.dump("Canvas.drawTiling");
        tilingOffScreen1.dump("OS.setTiling pt.1");
        tilingOffScreen2.dump("OS.setTiling pt.2");
        tilingOffScreen3.dump("OS.setTiling pt.3");
    }
    
    public static final Profiler drawOffScreen = new Profiler();
    public static final Profiler drawImageCanvas = new Profiler();
    public static final Profiler drawTilingCanvas = new Profiler();
    public static final Profiler tilingOffScreen1 = new Profiler();
    public static final Profiler tilingOffScreen2 = new Profiler();
    public static final Profiler tilingOffScreen3 = new Profiler();
    
    private long startTime;
    private long sum;
    private long count;
}

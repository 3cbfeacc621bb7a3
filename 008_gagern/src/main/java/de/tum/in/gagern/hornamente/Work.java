package de.tum.in.gagern.hornamente;

import javax.swing.SwingUtilities;

/**
 * A background job: {@link #construct()} runs on the thread that runs the job,
 * {@link #finished()} afterwards on the event thread. The busy feedback is shown meanwhile.
 */
abstract class Work implements Runnable {
    private final BusyFeedback busy;

    protected Work(BusyFeedback busy) {
        this.busy = busy;
    }

    protected abstract void construct() throws InterruptedException;

    protected void finished() {
    }

    public void run() {
        busy.start();
        try {
            // On interruption finished() is skipped and only the busy feedback is ended.
            construct();
        } catch (InterruptedException e) {
            busy.finish();
            return;
        } catch (RuntimeException e) {
            busy.finish();
            throw e;
        }
        // finished() runs on the event thread. The finally ends the feedback even when finished()
        // throws.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        finished();
                    } finally {
                        busy.finish();
                    }
                }
            });
    }
}

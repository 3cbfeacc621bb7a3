/*
 * Tests three behaviours of the viewer: opening a saved group file named on the command line,
 * keeping button models in step with a shared value model, and trimming the cache to its size
 * limit. The first and last tests change global Settings state, so the first one resets restricted
 * mode in a finally block.
 */
package de.tum.in.gagern.hornamente;

import static org.junit.Assert.*;

import de.tum.in.gagern.hornamente.storage.Group;
import de.tum.in.gagern.hornamente.storage.Storage;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgramTest {

    @Test
    public void fileOnTheCommandLineOpensInRestrictedMode() throws Exception {
        // The saved group has angles 2, 3, 7 and two transformations, so the assertions below can
        // check that exactly these values come back from the file.
        Group g = Storage.getInstance().createGroup();
        g.getAngle().addAll(Arrays.asList(2, 3, 7));
        g.getTransformation().add("ab");
        g.getTransformation().add("bc");
        File f = File.createTempFile("group", ".xml.gz");
        f.deleteOnExit();
        Storage.save(f, g);
        // A one-element array lets the lambda on the event thread hand the frame back, because a
        // lambda can only capture effectively final locals.
        final Hornamente[] frame = new Hornamente[1];
        try {
            // The frame is built on the event dispatch thread, and invokeAndWait blocks until it
            // is done, so the assertions below see a finished frame.
            SwingUtilities.invokeAndWait(() -> frame[0] = new Hornamente(new String[] {f.getPath()}));
            assertTrue(Settings.isRestricted());
            Group shown = frame[0].canvas.getControls().getGroup();
            assertEquals(Arrays.asList(2, 3, 7), shown.getAngle());
            assertEquals(Arrays.asList("ab", "bc"), shown.getTransformation());
            // The file opened last is expected first in the history, in absolute form.
            assertEquals(f.getAbsolutePath(), Settings.getFileHistory().get(0).getPath());
            assertEquals(f.getAbsoluteFile().getParentFile(), Settings.getOpenSaveDir());
            // no bookmarks menu in restricted mode
            assertEquals(1, frame[0].getJMenuBar().getMenuCount());
        } finally {
            // Restricted mode is global, so it is switched off again to keep later tests from
            // running restricted.
            Settings.setRestricted(false);
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }

    @Test
    public void valueModelsFollowTheirValue() {
        SimpleValueModel<DisplayMode> mode = new SimpleValueModel<DisplayMode>(DisplayMode.TRIANGLES);
        AtomicInteger changes = new AtomicInteger();
        mode.addChangeListener(e -> changes.incrementAndGet());
        // Both button models read the same value model, and each counts as selected while the
        // value equals its own constant.
        SimpleValueButtonModel orbits = new SimpleValueButtonModel(mode, DisplayMode.ORBITS);
        SimpleValueButtonModel triangles = new SimpleValueButtonModel(mode, DisplayMode.TRIANGLES);
        assertTrue(triangles.isSelected());
        assertFalse(orbits.isSelected());
        // Selecting orbits writes ORBITS into the shared model, which deselects triangles; this is
        // the one change the listener counts.
        orbits.setSelected(true);
        assertEquals(DisplayMode.ORBITS, mode.getValue());
        assertFalse(triangles.isSelected());
        mode.setValue(DisplayMode.ORBITS);
        // setting the value it already has tells nobody
        assertEquals(1, changes.get());
    }

    @Test
    public void cacheKeepsItsLimit() throws Exception {
        // With a 1 MB limit, two files of 700 KiB each (1400 KiB together, over 1024 KiB) force
        // cleanCache to remove one of them.
        Settings.prefs().putLong(Settings.CACHE_LIMIT_MB, 1);
        // Calls that differ only in the fourth argument (100 versus 200) must give different cache
        // files.
        File a = Settings.getTrianglesCache(2, 3, 7, 100, 0, 0);
        File b = Settings.getTrianglesCache(2, 3, 7, 200, 0, 0);
        assertNotEquals(a, b);
        java.nio.file.Files.write(a.toPath(), new byte[700 << 10]);
        // Backdating a by ten seconds makes it clearly the older file, even where file timestamps
        // are coarse.
        a.setLastModified(System.currentTimeMillis() - 10000);
        java.nio.file.Files.write(b.toPath(), new byte[700 << 10]);
        Settings.cleanCache();
        assertFalse("the older file goes", a.exists());
        assertTrue(b.exists());
    }
}

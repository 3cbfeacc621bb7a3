package de.tum.in.gagern.hornamente;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Settings of the program, kept in the user's preferences: the folder of the file dialogs, the
 * recently used files and the cache of rendered triangle images. Restricted mode (a group file
 * given on the command line) lives only as long as the program.
 */
class Settings {
    private static final String OPEN_SAVE_DIR = "openSaveDir";
    private static final String HISTORY = "history";
    static final String CACHE_ENABLED = "cacheEnabled";
    static final String CACHE_DIR = "cacheDir";
    static final String CACHE_LIMIT_MB = "cacheLimitMB";
    private static final int HISTORY_SIZE = 8;

    /**
     * Restricted mode is never written to the preferences, so it lasts only as long as the program
     * runs.
     */
    private static boolean restricted;
    private static Preferences prefs;

    static {
        // When preferences are refused, prefs stays null. Every method then falls back: no
        // history, the home folder, and no cache.
        try {
            prefs = Preferences.userNodeForPackage(Settings.class);
        } catch (SecurityException e) {
            System.err.println(e);
        }
    }

    static Preferences prefs() {
        return prefs;
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static void setRestricted(boolean r) {
        restricted = r;
    }

    /** Whether settings can be kept at all. */
    public static boolean isConfigurable() {
        return prefs != null;
    }

    public static boolean isMac() {
        // The default "" keeps startsWith from failing when the property is absent.
        return System.getProperty("os.name", "").startsWith("Mac");
    }

    public static File getOpenSaveDir() {
        String home = System.getProperty("user.home");
        return new File(prefs == null ? home : prefs.get(OPEN_SAVE_DIR, home));
    }

    /** Puts the file first in the history and makes its folder the one of the file dialogs. */
    public static void addFileToHistory(File file) {
        if (prefs == null)
            return;
        String path = file.getAbsolutePath();
        // The new path goes first and older duplicates are dropped. At most HISTORY_SIZE - 1 = 7
        // older entries are kept.
        List<String> h = new ArrayList<String>();
        h.add(path);
        for (File f : getFileHistory())
            if (!f.getPath().equals(path) && h.size() < HISTORY_SIZE)
                h.add(f.getPath());
        prefs.put(HISTORY, String.join("\n", h));
        // A root path has no parent; the dialog folder then stays as it was.
        if (file.getAbsoluteFile().getParentFile() != null)
            prefs.put(OPEN_SAVE_DIR, file.getAbsoluteFile().getParent());
    }

    public static List<File> getFileHistory() {
        List<File> h = new ArrayList<File>();
        if (prefs != null)
            for (String p : prefs.get(HISTORY, "").split("\n"))
                if (!p.isEmpty())
                    h.add(new File(p));
        return h;
    }

    static File getCacheDir() {
        File def = new File(System.getProperty("user.home"), ".hornamente-cache");
        return new File(prefs == null ? def.getPath() : prefs.get(CACHE_DIR, def.getPath()));
    }

    /**
     * The file caching the image of a tiling's triangles: by its angles, size, mask and variant;
     * null while caching is off or the folder cannot be made.
     */
    public static File getTrianglesCache(int a0, int a1, int a2, int size, int mask, int variant) {
        if (prefs == null || !prefs.getBoolean(CACHE_ENABLED, true))
            return null;
        File dir = getCacheDir();
        // A failed mkdirs turns caching off for this call instead of failing.
        if (!dir.isDirectory() && !dir.mkdirs())
            return null;
        // For example triangles-2-3-7-100-0-0.png; every parameter is part of the name, so each
        // combination gets its own file.
        return new File(dir, "triangles-" + a0 + "-" + a1 + "-" + a2 + "-" + size + "-" + mask
                        + "-" + variant + ".png");
    }

    /** Deletes the least recently used cache files until the cache fits its limit. */
    public static void cleanCache() {
        // Only files matching the cache name pattern are ever deleted. listFiles gives null when
        // the folder is missing or unreadable.
        File[] files = getCacheDir().listFiles((d, n) -> n.startsWith("triangles-") && n.endsWith(".png"));
        if (files == null || prefs == null)
            return;
        // Megabytes to bytes: 50 << 20 = 52428800.
        long limit = prefs.getLong(CACHE_LIMIT_MB, 50) << 20;
        long total = 0;
        for (File f : files)
            total += f.length();
        // Oldest modification time first, so the least recently written files go first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > limit && i < files.length; ++i) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}

/*
 * Application is the process-wide singleton that owns the open construction windows, the shared
 * task queue and the application-level settings. start() creates the instance and starts the
 * queue; most static helpers call getInstance() and so need it to have run first. loadFile picks a
 * path by file suffix: HTML pages are scanned for embedded constructions, plugin archives are
 * unpacked into the Plugins directory, and any other file is loaded into a freshly started kernel
 * that gets a Euclidean window if it has no viewport. Windows live in the windows map keyed by
 * their frame and are closed through confirmClose, which hands the actual work to the task queue.
 * getValue and setValue map setting names to preference keys and side effects such as the TUIO
 * server, the leap controller, the MCP server and the locale, and registerMcpTools exposes
 * constructions, viewports and scripts to MCP clients by kernelId.
 */
package de.telnetec;

import app.net.AppletContainer;
import core.HtmlParser;
import core.LeapController;
import core.McpServerControl;
import core.ParsedElement;
import core.TaskQueue;
import app.net.Toolbar;
import core.TuioServer;

import com.formdev.flatlaf.util.SystemInfo;

import de.telnetec.api.Main;
import de.telnetec.api.ScriptCall;
import de.telnetec.api.scripting.Script;
import de.telnetec.api.scripting.ScriptStore;
import de.telnetec.comm.CinderellaEvent;
import de.telnetec.comm.CinderellaEventListener;
import de.telnetec.controls.CindyFunction;
import de.telnetec.controls.ConstructionFiles;
import de.telnetec.controls.ConstructionWindow;
import de.telnetec.controls.AppWindow;
import de.telnetec.controls.Localization;
import de.telnetec.controls.MenuBars;
import de.telnetec.controls.MenuUtils;
import de.telnetec.controls.Preferences;
import de.telnetec.controls.ToolbarFactory;
import de.telnetec.controls.UiSettings;
import de.telnetec.geometry.GeometryListener;
import de.telnetec.geometry.StringPGPair;
import de.telnetec.inspector.AttributeSupport;
import de.telnetec.inspector.ChoiceSetting;
import de.telnetec.inspector.Configurable;
import de.telnetec.inspector.DialogState;
import de.telnetec.inspector.Setting;
import de.telnetec.inspector.SettingException;
import de.telnetec.inspector.SettingValue;
import de.telnetec.inspector.ToggleSetting;
import de.telnetec.ports.Construction;
import de.telnetec.ports.EuclideanPort;
import de.telnetec.ports.HyperbolicPort;
import de.telnetec.ports.PortListener;
import de.telnetec.ports.SphericalPort;
import de.telnetec.ports.TextPort;
import de.telnetec.ports.Viewport;
import de.telnetec.proguard.API;
import de.telnetec.toolkit.GeneralSettings;
import de.telnetec.toolkit.ImageLoader;
import de.telnetec.toolkit.RecentFiles;
import de.telnetec.toolkit.SwingTasks;
import de.telnetec.toolkit.ToolbarPanel;
import de.telnetec.toolkit.WindowDecorator;
import de.telnetec.toolkit.WindowFactory;

import io.modelcontextprotocol.json.McpJsonMapper;
import io.modelcontextprotocol.server.McpServer;
import io.modelcontextprotocol.spec.McpSchema;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

@de.telnetec.proguard.Application
public class Application implements Configurable
{

	/**
	 * The string argument is the setting name that getValue and setValue switch on. A setting
	 * added to settingsList needs a matching case in both methods, or the inspector gets a
	 * SettingException for it.
	 */
	public static final Setting doubleBuffer = new ToggleSetting (13, 48, 0, "doublebuffer");
	public static final Setting locusFollowsTracer = new ToggleSetting (13, 48, 1, "locusFollowsTracerColor");
	public static final Setting circlesAsConics = new ToggleSetting (13, 48, 2, "circlesAsConics");
	
	
	public static final Setting useMagicScripts = new ToggleSetting(13, 47, 0, "usemagicscripts");
	public static final Setting proveEquality = new ToggleSetting(13, 47, 1, "proveequality");
	public static final Setting mcpEnabled = new ToggleSetting(13, 47, 2, "mcp.enabled");
	
	public static final Setting saveToolbars = new ToggleSetting (13, 38, 1, "save.toolbars");
	public static final Setting showLabelsInButtons = new ToggleSetting (13, 38, 2, "showlabelsinbuttons");
	public static final Setting exportBackground = new ToggleSetting(13, 38, 3, "exportBackground");
	public static final Setting writeAutostart = new ToggleSetting(13, 38, 4, "writeautostart");
	public static final Setting showAnimationController = new ToggleSetting(13, 38, 5, "showanimationcontroller");
	public static final Setting storeDefaults = new ToggleSetting(13, 38, 6, "storedefaults");
	public static final Setting antialiasing = new ToggleSetting(13, 48, 0, "antialiasing");
	public static final Setting tuioSupport = new ToggleSetting(11, 77, 0, "tuio.support");
	public static final Setting tuioCreate = new ToggleSetting(11, 77, 2, "tuio.create");
	public static final Setting tuioSuppressMouse = new ToggleSetting(11, 77, 3, "tuio.suppressmouse");
	public static final Setting leapSupport = new ToggleSetting(11, 77, 1, "leap.support");
	public static final Setting tuioFrontmost = new ToggleSetting(11, 77, 4, "tuio.frontmost");
	/**
	 * Choice strings for the scroll wheel setting. getValue falls back to "scrollwheel.0" when
	 * nothing is stored, and setValue stores whichever string was chosen unchanged.
	 */
	private static final String[] scrollwheelValues = new String[] { "scrollwheel.0", "scrollwheel.1", "scrollwheel.2" };
	public static final Setting scrollwheelBehavior = new ChoiceSetting(6, 40, 3, "scrollwheel.behavior", scrollwheelValues, false);

	private static final Logger log = Logger.getLogger("de.telnetec.Application");

	/**
	 * Static list returned by getSettings, in the order the static block adds entries. The
	 * constructor may append localeSetting to it, so the list depends on the cinderella.languages
	 * preference at startup.
	 */
	protected static Vector<Setting> settingsList;

	static {
		settingsList = new Vector<>();

		settingsList.add(locusFollowsTracer);
		settingsList.add(proveEquality);
		settingsList.add(circlesAsConics);
		settingsList.add(showLabelsInButtons);
		settingsList.add(exportBackground);
		settingsList.add(writeAutostart);
		settingsList.add(showAnimationController);
		settingsList.add(useMagicScripts);
		settingsList.add(storeDefaults);
		settingsList.add(antialiasing);
		settingsList.add(mcpEnabled);
		settingsList.add(tuioSupport);
		settingsList.add(tuioCreate);
		settingsList.add(tuioFrontmost);
		settingsList.add(leapSupport);
		settingsList.add(scrollwheelBehavior);
	}

	private static final String defaultModeKey = "cinderella.mode.default";
	private static Application instance;
	/**
	 * Single queue shared by all constructions. Dialog, close, port and menu tasks are enqueued
	 * here rather than run directly, and start() must start it before any of them run.
	 */
	public static TaskQueue taskQueue = new TaskQueue();

	/**
	 * Stays null unless the cinderella.languages preference holds something other than exactly
	 * "en".
	 */
	public static ChoiceSetting localeSetting;
	public static RecentFiles recentFiles;
	private Configurable[] subSettings;

	/**
	 * True while showDialog is blocked in setVisible. The previous value is restored afterwards,
	 * so with nested dialogs it stays true until the outermost one returns.
	 */
	public static boolean dialogOpen;

	/**
	 * Only the first call creates the instance; taskQueue.start() is reached on every call.
	 * Boolean.getBoolean reads the JVM system property, so either -Dcinderella.mcp=true or the
	 * stored cinderella.mcp preference starts the MCP server. That preference is written by
	 * setValue for "mcp.enabled", so toggling the setting carries over to the next launch.
	 */
	public static void start()
	{
		if (instance == null)
		{
			new Application();
		}

		taskQueue.start();

		boolean startMcp = Boolean.getBoolean("cinderella.mcp") || Preferences.getBoolean("cinderella.mcp", false);
		if (startMcp)
			McpServerControl.start();
	}

	/**
	 * A second construction throws, keeping the singleton. instance is assigned before the refresh
	 * handler is registered, so a refresh arriving through WindowFactory already finds it.
	 */
	private Application()
	{
		if (instance != null) throw new RuntimeException("There can be only one.");
		instance = this;

		WindowFactory.setRefreshHandler(this::refreshWindows);

		// The static TUIO flags are seeded from preferences here and kept in sync with them by
		// setValue.
		tuioCreating = Preferences.getBoolean("cinderella.tuio.create", false);
		tuioFrontmostActive = Preferences.getBoolean("cinderella.tuio.usefrontmost", false);
		// Up to 10 recent files unless the cinderella.recentfiles preference says otherwise.
		recentFiles = Preferences.createRecentFiles(Preferences.getInt("cinderella.recentfiles", 10));

		// The comma-separated language list "en,de" becomes the choices "locale.en" and
		// "locale.de". A missing list, or one that is exactly "en", adds no locale setting at all.
		String langs = Preferences.getString("cinderella.languages");
		if (langs != null && !langs.equals("en"))
		{
			Vector<String> langslist = new Vector<>();
			StringTokenizer st = new StringTokenizer(langs, ",");
			while (st.hasMoreTokens())
			{
				langslist.add("locale." + st.nextToken());
			}
			String[] strlangs = (String[])langslist.toArray(new String[0]);
			localeSetting = new ChoiceSetting(11, 37, 0, "prefs.locale", strlangs);
			settingsList.add(localeSetting);
		}
	}

	public static Application getInstance()
	{
		return instance;
	}

	/**
	 * Formats the cinderella.ps.previewer preference with the file's absolute path in place of %s
	 * and runs it as an external process. The process is tracked so that killProcesses destroys it
	 * on exit. Failures are only printed, and the result is 0 in every case.
	 */
	public static int runPreviewer(File file)
	{

		try
		{

			Runtime r = Runtime.getRuntime();
			log.info("running " + Preferences.getFormatted("cinderella.ps.previewer", "%s", file.getAbsolutePath()));
			Process p = r.exec(Preferences.getFormatted("cinderella.ps.previewer", "%s", file.getAbsolutePath()));
			getInstance().trackProcess(p);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Dispatches on the file name suffix, so ".HTML" in upper case falls through to the generic
	 * loader. The return value is null for plugin archives, for HTML I/O errors and for failed
	 * generic loads. Otherwise it is the loaded construction.
	 */
	public static Construction loadFile(File file)
	{
		log.info("loading " + file);
		if (file.getName().endsWith(".htm") || file.getName().endsWith(".html"))
		{
			try
			{
				log.debug("load html file");
				// An HTML page may start its constructions as a side effect. The result is the
				// last embedded construction found, or null if the page holds none.
				Construction k = getInstance().loadConstruction(file);
				registerRecentFile(file);
				getInstance().refreshRecentMenus();
				return k;
			}
			catch(IOException ex)
			{
				log.error("error: ", ex);
				return null;
			}
		}
		else if (file.getName().endsWith(".cdyplugin"))
		{
			// Each archive entry is written below the Plugins directory. Any I/O error aborts the
			// whole install and reports the exception message in an error dialog.
			File dest = getPluginsDirectory();

			try
			{
				ZipFile zf = new ZipFile(file);

				Enumeration<? extends ZipEntry> entries = zf.entries();
				while (entries.hasMoreElements())
				{
					ZipEntry entry = entries.nextElement();

					// Both paths are resolved canonically before the prefix test below. Because
					// the test appends a separator, an entry such as "../Plugins2/x" that lands in
					// a sibling directory whose name merely starts with "Plugins" still fails it.
					File dest_file = new File(dest, entry.getName());

					// skip entries that would end up outside the plugins directory
					if (!dest_file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator))
					{
						continue;
					}

					// mkdir creates only the last path level. A file entry therefore relies on its
					// parent directories already existing; if they do not, FileOutputStream throws
					// and the catch below ends the install.
					if (entry.isDirectory())
					{
						dest_file.mkdir();
					}
					else
					{
						InputStream in = zf.getInputStream(entry);
						FileOutputStream out = new FileOutputStream(dest_file);

						// Copies in 1024-byte chunks. read returns -1 at end of stream, which ends
						// the loop.
						byte[] buffer = new byte[1024];

						int len;
						while ((len = in.read(buffer)) > 0)
						{
							out.write(buffer, 0, len);
						}

						out.flush();
						out.close();
						in.close();
					}
				}

				zf.close();
			}
			catch(IOException ex)
			{
				log.error("plugin installation failed", ex);
				JOptionPane.showMessageDialog(null, ex.getMessage(), Localization.getString("plugin"), JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// Shown only after every entry has been processed. A plugin opens no construction, so
			// null is returned on success as well.
			JOptionPane.showMessageDialog(null, Localization.getString("plugin.installation.success"), Localization.getString("plugin"), JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		else
		{

			// Starts a new kernel before loading so that ConstructionFiles.load has a target to
			// fill.
			final Construction loadKernel = getInstance().openNewConstruction();

			// Only outcome 1 counts as success; any other value makes this method return null.
			int loadOutcome = ConstructionFiles.load(loadKernel, file);
			if (loadOutcome == 1)
			{
				if (loadKernel.loader != null) loadKernel.loader.finish();
				registerRecentFile(file);
				getInstance().refreshRecentMenus();
				// A file that brings no viewport of its own gets a default Euclidean window, so
				// the loaded construction is visible.
				if (loadKernel.portManager.portCount() == 0)
				{
					getInstance().initViewportWindow(new EuclideanPort(), loadKernel, null);
				}
				taskQueue.startConstruction(loadKernel);
				// Cleared last, after window setup and queue start, so the new construction starts
				// out unmodified whatever those steps set.
				loadKernel.state.modified = false;
				return loadKernel;
			}
			else
				return null;
		}
	}

	/**
	 * Stores the recent-file list at once, so it is kept even without a clean exit. The menu
	 * refresh is skipped while no instance exists.
	 */
	public static void registerRecentFile(File file)
	{
		recentFiles.add(file);
		recentFiles.store();

		Application appl = getInstance();
		if (appl != null)
			appl.refreshRecentMenus();
	}

	/**
	 * Null when no construction window is active.
	 */
	public static AppWindow currentFrame()
	{
		final ConstructionWindow window = getInstance().getActiveWindow();
		if (window == null) return null;

		return window.getFrame();
	}

	/**
	 * fireEvent delivers each event synchronously on the caller's thread, in registration order.
	 * The Vector iterator is fail-fast, so a listener that adds or removes listeners from inside
	 * handleEvent causes a ConcurrentModificationException.
	 */
	private static final Vector<CinderellaEventListener> listeners = new Vector<>();
	@API
	public static void addListener(CinderellaEventListener cel)
	{
		listeners.add(cel);
	}

	@API
	public static void removeListener(CinderellaEventListener cel)
	{
		listeners.remove(cel);
	}

	public static void fireEvent(CinderellaEvent cinderellaEvent)
	{
		for (CinderellaEventListener listener : listeners)
			listener.handleEvent(cinderellaEvent);
	}

	/**
	 * setVisible blocks here for a modal dialog. When DialogState reports suspending, a start task
	 * is queued before the dialog opens and an end task after it closes, so the queue sees the
	 * interval the dialog was up.
	 */
	public static void showDialog(Dialog willMakeCinderellaUnresponsive)
	{
		boolean previousDialogState = dialogOpen;
		dialogOpen = true;

		boolean willSuspend = DialogState.isSuspending();
		if (willSuspend)
			taskQueue.enqueue(new DialogStartTask());
		
		willMakeCinderellaUnresponsive.setVisible(true);
		
		if (willSuspend)
			taskQueue.enqueue(new DialogEndTask());

		dialogOpen = previousDialogState;
	}

	/**
	 * A class URL inside a jar looks like "jar:file:/a/lib/app.jar!/de/telnetec/Cindy.class". Its
	 * path is "file:/a/lib/app.jar!/de/…", and cutting at the last '!' leaves
	 * "file:/a/lib/app.jar". The result is null when running from a class directory or when the
	 * URL cannot be converted.
	 */
	public static File getJarFile()
	{
		try
		{
			URL res = getClassUrl();

			if (res.getProtocol().equals("jar") == false)
			{
				return null;
			}
			else
			{
				URL pathToJar = new URL(res.getPath().substring(0, res.getPath().lastIndexOf('!')));
				return new File(pathToJar.toURI());
			}
		}
		catch(Exception ex)
		{
			log.warn("cannot find jar, defaulting to .", ex);
			return null;
		}
	}

	/**
	 * From a class directory, Cindy.class at /x/build/classes/de/telnetec/Cindy.class climbs four
	 * parents to /x/build. From a jar at /x/lib/app.jar it climbs two parents to /x. Any failure
	 * yields the current directory ".".
	 */
	public static File getAppDirectory()
	{
		try
		{
			URL res = getClassUrl();

			if (res.getProtocol().equals("jar") == false)
			{
				return new File(res.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
			}
			else
			{
				URL cdfold = new URL(res.getPath().substring(0, res.getPath().lastIndexOf('!')));
				return new File(cdfold.toURI()).getParentFile().getParentFile();
			}
		}
		catch(Exception ex)
		{
			return new File(".");
		}
	}

	/**
	 * Uses an absolute resource path, so the lookup does not depend on the package of the class it
	 * is called on.
	 */
	public static URL getClassUrl()
	{
		Class<?> clazz = Cindy.class;
		clazz.getModule();
		return clazz.getResource("/de/telnetec/Cindy.class");
	}

	/**
	 * Target directory for plugin installs in loadFile, relative to getAppDirectory.
	 */
	public static File getPluginsDirectory()
	{
		return new File(getAppDirectory(), "Plugins");
	}

	/**
	 * False before the singleton exists, so it is safe to call during early startup.
	 */
	public static boolean isTuioActive()
	{
		return instance != null && getInstance().tuioRunning;
	}

	/**
	 * Requires both an instance and an active window; with no active window the call throws
	 * NullPointerException.
	 */
	public static Viewport currentViewport()
	{
		return instance.getActiveWindow().getViewport();
	}

	@Override
	public Vector<Setting> getSettings()
	{
		return settingsList;
	}

	@Override
	public void setAttribute(StringPGPair key, StringPGPair value)
	{
		AttributeSupport.setAttribute(this, key, value);
	}

	@Override
	public void setAttribute2(String key, String value)
	{
		AttributeSupport.setStringAttribute(this, key, value);
	}

	/**
	 * Most names read a preference with its own default. "tuio.support", "leap.support" and
	 * "mcp.enabled" report whether the component is running right now instead of a stored flag.
	 */
	@Override
	public Object getValue(Setting p) throws SettingException
	{
		String name = p.getName();
		switch(name)
		{
			case "storedefaults":
				return Preferences.getBoolean("cinderella.defaults.store", false);
			case "showanimationcontroller":
				return Preferences.getBoolean("cinderella.showAnimationController", true);
			case "writeautostart":
				return Preferences.isEnabled("cinderella.autostartAnimations");
			case "doublebuffer":
				return Preferences.isEnabled("cinderella.double-buffer");
			case "locusFollowsTracerColor":
				return Preferences.isEnabled("cinderella.loci.useTracerColor");
			case "circlesAsConics":
				return Preferences.isEnabled("cinderella.circles.asConics");
			case "save.toolbars":
				return Preferences.getBoolean("cinderella.save.toolbars", false);
			case "showlabelsinbuttons":
				return Preferences.getBoolean("cinderella.showlabelsinbuttons", false);
			case "exportBackground":
				return Preferences.getBoolean("cinderella.exportBackground", false);
			case "proveequality":
				return Preferences.getBoolean("cinderella.proveequality", true);
			case "usemagicscripts":
				return Preferences.getBoolean("cinderella.scriptmagic", true);
			case "antialiasing":
				return Preferences.getBoolean("cinderella.antialias", true);
			case "tuio.create":
				return Preferences.isEnabled("cinderella.tuio.create");
			case "tuio.support":
				return tuioRunning;
			case "tuio.frontmost":
				return Preferences.isEnabled("cinderella.tuio.usefrontmost");
			case "tuio.suppressmouse":
				return Preferences.isEnabled("cinderella.tuio.suppressmouse");
			case "leap.support":
				return leapController != null && leapController.isRunning();
			case "mcp.enabled":
				return McpServerControl.isRunning();
			// Rebuilds the "locale." prefix so the value matches the choice strings the
			// constructor made from cinderella.languages.
			case "prefs.locale":
				return "locale." + Localization.getLocale().toString();
			case "scrollwheel.behavior":
				return Preferences.getStringOrDefault("cinderella.scrollwheel.behavior", "scrollwheel.0");
		}
		// Reached for any name without a case above, including a setting added to settingsList
		// whose case was forgotten here.
		throw new SettingException(this, p, null);
	}

	/**
	 * Static mirrors of the TUIO preferences, so other code can read them without going through
	 * Preferences.
	 */
	public static boolean tuioCreating = false;
	public static boolean tuioFrontmostActive = false;

	private TuioServer tuioServer;
	private LeapController leapController;

	/**
	 * Writes a setting through to preferences and applies its side effect at once. Unknown names
	 * throw SettingException.
	 */
	@Override
	public void setValue(Setting p, SettingValue v) throws SettingException
	{
		String name = p.getName();
		switch(name)
		{
			case "storedefaults":
				Preferences.setBoolean("cinderella.defaults.store", v.asBoolean());
				break;
			case "writeautostart":
				Preferences.setBoolean("cinderella.autostartAnimations", v.asBoolean());
				break;
			case "showanimationcontroller":
				Preferences.setBoolean("cinderella.showAnimationController", v.asBoolean());
				break;
			case "doublebuffer":
				Preferences.setBoolean("cinderella.double-buffer", v.asBoolean());
				break;
			case "locusFollowsTracerColor":
				Preferences.setBoolean("cinderella.loci.useTracerColor", v.asBoolean());
				break;
			case "circlesAsConics":
				Preferences.setBoolean("cinderella.circles.asConics", v.asBoolean());
				break;
			case "save.toolbars":
				Preferences.setBoolean("cinderella.save.toolbars", v.asBoolean());
				break;
			case "showlabelsinbuttons":
				Preferences.setBoolean("cinderella.showlabelsinbuttons", v.asBoolean());
				break;
			case "exportBackground":
				Preferences.setBoolean("cinderella.exportBackground", v.asBoolean());
				break;
			case "proveequality":
				Preferences.setBoolean("cinderella.proveequality", v.asBoolean());
				break;
			case "usemagicscripts":
				Preferences.setBoolean("cinderella.scriptmagic", v.asBoolean());
				break;
			case "antialiasing":
				Preferences.setBoolean("cinderella.antialias", v.asBoolean());
				// Antialiasing is pushed into every open viewport by refreshWindows, which reloads
				// preferences first.
				refreshWindows();
				break;
			case "tuio.create":
				tuioCreating = v.asBoolean();
				Preferences.setBoolean("cinderella.tuio.create", tuioCreating);
				// Restarts a running TUIO server so that it picks up the changed flag.
				syncTuio();
				break;
			case "tuio.support":
				// Not persisted; the current state lives in tuioRunning, which getValue reports.
				if (v.asBoolean())
					enableTuio();
				else
					disableTuio();
				break;
			case "tuio.frontmost":
				tuioFrontmostActive = v.asBoolean();
				Preferences.setBoolean("cinderella.tuio.usefrontmost", tuioFrontmostActive);
				syncTuio();
				break;
			case "leap.support":
				if (v.asBoolean())
				{
					// The controller is created on first enable and reused after a stop.
					if (leapController == null)
						leapController = new LeapController();
					leapController.start();
				}
				else if (leapController != null)
					leapController.stop();
				break;
			case "tuio.suppressmouse":
				Preferences.setBoolean("cinderella.tuio.suppressmouse", v.asBoolean());
				break;
			case "mcp.enabled":
				if (v.asBoolean())
					McpServerControl.start();
				else
					McpServerControl.stop();
				// Persisted under the same key start() reads, so the server state carries over to
				// the next launch.
				Preferences.setBoolean("cinderella.mcp", v.asBoolean());
				break;
			case "prefs.locale":
				{
					// Requires cinderella.languages to be set, because StringTokenizer throws on
					// null; the locale choice exists only when it was set at startup. The first
					// token whose "locale." form equals the chosen value wins. The localized about
					// message is stored under "ensureLocale", and all windows are rebuilt. The
					// inner break only leaves the while loop.
					String langs = Preferences.getString("cinderella.languages");
					StringTokenizer st = new StringTokenizer(langs, ",");
					while (st.hasMoreTokens())
					{
						String lang = st.nextToken();
						if (("locale." + lang).equals(v.asString()))
						{
							Locale locale = Localization.toLocale(lang);
							Localization.setLocale(locale);
							Preferences.setString("cinderella.locale", locale.toString());
							Preferences.setString("ensureLocale", Localization.getString("aboutMessage"));
							getInstance().refreshWindows();
							WindowFactory.refreshAll();
							break;
						}
					}
				}
				break;
			case "scrollwheel.behavior":
				Preferences.setString("cinderella.scrollwheel.behavior", v.asString());
				break;
			default:
				throw new SettingException(this, p, v);
		}
	}
	/**
	 * Restarts only what is already running. enableTuio stops and recreates the server, and a
	 * stopped leap controller stays stopped.
	 */
	private void syncTuio()
	{
		if (tuioRunning)
		{
			enableTuio();
		}
		if (leapController != null)
		{
			if (leapController.isRunning())
				leapController.start();
		}
	}

	/**
	 * Built lazily once and then reused for the lifetime of the instance.
	 */
	@Override
	public Configurable[] getSubSettings()
	{
		if (subSettings == null)
		{
			subSettings = new Configurable[]
				{
					new GeneralSettings()
				};
		}
		return subSettings;
	}

	@Override
	public void onGeometryAdded(GeometryListener geo)
	{

	}

	@Override
	public void onGeometryRemoved(GeometryListener geo)
	{

	}

	/**
	 * Set only after a TuioServer has been constructed, and cleared by disableTuio.
	 */
	public boolean tuioRunning = false;

	/**
	 * External processes started by runPreviewer, destroyed by killProcesses during exit.
	 */
	private final Vector<Process> processes = new Vector<>();

	/**
	 * Returned by getActiveWindow and passed to port listeners by notifyActiveChanged; null until
	 * assigned.
	 */
	ConstructionWindow activeWindow;
	/**
	 * Maps each frame to its window state. Entries are added by createWindowState, and closing,
	 * menu refresh, repaint and path lookup all walk this map.
	 */
	final Hashtable<AppWindow, ConstructionWindow> windows = new Hashtable<>();
	final Vector<PortListener> portListeners = new Vector<>();

	/**
	 * Defaults are applied after openViewport has already built and shown the window.
	 * Communication starts only when the cinderella.comm preference is enabled.
	 */
	public Construction openEuclideanPort(GraphicsConfiguration gc)
	{
		Viewport port = new EuclideanPort();
		Construction kernel = openViewport(port, gc);
		port.setupDefaults();

		if (Preferences.isEnabled("cinderella.comm"))
		{
			kernel.startCommunication();
		}

		return kernel;
	}

	public Construction openViewport(Viewport port, GraphicsConfiguration gc)
	{
		// Main.startKernel returns an id that is then looked up in the Construction.kernels
		// registry, the same registry the MCP tools resolve kernelIds against.
		String kernelID = Main.startKernel();
		Construction kernel = Construction.kernels.get(kernelID);
		initViewportWindow(port, kernel, gc);
		return kernel;
	}
	/**
	 * The port is attached, registered, initialized and prepared before the frame exists.
	 * Components are then added top toolbar, toolbar panel, port, bottom toolbar, and
	 * port.complete runs after all of them. The frame is shown only after the port has been given
	 * its frame and activated.
	 */
	public void initViewportWindow(Viewport port, Construction kernel, GraphicsConfiguration gc)
	{
		applyDefaultMenu(kernel);

		port.attach(kernel);
		kernel.addViewport(port);
		port.initialize(kernel);

		port.prepare(kernel);

		kernel.setActiveViewport(port);

		log.debug("open new port frame");
		AppWindow frame = WindowFactory.createFrame("", gc);

		log.debug("frame:" + frame);
		frame.setIconImage(ImageLoader.loadImage("icon.32.png"));

		frame.addWindowListener(new WindowCloseListener(this));

		// Registered in the windows map before the toolbars are built, because ToolbarFactory
		// receives this state.
		final ConstructionWindow state = createWindowState(frame, kernel, port);

		if (SystemInfo.isMacFullWindowContentSupported)
			frame.getRootPane().putClientProperty("apple.awt.transparentTitleBar",true);

		frame.setTitle(port.formatTitle(kernel.getTitle()));
		frame.getRootPane().putClientProperty("Window.documentFile",kernel.getFile());
		// Keeps the title and the document-file property in step whenever the construction's file
		// changes.
		kernel.addFileListener(changed -> {
			frame.setTitle(port.formatTitle(changed.getTitle()));
			frame.getRootPane().putClientProperty("Window.documentFile",changed.getFile());
		});

		Toolbar toolbar = ToolbarFactory.createToolbar("top", state);
		toolbar.setCollapsed(port.startsCollapsed());
		frame.add("normal", toolbar);

		frame.setToolbarPanel(new ToolbarPanel(kernel.panelModel));

		frame.add(port,"port");

		toolbar = ToolbarFactory.createToolbar("bottom", state);
		// An empty bottom toolbar is left out of the frame.
		if (toolbar.getComponentCount()!=0)frame.add("normal", toolbar);

		port.complete(kernel);

		frame.setJMenuBar(MenuBars.createMenuBar(port, state));
		
		WindowDecorator.decorate(frame);

		// A fixed window is full screen and not resizable. Otherwise the frame is placed with an
		// offset from the last window, packed, kept on screen, and its bounds stored so the next
		// window cascades from it.
		if (Preferences.fixedWindow)
		{
			frame.enterFullScreen();
			frame.setResizable(false);
		}
		else
		{
			restorePosition(frame);

			port.prepareLayout();
			frame.pack();
			clampToScreen(frame);
			Preferences.setRectangle("lastPosition", frame.getBounds());
		}
		port.setFrame(frame);
		port.activate();
		frame.setVisible(true);
	}

	/**
	 * Only moves the frame and never resizes it, using the primary screen size. With a
	 * 1920-pixel-wide screen, x=1800 and width 400 give 2200 > 1920, so x becomes 40; the same
	 * rule resets y to 30.
	 */
	private void clampToScreen(Component frame)
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle b = frame.getBounds();
		if (b.x + b.width > dim.width)
			b.x = 40;
		if (b.y + b.height > dim.height)
			b.y = 30;
		frame.setLocation(b.x, b.y);
	}

	/**
	 * Offsets the stored position by (40, 30). With nothing stored, the first window lands at (80,
	 * 60).
	 */
	private void restorePosition(Component frame)
	{
		Rectangle lastPosition = Preferences.getRectangle("lastPosition");
		if (lastPosition == null)
			lastPosition = new Rectangle(40, 30, 0, 0);
		lastPosition.translate(40, 30);
		frame.setLocation(lastPosition.x, lastPosition.y);
	}

	/**
	 *
	 * @param frame the associated frame
	 * @param kernel the associated kernel
	 * @param port the associated viewport
	 */
	private ConstructionWindow createWindowState(AppWindow frame, Construction kernel, Viewport port)
	{
		// Ties frame, construction and viewport together and registers the result in windows under
		// its frame.
		ConstructionWindow state = new ConstructionWindow();
		state.setFrame(frame);
		state.setConstruction(kernel);
		state.setViewport(port);
		windows.put(frame, state);
		return state;
	}

	public void trackProcess(Process process)
	{
		processes.addElement(process);
	}

	/**
	 * A process that fails to die is logged and the loop continues. The list is not cleared
	 * afterwards.
	 */
	public void killProcesses()
	{
		for (int i = 0; i < processes.size(); i++)
		{
			Process p = processes.elementAt(i);
			try
			{
				p.destroy();
			}
			catch(Exception e)
			{
				log.warn("Killing failed", e);
			}
		}
	}

	/**
	 * Parses the page into elements and handles every applet whose container is recognized, taking
	 * its kernel from the "kernelID" parameter. The construction data comes from a "base64file"
	 * parameter or from a "filename" path relative to the page's directory; a kernel that already
	 * has a fileName gets neither. It throws FileNotFoundException when the page cannot be opened.
	 */
	public Construction loadConstruction(File file) throws FileNotFoundException
	{
		Construction kernel = null;
		final BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

		final List<ParsedElement> parsed = new ArrayList<>();
		HtmlParser tokenizer = new HtmlParser(new InputStreamReader(in, StandardCharsets.UTF_8), file.toURI().toString());
		tokenizer.parse(parsed);
		for (ParsedElement o : parsed)
		{
			if (o.isApplet())
			{
				AppletContainer container = o.getApplet();
				if (container.isCinderellaApplet())
				{
					// at this point we have found our construction
					kernel = Construction.forKernel(container.getParameter("kernelID"));
					Construction loadKernel = kernel;
					// A null result from createPort skips loading for this applet, but the kernel
					// found above is still what the method returns if no later applet replaces it.
					Object parsedInput = container.createPort(this, loadKernel);
					if (parsedInput != null)
					{
						if (kernel.fileName == null)
						{
							// construction was loaded from html (i.e. inline)
							String filenameFromContainer = container.getParameter("filename");
							String path = file.getParent();

							if (filenameFromContainer == null)
							{
								// construction is embedded as base64
								byte[] buf = Base64Codec.decode(container.getParameter("base64file"));
								ConstructionFiles.load(kernel, buf);

								// we don't know how the file was called in cdy, so
								// derive a filename from the html filename
								String basename = ConstructionFiles.stripExtension(file.getName());
								// The kernel is given a .cdy file beside the page, named after the
								// page, so a later save has a target.
								kernel.setFile(new File(path, basename.concat(".cdy")));
							}
							else
							{
								// filelink is relative
								File linkedFile = new File(path, filenameFromContainer);
								ConstructionFiles.load(kernel, linkedFile);
								kernel.setFile(linkedFile);
							}
							// Menu, loader finish and interpreter setup happen after the data is
							// in the kernel and before the construction is started on the queue
							// and refreshed.
							applyDefaultMenu(loadKernel);
							if (loadKernel.loader != null) loadKernel.loader.finish();

							loadKernel.getScriptStore().interpreter.initialize();

							taskQueue.startConstruction(kernel);
							kernel.refresh();
						}
					}
				}
			}
		}
		return kernel;
	}

	/**
	 * Returns whether the window will close. For the last viewport of a construction, the user is
	 * asked to save, and only outcome 1 proceeds. With several viewports the window closes without
	 * a prompt. In both closing cases the frame is hidden at once and the real work is queued.
	 */
	boolean confirmClose(final ConstructionWindow window)
	{
		Construction kernel = window.getConstruction();
		if (kernel.portManager == null)
		{
			return true;
		}
		else if (kernel.portManager.portCount() == 1)
		{
			window.getFrame().toFront();
			if (ConstructionFiles.confirmSave("quit", kernel, window) == 1)
			{
				window.getFrame().setVisible(false);
				taskQueue.enqueue(new CloseAndSaveTask(this, window, kernel));
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			window.getFrame().setVisible(false);
			taskQueue.enqueue(new CloseUnsavedTask(this, window, kernel));
			return true;
		}
	}

	private void disposeWindow(final ConstructionWindow win, final boolean now)
	{
		// Blocks until the frame is disposed on the Swing thread. WindowDisposeTask is queued only
		// when now is true.
		SwingTasks.runAndWait(() -> {
			win.getFrame().dispose();
			if (now)
			{
				taskQueue.enqueue(new WindowDisposeTask(this, win));
			}
		});
	}

	/**
	 * Starts a kernel with the default menu but opens no window; the caller must add a viewport,
	 * as loadFile does when none was loaded.
	 */
	public Construction openNewConstruction()
	{
		String kernelID = Main.startKernel();
		Construction kernel = Construction.kernels.get(kernelID);
		applyDefaultMenu(kernel);
		return kernel;
	}

	public void closeWindowsOf(Construction k)
	{
		// Iterates over a copy, so changes to windows made while closing do not disturb the loop.
		// Return values are ignored, so a cancelled save prompt leaves that window open and the
		// loop moves on.
		Collection<ConstructionWindow> windowList = new ArrayList<>(windows.values());
		for (ConstructionWindow w : windowList)
		{
			if (w.getConstruction().equals(k))
			{
				confirmClose(w);
			}
		}
	}

	public void notifyPortAdded(PortListener listener)
	{
		// Listener notification is deferred to the task queue rather than run in the caller's
		// thread.
		taskQueue.enqueue(new PortAddedTask(this, listener));
	}

	public void notifyPortRemoved(PortListener window)
	{
		taskQueue.enqueue(new PortRemovedTask(this, window));
	}

	public ConstructionWindow getActiveWindow()
	{
		return activeWindow;
	}

	public ConstructionWindow getWindowFor(AppWindow frame)
	{
		return windows.get(frame);
	}

	/**
	 * Compares the absolute path of directory plus fileName with path exactly. Windows whose
	 * construction has no directory are skipped, and a null path yields null.
	 */
	public ConstructionWindow findWindowByPath(String path)
	{
		for (Enumeration<ConstructionWindow> e = windows.elements(); e.hasMoreElements();)
		{
			ConstructionWindow w = e.nextElement();
			Construction kernel = w.getConstruction();
			if (path != null && kernel.directory != null)
			{

				if (new File(kernel.directory, kernel.fileName).getAbsolutePath().equals(path))
				{
					return w;
				}
			}
		}
		return null;
	}

	public void repaintWindows()
	{
		for (Enumeration<ConstructionWindow> e = windows.elements(); e.hasMoreElements();)
		{
			ConstructionWindow w = e.nextElement();
			AppWindow frame = w.getFrame();
			frame.repaint();
		}
	}

	/**
	 * A null kernel means deactivation. In both cases listeners receive activeWindow as it is at
	 * the time of the call.
	 */
	public void notifyActiveChanged(Construction kernel)
	{
		if (kernel == null)
		{
			notifyPortsRemoved(activeWindow);
		}
		else
		{
			notifyPortsAdded(activeWindow);
		}
	}

	private void notifyPortsRemoved(ConstructionWindow activeWindow)
	{
		for (PortListener window : portListeners)
		{
			window.windowDeactivated(activeWindow);
		}
	}

	private void notifyPortsAdded(ConstructionWindow window)
	{
		for (PortListener listener : portListeners)
		{
			listener.windowActivated(window);
		}
	}

	public Collection<ConstructionWindow> getWindows()
	{
		return windows.values();
	}

	/**
	 * Every handler resolves kernelId through Construction.kernels and answers an unknown id with
	 * an error result instead of throwing. Rendering and script add or remove run on the Swing
	 * thread through invokeAndWait, blocking the calling server thread until they finish. Results
	 * are JSON assembled by hand.
	 */
	public void registerMcpTools(McpServer.SyncSpecification<?> mcpServer, McpJsonMapper jsonMapper)
	{
		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("get_open_constructions")
				.description("Lists all currently open constructions, each with its filename and kernelId. "
					+ "Use the kernelId to identify a construction in the other tools.")
				.inputSchema(jsonMapper, "{\"type\":\"object\"}")
				.build(),
			(exchange, request) -> {
				// Windows without a construction are skipped, and entries are joined with
				// comma-newline. No windows gives "[]". A construction shown in several windows
				// appears once per window.
				String json = getWindows().stream()
					.filter(w -> w.getConstruction() != null)
					.map(w -> {
						String filename = w.getConstruction().getFile() != null
							? w.getConstruction().getFile().getName()
							: "(untitled)";
						return "{\"kernelId\":\"" + w.getConstruction().kernelId + "\","
							+ "\"filename\":\"" + filename + "\"}";
					})
					.reduce((a, b) -> a + ",\n" + b)
					.map(s -> "[\n" + s + "\n]")
					.orElse("[]");

				return McpSchema.CallToolResult.builder()
					.addTextContent(json)
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("get_viewports")
				.description("Returns the list of open viewports for a given construction. "
					+ "Each entry contains its index and type: Euclidean, Polar Euclidean, "
					+ "Hyperbolic, Spherical, Polar Spherical, or Text.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\","
					+ "\"description\":\"The kernelId of the construction, as returned by get_open_constructions.\""
					+ "}},\"required\":[\"kernelId\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				StringBuilder sb = new StringBuilder();
				sb.append("[");
				int idx = 0;
				boolean first = true;
				// The index is the position in portManager's iteration order; get_viewport_image
				// copies the same order into a list, so the indices agree.
				for (Viewport vp : k.portManager.getPorts()) {
					if (!first) sb.append(",\n");
					sb.append("{\"index\":").append(idx).append(",\"type\":\"")
					.append(viewportTypeName(vp)).append("\"}");
					first = false;
					idx++;
				}
				sb.append("]");
				return McpSchema.CallToolResult.builder()
					.addTextContent(sb.toString())
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("get_viewport_image")
				.description("Renders a viewport of a construction to a PNG image and returns it inline. "
					+ "Use viewportIndex (default 0) to select which viewport, "
					+ "and scale (default 1.0) to control resolution.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction.\"},"
					+ "\"viewportIndex\":{\"type\":\"integer\",\"description\":\"Index of the viewport (default 0).\",\"default\":0},"
					+ "\"scale\":{\"type\":\"number\",\"description\":\"Export scale factor (default 1.0).\",\"default\":1.0}"
					+ "},\"required\":[\"kernelId\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");
				// A missing or non-numeric argument falls back to the default, and a fractional
				// number is truncated by intValue, so 1.7 selects viewport 1.
				int viewportIndex = request.arguments().get("viewportIndex") instanceof Number n ? n.intValue() : 0;
				double scale = request.arguments().get("scale") instanceof Number n ? n.doubleValue() : 1.0;

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				List<Viewport> ports = new ArrayList<>(k.portManager.getPorts());
				if (viewportIndex < 0 || viewportIndex >= ports.size()) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Viewport index " + viewportIndex + " out of range (0.." + (ports.size() - 1) + ")")
						.isError(true)
						.build();
				}

				Viewport vp = ports.get(viewportIndex);
				final double exportScale = scale;
				// A one-element array carries the image out of the lambda. invokeAndWait wraps a
				// rendering failure in an exception that becomes the error result below.
				final java.awt.image.BufferedImage[] holder = new java.awt.image.BufferedImage[1];
				try {
					javax.swing.SwingUtilities.invokeAndWait(() -> holder[0] = vp.exportImage(exportScale));
				} catch (Exception e) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error rendering viewport: " + e.getMessage())
						.isError(true)
						.build();
				}
				java.awt.image.BufferedImage img = holder[0];
				if (img == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Viewport returned null image")
						.isError(true)
						.build();
				}

				try {
					java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
					javax.imageio.ImageIO.write(img, "PNG", baos);
					// The PNG bytes are Base64 encoded because the image content carries its data
					// as text.
					String b64 = Base64.getEncoder().encodeToString(baos.toByteArray());

					return McpSchema.CallToolResult.builder()
						.addContent(new McpSchema.ImageContent(
							null, b64, "image/png"))
						.isError(false)
						.build();
				} catch (Exception e) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error encoding image: " + e.getMessage())
						.isError(true)
						.build();
				}
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("get_scripts")
				.description("Returns all CindyScript scripts of a construction, grouped by event identifier. "
					+ "Standard event identifiers are: \"Draw\", \"Move\", \"Init\", \"Tick\", \"Simulation step\", "
					+ "\"Simulation start\", \"Simulation stop\", \"Mouse down\", \"Mouse up\", \"Mouse click\", "
					+ "\"Mouse drag\", \"Mouse move\", \"Key typed\", \"Key up\", \"Key type\", \"Simple Script\". "
					+ "Custom tool scripts use the key \"customActionScripts\". "
					+ "Only events with at least one script are included in the result.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction, as returned by get_open_constructions.\"}"
					+ "},\"required\":[\"kernelId\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				// Produces one JSON object keyed by event, such as
				// {"Draw":[{"name":"a","source":"…"}]}. Events without scripts are left out, and
				// the "customActionScripts" entry is appended after the event keys.
				ScriptStore store = k.getScriptStore();
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				boolean firstEvent = true;
				// iterate over known event keys
				for (String eventKey : store.getEventKeys()) {
					ArrayList<Script> scripts = store.getScripts(eventKey);
					if (scripts == null || scripts.isEmpty()) continue;
					if (!firstEvent) sb.append(",\n");
					firstEvent = false;
					// Keys go through escapeJson, while names and sources go through quoteJson, so
					// a null name becomes JSON null.
					sb.append("\"").append(escapeJson(eventKey)).append("\":[");
					boolean firstScript = true;
					for (Script s : scripts) {
						if (!firstScript) sb.append(",");
						firstScript = false;
						sb.append("{\"name\":").append(quoteJson(s.getName()))
						  .append(",\"source\":").append(quoteJson(s.getSource()))
						  .append("}");
					}
					sb.append("]");
				}
				// custom tool scripts
				ArrayList<Script> customScripts = store.getScripts("customActionScripts");
				if (customScripts != null && !customScripts.isEmpty()) {
					// Nothing follows this entry, so firstEvent is not updated again.
					if (!firstEvent) sb.append(",\n");
					sb.append("\"").append("customActionScripts").append("\":[");
					boolean firstScript = true;
					for (Script s : customScripts) {
						if (!firstScript) sb.append(",");
						firstScript = false;
						sb.append("{\"name\":").append(quoteJson(s.getName()))
						  .append(",\"source\":").append(quoteJson(s.getSource()))
						  .append("}");
					}
					sb.append("]");
				}
				sb.append("}");
				return McpSchema.CallToolResult.builder()
					.addTextContent(sb.toString())
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("add_script")
				.description("Adds a new CindyScript script to a construction for a given event identifier. "
					+ "Returns the index of the newly added script. "
					+ "Valid event identifiers: \"Draw\", \"Move\", \"Init\", \"Tick\", \"Simulation step\", "
					+ "\"Simulation start\", \"Simulation stop\", \"Mouse down\", \"Mouse up\", \"Mouse click\", "
					+ "\"Mouse drag\", \"Mouse move\", \"Key typed\", \"Key up\", \"Key type\", \"customActionScripts\".")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction.\"},"
					+ "\"eventKey\":{\"type\":\"string\",\"description\":\"The event identifier (e.g. \\\"Draw\\\", \\\"Init\\\", \\\"Move\\\").\"},"
					+ "\"source\":{\"type\":\"string\",\"description\":\"The CindyScript source code.\"},"
					+ "\"name\":{\"type\":\"string\",\"description\":\"Optional display name for the script.\"}"
					+ "},\"required\":[\"kernelId\",\"eventKey\",\"source\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");
				String eventKey = (String) request.arguments().get("eventKey");
				String source = (String) request.arguments().get("source");
				// A missing name becomes the empty string here, whereas set_script treats a
				// missing name as "keep the old one".
				String name = (request.arguments().get("name") instanceof String) ? (String) request.arguments().get("name") : "";

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				ScriptStore store = k.getScriptStore();
				String[] resultHolder = new String[1];
				try {
					// Compile errors cannot leave the lambda as checked exceptions, so their
					// message is carried back in resultHolder and reported as an error result.
					javax.swing.SwingUtilities.invokeAndWait(() -> {
						try {
							store.addScript("de.telnetec.geometry.formula.CindyScriptCompiler", name, eventKey, source);
						} catch (Exception e) {
							resultHolder[0] = e.getMessage();
						}
					});
				} catch (Exception e) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error adding script: " + e.getMessage())
						.isError(true)
						.build();
				}
				if (resultHolder[0] != null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error adding script: " + resultHolder[0])
						.isError(true)
						.build();
				}

				k.scriptsChanged();

				// The reported index is the last position in the event's list after the add.
				int idx = store.getScripts(eventKey).size() - 1;
				return McpSchema.CallToolResult.builder()
					.addTextContent("Script added at index " + idx + " for event \"" + eventKey + "\".")
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("set_script")
				.description("Replaces the source (and optionally the name) of an existing script, "
					+ "identified by event key and 0-based index as returned by get_scripts.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction.\"},"
					+ "\"eventKey\":{\"type\":\"string\",\"description\":\"The event identifier.\"},"
					+ "\"index\":{\"type\":\"integer\",\"description\":\"0-based index of the script within the event.\"},"
					+ "\"source\":{\"type\":\"string\",\"description\":\"The new CindyScript source code.\"},"
					+ "\"name\":{\"type\":\"string\",\"description\":\"Optional new display name for the script.\"}"
					+ "},\"required\":[\"kernelId\",\"eventKey\",\"index\",\"source\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");
				String eventKey = (String) request.arguments().get("eventKey");
				// A missing index defaults to 0, so set_script without an index edits the first
				// script.
				int index = request.arguments().get("index") instanceof Number n ? n.intValue() : 0;
				String source = (String) request.arguments().get("source");
				String name = (request.arguments().get("name") instanceof String) ? (String) request.arguments().get("name") : null;

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				ArrayList<Script> scripts = k.getScriptStore().getScripts(eventKey);
				// A null list means the store does not know this event key, which is reported
				// separately from an index that is out of range.
				if (scripts == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Unknown event key: " + eventKey)
						.isError(true)
						.build();
				}
				if (index < 0 || index >= scripts.size()) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Script index " + index + " out of range (0.." + (scripts.size() - 1) + ")")
						.isError(true)
						.build();
				}

				Script s = scripts.get(index);
				s.setSource(source);
				if (name != null) s.setName(name);

				k.scriptsChanged();

				return McpSchema.CallToolResult.builder()
					.addTextContent("Script at index " + index + " of event \"" + eventKey + "\" updated.")
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("remove_script")
				.description("Removes a script from a construction, "
					+ "identified by event key and 0-based index as returned by get_scripts.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction.\"},"
					+ "\"eventKey\":{\"type\":\"string\",\"description\":\"The event identifier.\"},"
					+ "\"index\":{\"type\":\"integer\",\"description\":\"0-based index of the script within the event.\"}"
					+ "},\"required\":[\"kernelId\",\"eventKey\",\"index\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");
				String eventKey = (String) request.arguments().get("eventKey");
				int index = request.arguments().get("index") instanceof Number n ? n.intValue() : 0;

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				ScriptStore store = k.getScriptStore();
				ArrayList<Script> scripts = store.getScripts(eventKey);
				if (scripts == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Unknown event key: " + eventKey)
						.isError(true)
						.build();
				}
				// The index is checked before switching to the Swing thread, so only removal
				// failures come back through resultHolder.
				if (index < 0 || index >= scripts.size()) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Script index " + index + " out of range (0.." + (scripts.size() - 1) + ")")
						.isError(true)
						.build();
				}

				String[] resultHolder = new String[1];
				try {
					javax.swing.SwingUtilities.invokeAndWait(() -> {
						try {
							store.removeScript(eventKey, index);
						} catch (Exception e) {
							resultHolder[0] = e.getMessage();
						}
					});
				} catch (Exception e) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error removing script: " + e.getMessage())
						.isError(true)
						.build();
				}
				if (resultHolder[0] != null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("Error removing script: " + resultHolder[0])
						.isError(true)
						.build();
				}

				k.scriptsChanged();

				return McpSchema.CallToolResult.builder()
					.addTextContent("Script at index " + index + " of event \"" + eventKey + "\" removed.")
					.isError(false)
					.build();
			}
		);

		mcpServer.toolCall(
			McpSchema.Tool.builder()
				.name("run_cindyscript")
				.description("Executes a CindyScript command in the context of a given construction "
					+ "and returns the result value. "
					+ "Full documentation of CindyScript is available https://docs.geometry-help.example/tiki-index.php?page=CindyScript."
					+ "It is also possible to access the CindyScript commands "
					+ "that are executed at certain occasions(see https://docs.geometry-help.example/tiki-index.php?page=The+CindyScript+Editor) of a construction"
					+ "using the \"get_scripts\" tool.")
				.inputSchema(jsonMapper,
					"{\"type\":\"object\",\"properties\":{"
					+ "\"kernelId\":{\"type\":\"string\",\"description\":\"The kernelId of the construction.\"},"
					+ "\"script\":{\"type\":\"string\",\"description\":\"The CindyScript command(s) to execute.\"}"
					+ "},\"required\":[\"kernelId\",\"script\"]}")
				.build(),
			(exchange, request) -> {
				String kernelId = (String) request.arguments().get("kernelId");
				String script = (String) request.arguments().get("script");

				Construction k = Construction.kernels.get(kernelId);
				if (k == null) {
					return McpSchema.CallToolResult.builder()
						.addTextContent("No construction found with kernelId: " + kernelId)
						.isError(true)
						.build();
				}

				// The call is tagged "MCP" and executed on the Swing thread by runAndWait. A null
				// result is returned as an empty string, and with a known kernelId this tool sets
				// isError to false in every case.
				ScriptCall call = new ScriptCall(
					script, k, k.getEvaluator(), "MCP");

				SwingTasks.runAndWait(call);

				String result = call.result != null ? call.result : "";

				return McpSchema.CallToolResult.builder()
					.addTextContent(result)
					.isError(false)
					.build();
			}
		);
	}

	/**
	 * Backslashes are replaced first, so the backslashes added for quotes are not doubled again:
	 * a"b becomes a\"b, whereas the reverse order would give a\\"b. Null becomes the empty string.
	 */
	private static String escapeJson(String s) {
		if (s == null) return "";
		return s.replace("\\", "\\\\")
		        .replace("\"", "\\\"")
		        .replace("\n", "\\n")
		        .replace("\r", "\\r")
		        .replace("\t", "\\t");
	}

	/**
	 * Null becomes the bare JSON literal null; any other string is escaped and wrapped in quotes.
	 */
	private static String quoteJson(String s) {
		return s == null ? "null" : "\"" + escapeJson(s) + "\"";
	}

	/**
	 * The names match those listed in the get_viewports description. Unrecognized viewport classes
	 * fall back to their simple class name.
	 */
	private static String viewportTypeName(Viewport p) {
		if (p instanceof EuclideanPort) {
			return p.isPolar() ? "Polar Euclidean" : "Euclidean";
		}
		if (p instanceof SphericalPort) {
			return p.isPolar() ? "Polar Spherical" : "Spherical";
		}
		if (p instanceof HyperbolicPort) {
			return "Hyperbolic";
		}
		if (p instanceof TextPort) {
			return "Text";
		}
		return p.getClass().getSimpleName();
	}

	/**
	 * Calling this while a server is running stops that server and builds a new one sized to the
	 * primary screen. The server is started only if construction succeeded and set tuioRunning.
	 */
	public void enableTuio()
	{
		if (tuioRunning)
			disableTuio();
		try
		{
			if (false) throw new SocketException();
			Dimension sc = Toolkit.getDefaultToolkit().getScreenSize();
			tuioServer = new TuioServer(sc.width, sc.height);
			tuioRunning = true;
		}
		catch(SocketException ex)
		{
			ex.printStackTrace();
		}
		if (tuioRunning)
			tuioServer.start();
	}

	/**
	 * Does nothing when no server exists, so calling it twice is harmless.
	 */
	public void disableTuio()
	{
		if (tuioServer != null)
		{
			tuioServer.stop();
			tuioRunning = false;
			tuioServer = null;
		}
	}

	public LeapController getLeapController()
	{
		return leapController;
	}

	/**
	 * A frame that was never registered through createWindowState is only logged.
	 */
	public void closeWindow(AppWindow frame)
	{
		ConstructionWindow cWind = windows.get(frame);

		if (cWind != null)
		{
			confirmClose(cWind);
		}
		else
		{
			log.error("Application Window not found for " + frame);
		}
	}

	private void notifyPortsChanged(ConstructionWindow activeWindow2)
	{
		for (PortListener listener : portListeners)
		{
			listener.windowChanged(activeWindow2);
		}
	}

	/**
	 * Deferred to the Swing thread. Preferences are reloaded before anything is read from them.
	 * Each window gets antialiasing, a new menu bar and a queued menu update. With toolbars
	 * enabled, the frame is emptied and rebuilt.
	 */
	public void refreshWindows()
	{
		SwingTasks.runLater(() -> {
			Preferences.reload();
			UiSettings.refresh();
			for (Enumeration<ConstructionWindow> e = windows.elements(); e.hasMoreElements();)
			{
				ConstructionWindow cWind = e.nextElement();

				Viewport port = cWind.getViewport();
				port.setAntialiasing(Preferences.getBoolean("cinderella.antialias", true));
				AppWindow frame = cWind.getFrame();
				Construction k = cWind.getConstruction();

				applyMenu(cWind, frame, false);

				if (Preferences.isEnabled("cinderella.toolbar.enabled"))
				{

					// Collapsed states are read before removeAll discards the old toolbars. Where
					// a toolbar is missing, the port's startsCollapsed value is used instead.
					Toolbar oldtb = frame.getToolbar("top");
					boolean topCollapsed = (oldtb != null) ? oldtb.isCollapsed() : port.startsCollapsed();
					oldtb = frame.getToolbar("bottom");
					boolean bottomCollapsed = (oldtb != null) ? oldtb.isCollapsed() : port.startsCollapsed();
					frame.removeAll();
					Toolbar tb = ToolbarFactory.createToolbar("top", cWind);
					frame.add("normal", tb);
					tb.setCollapsed(topCollapsed);

					frame.add("normal", new ToolbarPanel(k.panelModel));


					frame.add(port,"port");

					tb = ToolbarFactory.createToolbar("bottom", cWind);
					frame.add("normal", tb);
					tb.setCollapsed(bottomCollapsed);

					frame.pack();
				}

				scheduleMenuUpdate(Preferences.getString("cinderella.menuname"), k);
			}
		});
	}

	/**
	 * A null window is ignored. The menu name defaults to "default", and a new menu bar replaces
	 * the old one.
	 */
	public void applyMenu(final ConstructionWindow cWind, final JFrame frame, boolean activeMode)
	{
		if (cWind != null)
		{
			String menuName = Preferences.getStringOrDefault("cinderella.menuname", "default");
			cWind.getConstruction().setMenu(activeMode, menuName);
			frame.setJMenuBar(MenuBars.createMenuBar(cWind.getViewport(), cWind));
		}
	}

	/**
	 * Sets the inactive-mode menu at once and queues a MenuNameTask for the rest.
	 */
	void applyDefaultMenu(Construction k)
	{
		String menuName = Preferences.getStringOrDefault("cinderella.menuname", "default");
		k.setMenu(false, menuName);
		scheduleMenuUpdate(menuName, k);
	}

	/**
	 * Finds the submenu with the localized "recentFiles" label in the first menu and refills it.
	 * Windows with no menu bar or no such submenu are skipped.
	 */
	private void refreshRecentMenus()
	{
		for (Enumeration<ConstructionWindow> e = windows.elements(); e.hasMoreElements();)
		{

			ConstructionWindow cWind = e.nextElement();
			JMenuBar bar = cWind.getFrame().getJMenuBar();
			if (bar != null)
			{
				JMenu file = (JMenu)MenuUtils.findMenu(bar.getMenu(0),Localization.getMenuLabel("recentFiles"));
				if (file != null)
				{
					file.removeAll();
					MenuBars.fillRecentFiles(file, cWind.getConstruction());
				}
			}
		}
	}

	public void scheduleMenuUpdate(String menuName, Construction k)
	{
		taskQueue.enqueue(new MenuNameTask(k, menuName));
	}

	/**
	 * Stores the click modes per menu name. With menu name "edu", the middle-click key is
	 * "cinderella.middleclickmode.default.edu". Both mode values must be CindyFunction instances,
	 * or the casts throw.
	 */
	public void saveMenuModes(Construction k)
	{
		String menuName = Preferences.getString("cinderella.menuname");
		Preferences.setString("cinderella.middleclickmode.default." + menuName, ((CindyFunction)k.middleClickMode.getValue()).getName());
		Preferences.setString("cinderella.rightclickmode.default." + menuName, ((CindyFunction)k.rightClickMode.getValue()).getName());
	}

	/**
	 * Stops at the first window whose close is cancelled, returning false and leaving the
	 * application running. exit is reached only when every confirmClose returned true.
	 */
	public boolean closeAllWindows()
	{
		for (Enumeration<ConstructionWindow> e = windows.elements(); e.hasMoreElements();)
		{
			ConstructionWindow cWind = e.nextElement();
			boolean closed = confirmClose(cWind);
			if (!closed) return false;
		}
		exit();
		return true;
	}

	/**
	 * Runs on the Swing thread. From any other thread it re-dispatches itself with invokeAndWait,
	 * and interruption or failure there is only logged. On the Swing thread it destroys tracked
	 * processes, saves preferences, shuts down the queue and ends the JVM, in that order.
	 */
	public void exit()
	{
		if (EventQueue.isDispatchThread())
		{
			killProcesses();
			try {
				if (false) throw new FileNotFoundException();
				Preferences.save();
			}
			catch(FileNotFoundException ex) {
				log.warn("cannot write user preferences");
			}
			taskQueue.shutdown();
			System.exit(0);
		}
		else
		{
			try
			{
				EventQueue.invokeAndWait(this::exit);
			}
			catch(InterruptedException interruptedException)
			{
				log.debug("Interrupted", interruptedException);
			}
			catch(InvocationTargetException invocationTargetException)
			{
				log.debug("InvTEx", invocationTargetException);
			}
		}
	}
}

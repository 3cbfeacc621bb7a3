/*
 * Drives the running application end to end. start writes a page and its construction file to a
 * temporary folder, picks a free port for the MCP server and starts the program on the page; every
 * test then works on the windows and constructions it left behind. Helpers queue work on the event
 * thread or the task queue and wait for it through drain, so assertions see finished work. The
 * tests share the triangle construction and the one server, and the MCP tests talk to it over HTTP
 * with JSON-RPC bodies built here.
 */
package app.net;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import core.McpServerControl;
import de.telnetec.Application;
import de.telnetec.Cindy;
import de.telnetec.algorithms.AlgorithmBase;
import de.telnetec.algorithms.AnimationAlg;
import de.telnetec.controls.AppWindow;
import de.telnetec.controls.ConstructionFiles;
import de.telnetec.controls.ConstructionWindow;
import de.telnetec.controls.Localization;
import de.telnetec.controls.MenuUtils;
import de.telnetec.controls.Preferences;
import de.telnetec.geometry.PGAnimation;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGTransformation;
import de.telnetec.math.ComplexMatrix;
import de.telnetec.math.Vec;
import de.telnetec.ports.Appearance;
import de.telnetec.ports.Construction;
import de.telnetec.toolkit.SwingTasks;

import io.modelcontextprotocol.json.McpJsonDefaults;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The geometry application as its start sets it going: a construction loaded from an HTML page,
 * its window, toolbar and undo, and the MCP server on 127.0.0.1.
 */
public class ApplicationTest {
	/**
	 * Temporary folder holding the pages and construction files that the tests write and load.
	 */
	static File dir;
	/**
	 * Construction registered under the id triangle by the page that start loads; later tests
	 * reuse it and its window.
	 */
	static Construction triangle;
	/**
	 * Port found free in start and handed to the MCP server through the preferences; post and the
	 * raw socket test connect to it.
	 */
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("geometry").toFile();
		// Three points, one per line as a name and two coordinates; the page below names this
		// file, and the first test expects exactly these three elements.
		Files.writeString(new File(dir, "demo.cdy").toPath(), "A 0 0\nB 3 1\nC 1 2.5\n");
		Files.writeString(new File(dir, "demo.html").toPath(), "<html><h1>Triangle</h1>"
				+ "<applet code=\"de.telnetec.CindyApplet\" codebase=\".\" width=500>"
				+ "<param name=\"kernelID\" value=\"triangle\"><param name='viewport' value='de.telnetec.ports.EuclideanPort'>"
				+ "<param name=\"filename\" value=\"demo.cdy\"></applet></html>");
		// Binding port 0 lets the system choose a free port; the socket closes at once so the
		// server can bind the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Both preferences are set before Cindy.main, so the start that opens the server already
		// finds the port and the switch.
		Preferences.setString("mcp.port", String.valueOf(port));
		Preferences.setBoolean("cinderella.mcp", true);
		Cindy.main(new String[] { new File(dir, "demo.html").getPath() });
		// The page's kernelID parameter is the key under which the loaded construction is
		// registered.
		triangle = Construction.kernels.get("triangle");
		drain();
	}

	/** waits until the task queue and then the event thread have run what was queued */
	static void drain() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The latch task goes behind whatever is already queued, so once it counts down the
		// earlier tasks have been taken; ten seconds without that fails the test.
		Application.taskQueue.enqueue(done::countDown);
		assertTrue(done.await(10, SECONDS));
		// An empty task run and waited for on the event thread lets anything those tasks posted
		// there before it finish first.
		SwingTasks.runAndWait(() -> {});
	}

	/**
	 * Returns the first open window showing construction k, or null when none does.
	 */
	static ConstructionWindow window(Construction k) {
		for (ConstructionWindow w : Application.getInstance().getWindows()) {
			if (w.getConstruction() == k) return w;
		}
		return null;
	}

	@Test
	public void startLoadsTheHtmlPageIntoAWindowAndTheRecentFiles() throws Exception {
		// Three elements, one for each line of demo.cdy; the file is the one the page names, taken
		// relative to the page's folder.
		assertEquals(3, triangle.elements.size());
		assertEquals(new File(dir, "demo.cdy").getAbsoluteFile(), triangle.getFile());
		ConstructionWindow w = window(triangle);
		assertTrue(w.getFrame().isShowing());
		assertTrue(w.getFrame().getToolbar("top").isShowing());
		// The recent files list records the HTML page that was opened, not the construction file,
		// newest first, and the recent files submenu of the first menu shows it by name.
		assertEquals(new File(dir, "demo.html").getAbsoluteFile(), Application.recentFiles.getFiles().get(0));
		JMenu recent = (JMenu) MenuUtils.findMenu(w.getFrame().getJMenuBar().getMenu(0), Localization.getMenuLabel("recentFiles"));
		assertEquals("demo.html", recent.getItem(0).getText());

		// a construction embedded in the page takes the page's name
		File page = new File(dir, "page.html");
		// This page carries the construction as a base64file parameter instead of a file name; its
		// construction file is named after the page, so page.html gives page.cdy.
		Files.writeString(page.toPath(), "<applet code=de.telnetec.CindyApplet><param name=kernelID value=embedded>"
				+ "<param name=viewport value=de.telnetec.ports.TextPort><param name=base64file value="
				+ Base64.getEncoder().encodeToString("P 1 2\n".getBytes()) + "></applet>");
		// loadFile runs on the event thread here, as it does in Cindy.main.
		SwingTasks.runAndWait(() -> Application.loadFile(page));
		Construction embedded = Construction.kernels.get("embedded");
		assertEquals("P", embedded.elements.get(0).name);
		assertEquals(new File(dir, "page.cdy").getAbsoluteFile(), embedded.getFile());
		assertNotNull(window(embedded));

		// a file that is not in the construction format is not loaded
		File bad = new File(dir, "bad.cdy");
		// The second coordinate is not a number, so loadFile gives null and no construction is
		// returned.
		Files.writeString(bad.toPath(), "A 0 0\nB two 3\n");
		SwingTasks.runAndWait(() -> assertNull(Application.loadFile(bad)));
	}

	@Test
	public void toolbarCollapsesAndItsPopupRunsActionsThatUndoAndRedo() throws Exception {
		Toolbar top = window(triangle).getFrame().getToolbar("top");
		int buttons = top.getComponentCount();
		// A double click (click count 2) at 5,5 folds the toolbar; folded, heightFor(400) gives 7,
		// and a second double click brings back all its buttons.
		SwingTasks.runAndWait(() -> top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertTrue(top.isCollapsed());
		assertEquals(7, top.heightFor(400));
		SwingTasks.runAndWait(() -> top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertEquals(buttons, top.getComponentCount());

		// The popup must be shown before choose reads its items; hide clears the flag of the first
		// point, and undo and redo step it back and forth, ending with the flag set as before so
		// later tests find it unchanged.
		popup(window(triangle));
		PGElement a = triangle.elements.get(0);
		choose(top, "hide");
		assertFalse(a.getFlag());
		choose(top, "undo");
		assertTrue(a.getFlag());
		choose(top, "redo");
		assertFalse(a.getFlag());
		choose(top, "undo");
		assertTrue(a.getFlag());
	}

	/** the window becomes the active one and its toolbar shows its popup */
	static Toolbar popup(ConstructionWindow window) throws Exception {
		AppWindow frame = window.getFrame();
		Toolbar top = frame.getToolbar("top");
		// Dispatching WINDOW_ACTIVATED makes the application take this window as the active one;
		// currentFrame must then return this frame.
		SwingTasks.runAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ACTIVATED)));
		assertSame(frame, Application.currentFrame());
		// A press at 5,5 with the popup-trigger flag set opens the toolbar's popup menu.
		SwingTasks.runAndWait(() -> top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true)));
		return top;
	}

	/** a new construction window holding the points */
	static Construction open(double[][] points) {
		// A one-element array lets the lambda hand the new construction out of the event thread.
		Construction[] k = new Construction[1];
		SwingTasks.runAndWait(() -> k[0] = Application.getInstance().openEuclideanPort(null));
		// Points are named by the count before each add, so the first is P0 and the second P1.
		for (double[] p : points) k[0].elements.add(new PGPoint("P" + k[0].elements.size(), p[0], p[1]));
		return k[0];
	}

	@Test
	public void basisActionTakesTheChosenPointsToTheReferencePoints() throws Exception {
		// Four points in the order origin, x point, corner, y point, matching the reference points
		// below.
		double[][] chosen = { { 2, 3 }, { 4, 3 }, { 4, 0 }, { 2, 1 } };
		Construction k = open(chosen);
		choose(popup(window(k)), "basis");
		PGTransformation t = (PGTransformation) k.elements.lastElement();
		Vec[] reference = { AlgorithmBase.referenceOrigin(), AlgorithmBase.referenceXPoint(), AlgorithmBase.referenceCorner(),
				AlgorithmBase.referenceYPoint() };
		for (int i = 0; i < 4; i++) {
			// Applying the inverse of the basis matrix to each reference point and dehomogenizing
			// must give back the chosen point within 1e-9, e.g. the reference origin back to (2,
			// 3).
			Vec p = reference[i].transform(new ComplexMatrix().setInverse(t.matrix)).dehomogenize();
			assertEquals(chosen[i][0], p.xRe, 1e-9);
			assertEquals(chosen[i][1], p.yRe, 1e-9);
		}
		// without points there is nothing to take
		Construction empty = open(new double[0][]);
		// With no points to take the action adds no transformation.
		choose(popup(window(empty)), "basis");
		assertTrue(empty.elements.isEmpty());
	}

	@Test
	public void animateActionAnimatesTheFirstElementAlongTheSecondAndShowsItsIcon() throws Exception {
		Construction k = open(new double[][] { { 1, 1 }, { 2, 0 } });
		choose(popup(window(k)), "animate");
		PGAnimation animation = (PGAnimation) k.elements.lastElement();
		// The first point becomes the mover and the second the path, and the animation runs
		// through an AnimationAlg.
		assertSame(k.elements.get(0), animation.mover);
		assertSame(k.elements.get(1), animation.path);
		assertTrue(animation.algorithm instanceof AnimationAlg);
		// the label "P0 on P1" below the icon, left of the element's name
		BufferedImage image = window(k).getViewport().exportImage(1);
		int dark = 0;
		for (int x = 14; x < 66; x++) {
			for (int y = 28; y < 40; y++) if ((image.getRGB(x, y) & 0xFF) < 128) dark++;
		}
		assertTrue(dark > 20);
	}

	@Test
	public void exportedPageLoadsBackIntoTheConstruction() throws Exception {
		Construction k = open(new double[][] { { 1, 2 }, { -3, 0.5 } });
		File page = new File(dir, "export.html");
		ConstructionFiles.exportHtml(k, window(k).getViewport(), page);
		// Unregistering the id lets loading the page register a new construction under it, which
		// assertNotSame then checks.
		Construction.kernels.remove(k.kernelId);
		SwingTasks.runAndWait(() -> Application.loadFile(page));
		Construction back = Construction.kernels.get(k.kernelId);
		assertNotSame(k, back);
		assertEquals("[P0, P1]", back.elements.toString());
		assertEquals(-3, ((PGPoint) back.elements.get(1)).coordinates.xRe, 0);
		// The loaded viewport asks for the size the exported one had on screen.
		assertEquals(window(k).getViewport().getSize(), window(back).getViewport().getPreferredSize());
	}

	/**
	 * Fires every action listener of each popup item whose label is the localized name of action,
	 * with action as the command, then drains so work they queue has run before the caller
	 * asserts.
	 */
	static void choose(Toolbar toolbar, String action) throws Exception {
		for (int i = 0; i < toolbar.popupMenu.getItemCount(); i++) {
			MenuItem item = toolbar.popupMenu.getItem(i);
			if (item.getLabel().equals(Localization.getString(action))) {
				for (ActionListener l : item.getActionListeners()) {
					l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, action));
				}
			}
		}
		drain();
	}

	@Test
	public void appearanceChangesUndoAsOneStepAndUselessOnesAreDropped() {
		// Built without a window, so only the undo manager is exercised.
		Construction k = new Construction("appearance");
		PGElement p = new PGPoint("P", 0, 0);
		Appearance before = p.getAppearance(), blue = new Appearance(Color.blue, 3);
		p.setAppearance(blue);
		// The second record has the same before and after value and changes nothing; it must not
		// leave a step of its own.
		k.undoManager.recordAppearance(p, before, blue);
		k.undoManager.recordAppearance(p, blue, blue);
		// Two commits, the second with nothing pending: one undo restores the old appearance and a
		// further one returns false, so the recorded changes formed a single step.
		k.undoManager.commit(null);
		k.undoManager.commit(null);
		assertTrue(k.undoManager.undo());
		assertEquals(before, p.getAppearance());
		assertFalse(k.undoManager.undo());
		assertTrue(k.undoManager.redo());
		assertEquals(blue, p.getAppearance());
	}

	/**
	 * One client shared by all requests to the local server.
	 */
	static final HttpClient http = HttpClient.newHttpClient();

	/**
	 * POSTs the JSON body to /mcp on the loopback port; a null session or origin leaves that
	 * header out, so tests can send requests without them.
	 */
	static HttpResponse<String> post(String session, String origin, String json) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/mcp"))
				.POST(HttpRequest.BodyPublishers.ofString(json)).header("Content-Type", "application/json");
		if (session != null) b.header("Mcp-Session-Id", session);
		if (origin != null) b.header("Origin", origin);
		return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	static String initialize() throws Exception {
		// The initialize request has no session; its 200 answer carries the new session id in the
		// Mcp-Session-Id header, and get throws if it is missing.
		HttpResponse<String> init = post(null, null, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"initialize\",\"params\":"
				+ "{\"protocolVersion\":\"2025-06-18\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}}");
		assertEquals(200, init.statusCode());
		String session = init.headers().firstValue("Mcp-Session-Id").get();
		// The initialized notification has no id and is answered with 202.
		assertEquals(202, post(session, null, "{\"jsonrpc\":\"2.0\",\"method\":\"notifications/initialized\"}").statusCode());
		return session;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> call(String session, String tool, String arguments) throws Exception {
		// The arguments text is inserted as raw JSON, so callers pass an object literal.
		HttpResponse<String> r = post(session, null, "{\"jsonrpc\":\"2.0\",\"id\":2,\"method\":\"tools/call\",\"params\":{\"name\":\""
				+ tool + "\",\"arguments\":" + arguments + "}}");
		assertEquals(200, r.statusCode());
		// Returns only the result member of the JSON-RPC answer.
		return (Map<String, Object>) McpJsonDefaults.getMapper().readValue(r.body(), Map.class).get("result");
	}

	@SuppressWarnings("unchecked")
	static String text(Map<String, Object> result) {
		// The text of the first content item of a tool result.
		return (String) ((List<Map<String, Object>>) result.get("content")).get(0).get("text");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mcpClientListsAndCallsTheToolsOfTheRunningApplication() throws Exception {
		assertTrue(McpServerControl.isRunning());
		String s = initialize();
		Map<String, Object> list = McpJsonDefaults.getMapper().readValue(
				post(s, null, "{\"jsonrpc\":\"2.0\",\"id\":3,\"method\":\"tools/list\"}").body(), Map.class);
		// The server offers eight tools.
		assertEquals(8, ((List<Object>) ((Map<String, Object>) list.get("result")).get("tools")).size());

		assertTrue(text(call(s, "get_open_constructions", "{}")).contains("{\"kernelId\":\"triangle\",\"filename\":\"demo.cdy\"}"));
		assertEquals("[{\"index\":0,\"type\":\"Euclidean\"}]", text(call(s, "get_viewports", "{\"kernelId\":\"triangle\"}")));
		// At scale 0.5 the PNG is half the viewport width by integer division, e.g. 501 pixels
		// become 250; at least one pure red pixel must appear in it.
		Map<String, Object> image = ((List<Map<String, Object>>) call(s, "get_viewport_image",
				"{\"kernelId\":\"triangle\",\"scale\":0.5}").get("content")).get(0);
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode((String) image.get("data"))));
		assertEquals(window(triangle).getViewport().getWidth() / 2, png.getWidth());
		int red = 0;
		for (int x = 0; x < png.getWidth(); x++) {
			for (int y = 0; y < png.getHeight(); y++) if ((png.getRGB(x, y) & 0xffffff) == 0xff0000) red++;
		}
		assertTrue(red > 0);

		// Script calls on the Draw event of the triangle: add at index 0, replace its source,
		// list, a remove at index 1 that fails because only index 0 exists, then a remove that
		// leaves no scripts.
		String draw = "{\"kernelId\":\"triangle\",\"eventKey\":\"Draw\"";
		assertEquals("Script added at index 0 for event \"Draw\".", text(call(s, "add_script", draw + ",\"source\":\"1+1\",\"name\":\"two\"}")));
		call(s, "set_script", draw + ",\"index\":0,\"source\":\"2+3\"}");
		assertEquals("{\"Draw\":[{\"name\":\"two\",\"source\":\"2+3\"}]}", text(call(s, "get_scripts", "{\"kernelId\":\"triangle\"}")));
		assertEquals(Boolean.TRUE, call(s, "remove_script", draw + ",\"index\":1}").get("isError"));
		call(s, "remove_script", draw + ",\"index\":0}");
		assertEquals("{}", text(call(s, "get_scripts", "{\"kernelId\":\"triangle\"}")));
		// a = 4; a*a evaluates to 16, given back as text.
		assertEquals("16", text(call(s, "run_cindyscript", "{\"kernelId\":\"triangle\",\"script\":\"a = 4; a*a\"}")));
		// An unknown kernel id is answered as a tool error inside a 200 answer, not as an HTTP
		// error.
		assertEquals(Boolean.TRUE, call(s, "get_viewports", "{\"kernelId\":\"none\"}").get("isError"));
	}

	@Test
	public void transportAnswersOnlyLoopbackClientsWithALiveSession() throws Exception {
		String s = initialize();
		String list = "{\"jsonrpc\":\"2.0\",\"id\":3,\"method\":\"tools/list\"}";
		// A request without a session id, or with one the server never issued, gets 404.
		assertEquals(404, post(null, null, list).statusCode());
		assertEquals(404, post("no-such-session", null, list).statusCode());
		// An Origin from another host is refused with 403, while a localhost origin with a port
		// passes.
		assertEquals(403, post(s, "http://example.org", list).statusCode());
		assertEquals(200, post(s, "http://localhost:3000", list).statusCode());
		// A raw socket is needed because HttpClient does not let a request set its own Host
		// header; this one names another host, and the first 12 bytes of the answer, HTTP/1.1 and
		// the code, must end in 403.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			OutputStream out = socket.getOutputStream();
			out.write(("POST /mcp HTTP/1.1\r\nHost: example.org\r\nMcp-Session-Id: " + s + "\r\nContent-Length: " + list.length()
					+ "\r\n\r\n" + list).getBytes(StandardCharsets.UTF_8));
			InputStream in = socket.getInputStream();
			assertTrue(new String(in.readNBytes(12), StandardCharsets.UTF_8).endsWith("403"));
		}
		// DELETE with the session id ends the session; afterwards the same id gets 404.
		HttpRequest delete = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/mcp")).DELETE()
				.header("Mcp-Session-Id", s).build();
		assertEquals(200, http.send(delete, HttpResponse.BodyHandlers.discarding()).statusCode());
		assertEquals(404, post(s, null, list).statusCode());
	}
}

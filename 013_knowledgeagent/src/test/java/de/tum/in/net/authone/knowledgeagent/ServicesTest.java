/*
 * Sets up a temp folder once for the class, with music, images and store subfolders, and writes a
 * services.xml for this host's name next to the test classes. It then starts an agent with its
 * monitor shown, plus a shared client. Each test waits through object for its service's node to
 * appear and then reads or sets that service's addresses as a client would. The agent, the client
 * and the folder are shared by all tests, and because object polls, the tests do not depend on the
 * order in which services start. The configuration file is deleted after the class.
 */
package de.tum.in.net.authone.knowledgeagent;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox.JukeBoxClient;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.ui.AgentUI;
import de.tum.in.net.authone.service.poweroutlet.PowerOutletDeviceService;

import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * An agent with its monitor and the services of config/services.xml (written for this host into
 * the test classes, which come first on the class path), used as their clients use them.
 */
public class ServicesTest {

	/**
	 * The jukebox id is used both in the configuration and in the addresses the tests build.
	 */
	static final String JUKEBOX = "537d6795310ab956467669bf666c2d953564ab68";
	/**
	 * Shared XPath used to read attributes of returned nodes.
	 */
	static final XPath xpath = XPathFactory.newInstance().newXPath();
	static File folder, config;
	static SimpleKnowledgeAgentConnector client;

	@BeforeClass
	public static void startAgent() throws Exception {
		folder = Files.createTempDirectory("services").toFile();
		File music = new File(folder, "music"), images = new File(folder, "images"), store = new File(folder, "store");
		music.mkdir();
		images.mkdir();
		store.mkdir();
		// The two empty files have no tag, so they are expected to be listed by file name.
		Files.write(new File(music, "one.mp3").toPath(), new byte[0]);
		Files.write(new File(music, "two.mp3").toPath(), new byte[0]);
		Files.write(new File(music, "three.mp3").toPath(), taggedMp3("The Band", "A Song"));
		Files.write(new File(images, "picture.png").toPath(), new byte[] { 1, 2, 3 });
		String pkg = "de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.";
		// The path is resolved from the location that holds this test class, which must be a
		// directory for the File conversion to work.
		config = new File(new File(ServicesTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				"de/tum/in/net/authone/knowledgeagent/config/services.xml");
		config.getParentFile().mkdirs();
		config.deleteOnExit();
		// The host element carries this machine's name; the canvas service gets its image folder
		// and a description through its properties.
		Files.write(config.toPath(), ("<services><host name='" + InetAddress.getLocalHost().getHostName() + "'>"
				+ "<service id='t1' class='" + pkg + "timeprovider.TimeProviderService'/>"
				+ "<service id='" + JUKEBOX + "' class='" + pkg + "jukebox.JukeBoxService'/>"
				+ "<service id='c0a1' class='" + pkg + "digitalcanvas.DigitalCanvasService'><properties>"
				+ "<property name='image_source' value='" + images + "'/><property name='description' value='pictures'/></properties></service>"
				+ "<service id='f1' class='de.tum.in.net.authone.service.filesystem.UnixFilesystemService'/>"
				+ "<service id='p1' class='de.tum.in.net.authone.service.propertystore.PropertyStoreService'/>"
				+ "<service id='d1' class='" + PowerOutletDeviceService.class.getName() + "'/>"
				+ "</host></services>").getBytes());
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("authone.knowledgeagent.id", "a9e0000000000000000000000000000000000003");
		System.setProperty("authone.knowledgeagent.store.source", store.getPath());
		System.setProperty("authone.knowledgeagent.store.delta", new File(folder, "deltas").getPath());
		// The monitor window is needed by monitorShowsTheAgent.
		System.setProperty("authone.knowledgeagent.show_ui", "true");
		System.setProperty("authone.services.jukebox.mediathek", music.getPath());
		Launcher.main(new String[0]);
		AgentTest.awaitPort(6005);
		// The agent's port is free once awaitPort returns, so the client can connect right away.
		client = JoinTest.client("localhost");
		client.connect(null);
	}

	/** An MP3 file whose ID3v2.3 tag holds the artist and title in UTF-16, as lame writes them. */
	static byte[] taggedMp3(String artist, String title) {
		// Each frame has an ID, four size bytes of which only the low two are filled, two flag
		// bytes, an encoding byte of 1, the byte order mark FF FE, the UTF-16LE text and a
		// two-byte terminator.
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		for (String[] frame : new String[][] { { "TPE1", artist }, { "TIT2", title } }) {
			byte[] text = frame[1].getBytes(StandardCharsets.UTF_16LE);
			// The size counts the encoding byte, the mark and the terminator, so 1 + 2 + 2 = 5
			// bytes on top of the text: "A Song" gives 12 + 5 = 17.
			int size = text.length + 5;
			frames.writeBytes(frame[0].getBytes(StandardCharsets.US_ASCII));
			frames.writeBytes(new byte[] { 0, 0, (byte) (size >> 8), (byte) size, 0, 0, 1, (byte) 0xff, (byte) 0xfe });
			frames.writeBytes(text);
			frames.writeBytes(new byte[2]);
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// The tag size is written in 7-bit bytes, and only the low two are used: the frames of
		// "The Band" (10 + 21) and "A Song" (10 + 17) give 58, written as 0, 58.
		file.writeBytes(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (frames.size() >> 7), (byte) (frames.size() & 0x7f) });
		file.writeBytes(frames.toByteArray());
		// Twenty blocks of a four-byte frame header and 413 zero bytes, 417 bytes each, follow the
		// tag.
		for (int i = 0; i < 20; i++) {
			file.writeBytes(new byte[] { (byte) 0xff, (byte) 0xfb, (byte) 0x90, 0x64 });
			file.writeBytes(new byte[413]);
		}
		return file.toByteArray();
	}

	@AfterClass
	public static void removeConfiguration() {
		// The file is deleted as soon as the class is done; deleteOnExit remains as the fallback.
		config.delete();
	}

	/** Waits for an object of the model and returns its id. */
	static String object(String model) throws Exception {
		// Polls until at least one node of the model exists, then queries again to read the first
		// node's id.
		JoinTest.await(() -> ((NodeList) client.get("node[@model='" + model + "']", ReturnValueType.NODESET, null)).getLength() > 0);
		return xpath.evaluate("./@id", ((NodeList) client.get("node[@model='" + model + "']", ReturnValueType.NODESET, null)).item(0));
	}

	static Object get(String address) throws Exception {
		return client.get(address, ReturnValueType.STRING, null);
	}

	static AgentUI monitor() {
		for (Frame f : Frame.getFrames()) {
			// Only a showing AgentUI counts, and the first one found is returned.
			if (f instanceof AgentUI && f.isShowing()) return (AgentUI) f;
		}
		return null;
	}

	@Test
	public void monitorShowsTheAgent() throws Exception {
		// the agent's thread makes the monitor; asking for it here first would make a second one
		JoinTest.await(() -> monitor() != null);
		// The test expects the tab pane at index 1 of the content pane, with 11 tabs.
		JTabbedPane tabs = (JTabbedPane) monitor().getContentPane().getComponent(1);
		assertEquals(11, tabs.getTabCount());
		// the internals tab's check box turns the request monitoring on and off
		Container internals = (Container) ((Container) tabs.getComponentAt(tabs.indexOfTab("Internals"))).getComponent(1);
		// Reached by fixed component indices, so any change in the panel layout changes this path.
		JCheckBox monitoring = (JCheckBox) ((Container) ((Container) internals.getComponent(2)).getComponent(0)).getComponent(7);
		boolean before = Networking.getInstance().isRequestMonitoringEnabled();
		monitoring.doClick();
		assertEquals(!before, Networking.getInstance().isRequestMonitoringEnabled());
		// Clicking twice restores the first state, so other tests see monitoring as it was.
		monitoring.doClick();
		assertEquals(before, Networking.getInstance().isRequestMonitoringEnabled());
	}

	@Test
	public void timeProviderPublishesTheTime() throws Exception {
		String time = "node[@id='" + object("time-provider") + "']/data/time";
		BlockingQueue<Object> times = new ArrayBlockingQueue<Object>(100);
		client.subscribe(time, ReturnValueType.STRING, true, new INotificationListener() {
			public void changeNotification(String s, String n, KnowledgeObjectAddress a) {
			}

			public void dataNotification(String s, String n, KnowledgeObjectAddress a, Object data) {
				times.add(data);
			}
		}, null);
		// Reads two notifications in a row; a timeout gives null, which Long.parseLong rejects
		// with an exception.
		long first = Long.parseLong((String) times.poll(10, TimeUnit.SECONDS));
		long second = Long.parseLong((String) times.poll(10, TimeUnit.SECONDS));
		assertTrue(second > first);
		// Within ten seconds of the current time, so the values are epoch milliseconds.
		assertTrue(Math.abs(System.currentTimeMillis() - second) < 10000);
	}

	@Test(timeout = 30000) // a reply the agent can't parse is never answered
	public void jukeboxListsItsMediathekAndTakesControls() throws Exception {
		object("jukebox");
		NodeList media = (NodeList) client.get("node[@id='" + JUKEBOX + "']/data/mediathek/media", ReturnValueType.NODESET, null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < media.getLength(); i++) names.add(xpath.evaluate("./@name", media.item(i)));
		// Natural String order puts the capital T before the lowercase names, since 'T' comes
		// before 'o'.
		names.sort(null);
		// a file with a UTF-16 tag is named by its tag
		assertEquals(List.of("The Band - A Song", "one.mp3", "two.mp3"), names);
		String volume = "node[@id='" + JUKEBOX + "']/data/controls/vol";
		int before = Integer.parseInt((String) get(volume));
		// Setting vol_up to "1" is expected to raise the volume by exactly one.
		client.set("node[@id='" + JUKEBOX + "']/data/controls/vol_up", "1", null);
		assertEquals(before + 1, Integer.parseInt((String) get(volume)));
		// the client's volume up button moves its slider, which sets the service's volume
		JukeBoxClient jukeBox = new JukeBoxClient();
		Container volPanel = (Container) ((Container) jukeBox.getContentPane().getComponent(1)).getComponent(1);
		((JButton) volPanel.getComponent(0)).doClick();
		// One click on the client adds 5 on top of the earlier step: before + 1 + 5.
		assertEquals(before + 6, Integer.parseInt((String) get(volume)));
		jukeBox.dispose();
	}

	@Test
	public void digitalCanvasShowsTheImagesOfItsFolder() throws Exception {
		String data = "node[@id='" + object("digital-canvas") + "']/data";
		// The description is expected to become the file's name, picture.png.
		JoinTest.await(() -> "picture.png".equals(get(data + "/image-description")));
		assertNotEquals("", get(data + "/image-data"));
	}

	@Test
	public void fileSystemServiceListsAFolder() throws Exception {
		// The folder's absolute path begins with a separator, so it is appended straight after
		// /data as an address path.
		NodeList children = (NodeList) client.get("node[@id='" + object("filesystem") + "']/data" + folder.getPath(),
				ReturnValueType.NODESET, null);
		List<String> names = new ArrayList<String>();
		// Each entry is written as name:type to check both attributes at once.
		for (int i = 0; i < children.getLength(); i++) names.add(xpath.evaluate("./@name", children.item(i)) + ":" + xpath.evaluate("./@type", children.item(i)));
		assertTrue(names.toString(), names.contains("music:Directory"));
		assertTrue(names.toString(), names.contains("images:Directory"));
	}

	@Test
	public void propertyStoreRegistersItself() throws Exception {
		// The service is expected to register under this fixed id, compared as it is.
		assertEquals("6b4e7dbb71a185c20733b3cf1000962cd09b13b8", object("property-store"));
	}

	@Test
	public void outletsSwitchTheDevices() throws Exception {
		// Waits until the device object exists before using the fixed outlet and dimmer ids.
		object("hardware/devices/energy:dimmable-power-socket");
		String bar = "node[@id='" + PowerOutletDeviceService.PM8_ID + "']/data[@configuration='";
		// The desired configuration is set, then the running one is polled until the service has
		// applied it; socket 2 must stay off.
		client.set(bar + "desired']/pm8-ip/switchable-power-socket[3]/state", "true", null);
		JoinTest.await(() -> "true".equals(get(bar + "running']/pm8-ip/switchable-power-socket[3]/state")));
		assertEquals("false", get(bar + "running']/pm8-ip/switchable-power-socket[2]/state"));
		String dimmer = "node[@id='" + PowerOutletDeviceService.DIMMER_ID + "']/data[@configuration='";
		client.set(dimmer + "desired']/intensity", "40", null);
		// The same desired-then-running pattern applies to the dimmer's intensity.
		JoinTest.await(() -> "40".equals(get(dimmer + "running']/intensity")));
	}
}

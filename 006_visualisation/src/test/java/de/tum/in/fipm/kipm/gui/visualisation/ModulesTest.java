/*
 * Drives each visualisation module as the host would. Each module is built, often as an anonymous
 * subclass whose initializer copies its embedded sketch or video player into this test's fields.
 * It is shown in a window, given example data through setData, and then checked by polling pixels
 * of its drawing until they reach the expected colour. Windows opened through show are disposed
 * after every test. Two tests point the shared standard Settings at a local episode database so
 * that camera frames can be loaded, which means those tests need that database to be running.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import static org.junit.Assert.*;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.database.Queryengine;
import de.tum.in.fipm.base.util.Settings;
import de.tum.in.fipm.kipm.gui.visualisation.applets.DiagramApplet;
import de.tum.in.fipm.kipm.gui.visualisation.applets.KitchenVisApplet;
import de.tum.in.fipm.kipm.gui.visualisation.applets.VideoPlayer;
import de.tum.in.fipm.kipm.gui.visualisation.items.Item;
import de.tum.in.fipm.kipm.gui.visualisation.items.StorageFacility;
import de.tum.in.fipm.kipm.util.datastructures.Point;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.function.IntPredicate;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Each module gets the example's data through setData, as from the host, and is shown in a window;
 * what its sketch draws is read back from the sketch's pixels.
 */
public class ModulesTest {

	/**
	 * Opaque ARGB colours; BACKGROUND is the colour expected where nothing was drawn.
	 */
	static final int BACKGROUND = 0xFFEBEBEB, RED = 0xFFFF0000, GREY = 0xFFBEBEBE, BLUE = 0xFF0000FF;

	/**
	 * Set by the double-brace initializers of the modules under test; JUnit makes a new instance
	 * per test, so these never carry over.
	 */
	KitchenVisApplet sketch;
	VideoPlayer player;
	private final ArrayList<JFrame> windows = new ArrayList<JFrame>();

	<T extends Component> T show(T view) {
		JFrame window = new JFrame();
		window.add(view);
		window.pack();
		window.setVisible(true);
		windows.add(window);
		return view;
	}

	@After
	public void close() {
		for (JFrame window : windows) window.dispose();
	}

	/** Waits up to ten seconds for the pixel to be as expected, and returns it. */
	static int pixel(PApplet applet, int x, int y, IntPredicate expected) throws InterruptedException {
		int color = 0;
		for (int i = 0; i < 100; i++) {
			// Reads 0 until the sketch has a graphics buffer, since get reads from it; after the
			// last try the last colour read is returned, so the failing assertion shows it.
			color = applet.g == null ? 0 : applet.get(x, y);
			if (expected.test(color)) break;
			Thread.sleep(100);
		}
		return color;
	}

	static int pixel(PApplet applet, int x, int y, int expected) throws InterruptedException {
		return pixel(applet, x, y, c -> c == expected);
	}

	static IntPredicate near(int r, int g, int b) {
		// Accepts a colour whose red, green and blue bytes are each within 15 of the target,
		// ignoring alpha: 0xFF5A78C8 (90, 120, 200) passes near(90, 120, 200), while 0xFF6A78C8
		// fails because its red is 16 off.
		return c -> Math.abs((c >> 16 & 255) - r) < 16 && Math.abs((c >> 8 & 255) - g) < 16 && Math.abs((c & 255) - b) < 16;
	}

	/** The host's settings for the episode database that .ci/run starts. */
	static void useEpisodeDatabase() {
		Settings settings = Settings.getStd();
		settings.overwrite("primary_host", "localhost");
		settings.overwrite("primary_port", "5432");
		settings.overwrite("primary_user", "kipm");
		settings.overwrite("primary_password", "kipm");
		// The query engine is built from the settings after the overwrites, so it must come last;
		// getStd is shared, so the change stays for later tests in the same JVM.
		settings.overwrite("main_dbengine", new Queryengine(settings));
	}

	@Test
	public void actionSequenceShowsTheChosenEpisode() throws Exception {
		// The instance initializer runs after the superclass constructor, so embedded already
		// exists when it is copied.
		ActionSequenceVis vis = show(new ActionSequenceVis() {{ sketch = embedded; }});
		// The episode is chosen before setData so the first drawing already filters to episode 1.
		vis.setParameter("Episode", 1);
		vis.setData(VisualisationExample.data(vis, VisualisationExample.actions()));
		// the robot at each action of episode 1, the one of frame 0 marked
		assertEquals(RED, pixel(sketch, 170, 100, RED));
		assertEquals(0xFF0000CC, pixel(sketch, 300, 180, 0xFF0000CC));
		// episode 2 is left out
		assertEquals(BACKGROUND, sketch.get(220, 100));
	}

	@Test
	public void ellipsesAreDrawnAtTheirPositions() throws Exception {
		EllipseVis vis = show(new EllipseVis() {{ sketch = embedded; }});
		vis.setData(VisualisationExample.data(vis, VisualisationExample.table(
				new Object[] { "ellipse_pos_x", "ellipse_pos_y", "ellipse_var_x", "ellipse_var_y" },
				new Object[] { "1.7", "1.0", "0.3", "0.2" }, new Object[] { "4.5", "2.6", "0.4", "0.25" })));
		// Passes any colour whose red byte exceeds its green byte by more than 50, whatever shade
		// the fill blends to.
		IntPredicate reddish = c -> (c >> 16 & 255) - (c >> 8 & 255) > 50;
		assertTrue(reddish.test(pixel(sketch, 170, 100, reddish)));
		// The probed pixels are the centres scaled by 100: (1.7, 1.0) gives (170, 100) and (4.5,
		// 2.6) gives (450, 260); (300, 500) lies outside both ellipses.
		assertNotEquals(BACKGROUND, sketch.get(450, 260));
		assertEquals(BACKGROUND, sketch.get(300, 500));
	}

	@Test
	public void posesAreDrawnWhereThePersonStands() throws Exception {
		EllipseJointTrajVis joints = show(new EllipseJointTrajVis() {{ sketch = embedded; }});
		joints.setData(VisualisationExample.data(joints, VisualisationExample.poses()));
		assertEquals(0xFF006600, pixel(sketch, 330, 240, 0xFF006600));

		// HumanPoseVis also plays camera frames, so it needs the database settings before it is
		// built.
		useEpisodeDatabase();
		HumanPoseVis human = show(new HumanPoseVis() {{ sketch = embedded; player = video; }});
		// an optional joint coordinate left unmapped counts as 0
		QueryResult poses = VisualisationExample.poses();
		poses.removeColumns(new String[] { "sehz" });
		human.setData(VisualisationExample.data(human, poses));
		assertEquals(0xFF006600, pixel(sketch, 330, 240, 0xFF006600));
		// below the kitchen the camera frames of episode 1
		int shown = pixel(player, 100, 20, near(90, 120, 200));
		assertTrue(Integer.toHexString(shown), near(90, 120, 200).test(shown));
		// a pose for each of the eight rows: played forward, it stops at the eighth
		sketch.playForward();
		int step;
		do {
			step = sketch.getAnimationStep();
			Thread.sleep(500);
		} while (step != sketch.getAnimationStep());
		assertEquals(7, step);
	}

	@Test
	public void jointTrajectoriesAnimateItemsAndDoors() throws Exception {
		JointTrajectories vis = show(new JointTrajectories() {{ sketch = embedded; }});
		vis.setData(VisualisationExample.data(vis, VisualisationExample.poses(), VisualisationExample.manipulations(),
				VisualisationExample.doors()));
		// episode 1 has frames 0-3, episode 2 frames 4-7; the cup is carried in frames 1 and 2
		Item cup = sketch.getItem("cup1");
		assertEquals(GREY, cup.getColor(0));
		assertEquals(RED, cup.getColor(1));
		assertEquals(RED, cup.getColor(2));
		assertEquals(GREY, cup.getColor(3));
		// Frame 4 belongs to episode 2, where the cup has no colour, and reads as 0.
		assertEquals(0, cup.getColor(4));
		assertArrayEquals(new float[] { 363, 303 }, new float[] { cup.getPosition(1)[0], cup.getPosition(1)[1] }, 0.01f);
		assertArrayEquals(new float[] { 450, 340 }, new float[] { cup.getPosition(3)[0], cup.getPosition(3)[1] }, 0.01f);
		assertArrayEquals(new float[] { 390, 310 }, new float[] { cup.getPosition(0)[0], cup.getPosition(0)[1] }, 0.01f);
		// put down without being picked up: marked from its frame on
		assertEquals(BLUE, sketch.getItem("pot1").getColor(6));
		assertEquals(GREY, sketch.getItem("pot1").getColor(5));

		StorageFacility cupboard = (StorageFacility) sketch.getItem("cupboard1");
		StorageFacility drawer = (StorageFacility) sketch.getItem("drawer0");
		float[] cupboardOpen = new float[4], drawerOpen = new float[4];
		// Cupboard openness is read over episode 1's frames 0 to 3 and drawer openness over
		// episode 2's frames 4 to 7, so both arrays line up at four entries.
		for (int f = 0; f < 4; f++) {
			cupboardOpen[f] = cupboard.getOpeness(f);
			drawerOpen[f] = drawer.getOpeness(f + 4);
		}
		assertArrayEquals(new float[] { .5f, 1, .5f, 0 }, cupboardOpen, 1e-6f);
		assertArrayEquals(new float[] { 0, .5f, 1, 1 }, drawerOpen, 1e-6f);
	}

	@Test
	public void videoShowsTheCameraFramesFoundInTheDatabase() throws Exception {
		useEpisodeDatabase();
		JointTrajectories vis = show(new JointTrajectories() {{ sketch = embedded; player = video; }});
		vis.setData(VisualisationExample.data(vis, VisualisationExample.poses()));
		// episode 1, first frame: 006_visualisation/data/episodes/1/cam0/frame00100.jpg
		int shown = pixel(player, 100, 20, near(90, 120, 200));
		assertTrue(Integer.toHexString(shown), near(90, 120, 200).test(shown));
		// the kitchen plays to its last frame, the fourth of episode 2 (offset 0: frame00003.jpg)
		sketch.playForward();
		// Waits for the frame's tone to change to that of the last frame before checking the step,
		// so the step is read only after playback has reached the end.
		shown = pixel(player, 100, 20, near(180, 210, 200));
		assertTrue(Integer.toHexString(shown), near(180, 210, 200).test(shown));
		assertEquals(7, sketch.getAnimationStep());
	}

	@Test
	public void boxVisHighlightsObjectsAndClassesFromTheKnowledgeBase() throws Exception {
		// Only item colours are read, not pixels, so this module is never put in a window.
		BoxVis vis = new BoxVis() {{ sketch = embedded; }};
		// The object is a quoted resource name and the class a prefixed quoted name; the class
		// highlights every member (both drawers), while cupboard0 keeps the plain white.
		vis.setData(VisualisationExample.data(vis, VisualisationExample.table(new Object[] { "query_object", "query_objectclass" },
				new Object[] { "'http://example.org/kitchen#Table0'", "kitchen:'Drawer'" })));
		assertEquals(RED, sketch.getItem("table0").getColor(0));
		assertEquals(RED, sketch.getItem("drawer0").getColor(0));
		assertEquals(RED, sketch.getItem("drawer1").getColor(0));
		assertEquals(0xFFFFFFFF, sketch.getItem("cupboard0").getColor(0));

		// a goal Prolog refuses and a class without members highlight nothing; the next class does
		vis.setData(VisualisationExample.data(vis, VisualisationExample.table(new Object[] { "query_objectclass" },
				new Object[] { "kitchen:Drawer" }, new Object[] { "kitchen:'Fridge'" }, new Object[] { "kitchen:'Cupboard'" })));
		assertEquals(RED, sketch.getItem("cupboard1").getColor(0));
		// The second setData replaces the first highlighting, so drawer0 is white again.
		assertEquals(0xFFFFFFFF, sketch.getItem("drawer0").getColor(0));
		assertEquals(0xFFFFFFFF, sketch.getItem("refrigerator0").getColor(0));
	}

	@Test
	public void confusionMatrixCountsActualAgainstPredicted() throws Exception {
		ConfusionMatrixVis vis = show(new ConfusionMatrixVis());
		vis.setData(VisualisationExample.data(vis, VisualisationExample.table(new Object[] { "class", "classified" },
				new Object[] { "Reaching", "Carrying" }, new Object[] { "Carrying", "Carrying" },
				new Object[] { "Reaching", "Reaching" })));
		// rows and columns Carrying, Reaching: [1 0] [1 1], shaded by share of the row
		assertEquals(0xFF3737FF, pixel(vis.embedded, 120, 120, 0xFF3737FF));
		assertEquals(0xFFFFFFFF, vis.embedded.get(330, 120));
		assertEquals(0xFF9B9BFF, vis.embedded.get(120, 320));
		assertEquals(0xFF9B9BFF, vis.embedded.get(330, 320));
	}

	@Test
	public void isomapStepsThroughTheTrajectory() throws Exception {
		Isomap vis = show(new Isomap());
		vis.setData(VisualisationExample.data(vis, VisualisationExample.table(new Object[] { "x", "y", "z" },
				new Object[] { "0", "0", "0" }, new Object[] { "10", "0", "0" }, new Object[] { "10", "10", "0" })));
		assertEquals(RED, pixel(vis.isomap, 20, 20, RED));
		// After playForward the marker is expected at the last point's place, (480, 20).
		vis.isomap.playForward();
		assertEquals(RED, pixel(vis.isomap, 480, 20, RED));
		// stop goes back to the start
		vis.isomap.playStop();
		assertEquals(RED, pixel(vis.isomap, 20, 20, RED));

		try {
			// The string "zero" in a coordinate makes setData throw NumberFormatException to its
			// caller.
			vis.setData(VisualisationExample.data(vis, VisualisationExample.table(new Object[] { "x", "y", "z" },
					new Object[] { "0", "zero", "0" })));
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void diagramDrawsInsideItsWindow() throws Exception {
		DiagramApplet diagram = new DiagramApplet();
		diagram.addCurve(new Point[] { new Point(0, 2),
				new Point(1, -2), new Point(2, 2) });
		diagram.addLabels(new String[] { "a", "a", "b" }, new String[] { "c", "c", "c" }, new String[] { "d", "d", "d" });
		// init runs before the applet is shown; the preferred size makes pack give an 800 × 300
		// window.
		diagram.init();
		diagram.setPreferredSize(new Dimension(800, 300));
		show(diagram);
		// the x axis at height 0: 10 px below the top plus 2 * 280 / 4
		pixel(diagram, 700, 150, c -> (c & 255) < 128);
		// Row 149 is accepted too, so a line that rounds one pixel up still counts.
		assertTrue((diagram.get(700, 150) & 255) < 128 || (diagram.get(700, 149) & 255) < 128);
		// the left hand's first label along y 270
		int label = pixel(diagram, 100, 270, c -> (c >> 16 & 255) > 200 && (c & 255) < 100);
		// Only the red byte of the label colour is compared, and it is expected to be full.
		assertEquals(Integer.toHexString(label), 0xFF, label >> 16 & 255);
	}
}

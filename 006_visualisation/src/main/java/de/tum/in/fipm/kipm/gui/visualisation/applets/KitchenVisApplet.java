package de.tum.in.fipm.kipm.gui.visualisation.applets;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.kipm.gui.visualisation.base.IVideoPlayer;
import de.tum.in.fipm.kipm.gui.visualisation.items.Item;
import de.tum.in.fipm.kipm.gui.visualisation.items.StorageFacility;
import de.tum.in.fipm.kipm.util.datastructures.TimeFrameRelation;

import java.util.ArrayList;
import java.util.HashMap;

import processing.core.PApplet;

/**
 * The kitchen seen from above, 1 px to 1 cm (items are placed in cm; the positions of actions,
 * trajectories and joints are given in metres): its furniture, the items and where they are in each
 * frame, the actions of an episode with the robot's position at each, a trajectory, and a sequence
 * of human poses (28 joints) with the path of one tracked joint. The animation steps through the
 * frames (right and left arrow play forward and backward, space stops, a click picks the joint to
 * track); the views added as slaves are told each frame shown.
 */
public class KitchenVisApplet extends PApplet implements IVideoPlayer {

	private static final long serialVersionUID = 1L;

	/** The joints of a pose, in the order of their coordinates (x, y, z each). */
	public static final String[] JOINTS = { "BEC", "ULW", "OLW", "UBW", "OBW", "UHW", "BRK", "OHW", "KO", "SEH",
			"OSL", "USL", "FUL", "FBL", "OSR", "USR", "FUR", "FBR", "SBL", "OAL", "UAL", "HAL", "FIL", "SBR", "OAR",
			"UAR", "HAR", "FIR" };

	/** The joint each joint hangs on; the pelvis (BEC) hangs on none. */
	private static final int[] PARENT = { -1, 0, 1, 2, 3, 4, 4, 5, 7, 8, 0, 10, 11, 12, 0, 14, 15, 16, 4, 18, 19,
			20, 21, 4, 23, 24, 25, 26 };

	/** The frames shown, their episodes and times. */
	public TimeFrameRelation frameInfo;

	/**
	 * drawBackground replaces this object, so a reference kept from before gets no new poses.
	 */
	public BodyPoseSequence bodyPoseSeq = new BodyPoseSequence();

	public HumanMenu menu_human = new HumanMenu();

	private final ArrayList<Item> scene = new ArrayList<Item>();
	/**
	 * Only items added with a name; the scene draws all items in the order added.
	 */
	private final HashMap<String, Item> named = new HashMap<String, Item>();
	private final ArrayList<float[]> actions = new ArrayList<float[]>();
	private final ArrayList<String> actionLabels = new ArrayList<String>();
	private final ArrayList<float[]> trajectory = new ArrayList<float[]>();
	private final ArrayList<AnimatedSlave> slaves = new ArrayList<AnimatedSlave>();
	private String title = "";
	private int animationStep = 0;
	private int direction = 0;

	@Override
	public void setup() {
		size(800, 600);
		// When playing, one frame per draw: 8 poses play through in 0.8 s.
		frameRate(10);
		textFont(createFont("SansSerif", 11));
	}

	/**
	 * Empties the scene and sets up the furniture again; the title is the name of the context of
	 * the data's first row.
	 */
	public synchronized void drawBackground(QueryFeatureData data) {
		// Slaves and the play direction survive this reset.
		scene.clear();
		named.clear();
		actions.clear();
		actionLabels.clear();
		trajectory.clear();
		bodyPoseSeq = new BodyPoseSequence();
		frameInfo = null;
		animationStep = 0;
		addAnimated(new Item(40, 40, 0, 70, 70), "refrigerator0");
		addAnimated(new StorageFacility(120, 30, 0, 50, 60), "cupboard0");
		addAnimated(new StorageFacility(170, 30, 0, 50, 60), "cupboard1");
		addAnimated(new StorageFacility(220, 30, 0, 50, 60), "drawer0");
		addAnimated(new StorageFacility(270, 30, 0, 50, 60), "drawer1");
		addAnimated(new Item(345, 30, 0, 100, 60), "stove0");
		addAnimated(new Item(455, 30, 0, 120, 60), "sink0");
		addAnimated(new Item(500, 380, 0, 200, 120), "table0");
		// Without a context the title stays empty.
		ContextData context = data.getContext(0, 0);
		title = context == null ? "" : context.getName();
	}

	public synchronized void addAnimated(Item item) {
		scene.add(item);
	}

	/**
	 * Adds an item that {@link #getItem(String)} finds by <code>name</code>.
	 */
	public synchronized void addAnimated(Item item, String name) {
		// A repeated name replaces the earlier entry here, but both items stay in the scene and
		// are drawn.
		item.name = name;
		scene.add(item);
		named.put(name, item);
	}

	public Item getItem(String name) {
		return named.get(name);
	}

	/**
	 * The name an item has here for an identifier of the knowledge base: quotes dropped, the part
	 * after '#', in lower case ("'http://...#Cupboard1'" is "cupboard1").
	 */
	public static String itemName(String identifier) {
		String name = identifier.replace("'", "").replace("\"", "");
		// Without '#', indexOf gives -1 and the whole name is kept, in lower case.
		return name.substring(name.indexOf('#') + 1).toLowerCase();
	}

	/**
	 * @return the colour as ARGB
	 */
	public static int convertColor(int r, int g, int b, int a) {
		// Each part must lie in 0 to 255 or it spills into the next byte; (255, 0, 0, 255) gives
		// 0xFFFF0000.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Adds an action (goal and type) on an entity, with where the robot stood; only actions of the
	 * chosen episode are kept. Action i is marked in frame i.
	 */
	public synchronized void addActionData(int episode, String goal, String type, float entX, float entY,
			float entZ, float robotX, float robotY, int chosenEpisode) {
		if (episode != chosenEpisode) return;
		// Metres to cm; an action's frame is its index among the kept actions.
		actions.add(new float[] { 100 * entX, 100 * entY, 100 * robotX, 100 * robotY });
		actionLabels.add(actions.size() - 1 + " " + goal + " " + type);
	}

	public synchronized void addTrajectoryData(int episode, float x, float y, float z) {
		// Metres to cm; only x and y are drawn.
		trajectory.add(new float[] { 100 * x, 100 * y, 100 * z });
	}

	/**
	 * Tracks the joint named <code>trackPoint</code> (one of {@link #JOINTS}, in any case) from the
	 * pose <code>poseTime</code> on; other names are ignored.
	 */
	public void addHumanActionData(String trackPoint, int poseTime) {
		for (int j = 0; j < JOINTS.length; j++) {
			// A name matching no joint leaves the tracking as it was.
			if (JOINTS[j].equalsIgnoreCase(trackPoint)) bodyPoseSeq.trackBodyPart(j, poseTime);
		}
	}

	public void addJointTrajectoriesData(float episode, float time, float... joints) {
		addJointTrajectoriesData(episode, time, "", joints);
	}

	/**
	 * Adds the next pose: the coordinates of the joints in the order of {@link #JOINTS}.
	 */
	public synchronized void addJointTrajectoriesData(float episode, float time, String action, float... joints) {
		// Must hold 84 values (28 joints times x, y, z); picking and drawing read all of them.
		float[] pose = new float[joints.length];
		for (int j = 0; j < joints.length; j++) pose[j] = 100 * joints[j];
		bodyPoseSeq.poses.add(pose);
		bodyPoseSeq.labels.add("episode " + (int) episode + ", time " + time + " " + action);
	}

	/**
	 * Adds a pose for each row of the first group: the columns episode_nr, time and per joint its
	 * name in lower case with x, y and z (becx, becy, becz, ...).
	 */
	public void readTrajectoryData(QueryFeatureData data) {
		// Data without a becx column adds no poses; the row count is taken from that column in
		// group 0.
		if (!data.isMapped("becx")) return;
		for (int row = 0; row < data.getNumRows("becx", 0); row++) {
			float[] joints = new float[JOINTS.length * 3];
			for (int j = 0; j < joints.length; j++) {
				// j / 3 picks the joint, j % 3 the axis: j = 4 reads "ulwy".
				joints[j] = number(data, JOINTS[j / 3].toLowerCase() + "xyz".charAt(j % 3), row);
			}
			addJointTrajectoriesData(number(data, "episode_nr", row), number(data, "time", row), joints);
		}
	}

	private static float number(QueryFeatureData data, String column, int row) {
		// A value that is not a number throws NumberFormatException.
		return Float.parseFloat(data.getValue(column, 0, row).toString());
	}

	public int getAnimationStep() {
		return animationStep;
	}

	public synchronized void addSlave(AnimatedSlave slave) {
		slaves.add(slave);
	}

	private int numFrames() {
		// At least the poses and actions, and each episode's third value in frameInfo plus one.
		int frames = Math.max(bodyPoseSeq.poses.size(), actions.size());
		if (frameInfo != null) {
			for (int[] episode : frameInfo.getEpisodes()) frames = Math.max(frames, episode[2] + 1);
		}
		return frames;
	}

	public void playForward() {
		direction = 1;
	}

	public void playBackward() {
		direction = -1;
	}

	public void playStop() {
		direction = 0;
	}

	@Override
	public void keyPressed() {
		if (keyCode == RIGHT) playForward();
		if (keyCode == LEFT) playBackward();
		if (key == ' ') playStop();
	}

	@Override
	public synchronized void mousePressed() {
		// Picks among the joints of the pose shown now; -1 when this frame has no pose.
		int joint = bodyPoseSeq.nearestJoint(animationStep, mouseX, mouseY);
		if (joint < 0) return;
		menu_human.selected = joint;
		bodyPoseSeq.trackBodyPart(joint, animationStep);
	}

	@Override
	public synchronized void draw() {
		// Held within 0 to the last frame, 0 when there are none; at either end the direction
		// stays but the frame stops moving.
		int step = constrain(animationStep + direction, 0, Math.max(numFrames() - 1, 0));
		if (step != animationStep) {
			animationStep = step;
			// Slaves hear only of changes, so one added later waits for the next change.
			for (AnimatedSlave slave : slaves) slave.setFrame(step);
		}
		background(235);
		for (Item item : scene) item.draw(this, animationStep);
		noFill();
		stroke(0xFF808080);
		beginShape();
		for (float[] p : trajectory) vertex(p[0], p[1]);
		endShape();
		for (int i = 0; i < actions.size(); i++) {
			float[] a = actions.get(i);
			// Action i is marked red in frame i.
			int c = i == animationStep ? 0xFFFF0000 : 0xFF0000CC;
			stroke(c);
			line(a[2], a[3], a[0], a[1]);
			fill(c);
			ellipse(a[2], a[3], 12, 12);
			rect(a[0] - 3, a[1] - 3, 6, 6);
			text(actionLabels.get(i), a[0] + 6, a[1] + 4);
		}
		bodyPoseSeq.draw(this, animationStep);
		fill(0);
		text(title + "  frame " + animationStep, 10, height - 10);
	}

	/**
	 * The poses of the human, one per frame, and the joint whose path is drawn.
	 */
	public static class BodyPoseSequence {

		private final ArrayList<float[]> poses = new ArrayList<float[]>();
		private final ArrayList<String> labels = new ArrayList<String>();
		private int trackedJoint = -1;
		private int trackedFrom;

		/**
		 * Draws the path of <code>joint</code> from the pose <code>step</code> on.
		 */
		public void trackBodyPart(int joint, int step) {
			trackedJoint = joint;
			trackedFrom = step;
		}

		int nearestJoint(int step, float x, float y) {
			// -1 when there is no pose for this frame.
			if (step >= poses.size()) return -1;
			float[] pose = poses.get(step);
			// Nearest in x and y only, the view from above; ties keep the lower index.
			int nearest = 0;
			for (int j = 1; j < JOINTS.length; j++) {
				if (dist(x, y, pose[3 * j], pose[3 * j + 1]) < dist(x, y, pose[3 * nearest], pose[3 * nearest + 1])) nearest = j;
			}
			return nearest;
		}

		void draw(PApplet p, int step) {
			if (step >= poses.size()) return;
			if (trackedJoint >= 0) {
				p.stroke(0xFFFF0000);
				p.noFill();
				p.beginShape();
				// A start after the shown frame draws no path.
				for (int s = Math.max(trackedFrom, 0); s <= step; s++) {
					p.vertex(poses.get(s)[3 * trackedJoint], poses.get(s)[3 * trackedJoint + 1]);
				}
				p.endShape();
			}
			float[] pose = poses.get(step);
			p.stroke(0xFF006600);
			p.fill(0xFF006600);
			for (int j = 0; j < JOINTS.length; j++) {
				// The root has no parent and gets no bone.
				if (PARENT[j] >= 0) p.line(pose[3 * j], pose[3 * j + 1], pose[3 * PARENT[j]], pose[3 * PARENT[j] + 1]);
				p.ellipse(pose[3 * j], pose[3 * j + 1], j == trackedJoint ? 7 : 4, j == trackedJoint ? 7 : 4);
			}
			p.text(labels.get(step), pose[0] + 10, pose[1]);
		}
	}

	/**
	 * The choice of the joint to track: the last joint clicked in the sketch, at first the right
	 * fingers (FIR).
	 */
	public static class HumanMenu {

		/**
		 * The last index of JOINTS, FIR; a click in the sketch changes it.
		 */
		private int selected = JOINTS.length - 1;

		public int trackingDialog() {
			return selected;
		}
	}
}

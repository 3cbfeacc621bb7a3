package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.base.database.Queryengine;
import de.tum.in.fipm.base.kipmmodels.util.KipmEpisodeData;
import de.tum.in.fipm.base.util.Settings;
import de.tum.in.fipm.kipm.gui.visualisation.applets.DiagramApplet;
import de.tum.in.fipm.kipm.gui.visualisation.applets.KitchenVisApplet;
import de.tum.in.fipm.kipm.gui.visualisation.applets.MinimalApplet;
import de.tum.in.fipm.kipm.gui.visualisation.base.BasicVisualisationModule;
import de.tum.in.fipm.kipm.util.datastructures.Point;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JFrame;

import processing.core.PApplet;

/**
 * Starts a visualisation the way the host does: it builds query results with the columns the
 * module's signature names (two episodes of the kitchen context "kitchen"), maps them to the
 * signature, hands them over with setData and shows the module in a window. The argument names the
 * module (ActionSequenceVis, BoxVis, ConfusionMatrixVis, EllipseJointTrajVis, EllipseVis,
 * HumanPoseVis, Isomap, JointTrajectories), or DiagramApplet or MinimalApplet for those sketches.
 * The settings primary_host, primary_port, primary_user and primary_password (by default this
 * machine, 5432, kipm, kipm) lead to the episode database; the knowledge file is
 * 006_visualisation/data/kitchen.pl.
 */
public class VisualisationExample {

	/**
	 * Set as the context of every table built by table().
	 */
	static final KipmEpisodeData CONTEXT = new KipmEpisodeData("kitchen", "kitchen", "set the table", 8f, 6f, "",
			"2008-07-01", "localhost", "kitchen", "006_visualisation/data/kitchen.pl");

	/** Where each joint is, relative to the pelvis, in a person reaching forward (m). */
	static final float[][] BODY = { { 0, 0, 1 }, { 0, -.01f, 1.1f }, { 0, -.02f, 1.2f }, { 0, -.03f, 1.3f },
			{ 0, -.04f, 1.4f }, { 0, -.04f, 1.5f }, { 0, .04f, 1.35f }, { 0, -.03f, 1.6f }, { 0, 0, 1.7f },
			{ 0, .02f, 1.8f }, { -.1f, 0, .9f }, { -.1f, .02f, .5f }, { -.1f, 0, .05f }, { -.1f, .12f, 0 },
			{ .1f, 0, .9f }, { .1f, .02f, .5f }, { .1f, 0, .05f }, { .1f, .12f, 0 }, { -.18f, -.04f, 1.4f },
			{ -.22f, .05f, 1.2f }, { -.2f, .2f, 1.05f }, { -.15f, .32f, 1 }, { -.13f, .38f, 1 },
			{ .18f, -.04f, 1.4f }, { .22f, .05f, 1.2f }, { .2f, .2f, 1.05f }, { .15f, .32f, 1 }, { .13f, .38f, 1 } };

	public static void main(String[] args) {
		String which = args.length > 0 ? args[0] : "JointTrajectories";
		Settings settings = Settings.getStd();
		String[][] defaults = { { "primary_host", "localhost" }, { "primary_port", "5432" }, { "primary_user", "kipm" },
				{ "primary_password", "kipm" } };
		// Only missing settings are filled, so values set beforehand win.
		for (String[] d : defaults) {
			if (!settings.exists(d[0])) settings.put(d[0], d[1]);
		}
		// Created after the defaults, so the settings it is given hold all four connection values.
		settings.put("main_dbengine", new Queryengine(settings));

		Component view;
		if (which.equals("DiagramApplet")) {
			view = diagram();
		} else if (which.equals("MinimalApplet")) {
			view = new MinimalApplet();
			((PApplet) view).init();
			// pack() sizes the frame from this preferred size.
			view.setPreferredSize(new Dimension(1000, 300));
		} else {
			view = module(which);
		}
		JFrame frame = new JFrame(which);
		// Closing the window ends the process.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(view);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * @return the module named <code>name</code>, with the example data given to it
	 */
	public static BasicVisualisationModule module(String name) {
		switch (name) {
		case "ActionSequenceVis": {
			ActionSequenceVis vis = new ActionSequenceVis();
			// Set before setData, so the parameter is in place when the data is shown.
			vis.setParameter("Episode", 1);
			vis.setData(data(vis, actions()));
			return vis;
		}
		case "BoxVis": {
			BoxVis vis = new BoxVis();
			vis.setData(data(vis, table(new Object[] { "query_object", "query_objectclass" },
					new Object[] { "'http://example.org/kitchen#Table0'", "kitchen:'Drawer'" })));
			return vis;
		}
		case "ConfusionMatrixVis": {
			ConfusionMatrixVis vis = new ConfusionMatrixVis();
			// Rows are (actual, predicted): Reaching is right once and taken for Carrying once,
			// Carrying right twice, Releasing right once and taken for Carrying once.
			vis.setData(data(vis, table(new Object[] { "class", "classified" }, new Object[] { "Reaching", "Reaching" },
					new Object[] { "Reaching", "Carrying" }, new Object[] { "Carrying", "Carrying" },
					new Object[] { "Carrying", "Carrying" }, new Object[] { "Releasing", "Releasing" },
					new Object[] { "Releasing", "Carrying" })));
			return vis;
		}
		case "EllipseJointTrajVis": {
			EllipseJointTrajVis vis = new EllipseJointTrajVis();
			vis.setData(data(vis, poses()));
			return vis;
		}
		case "EllipseVis": {
			EllipseVis vis = new EllipseVis();
			vis.setData(data(vis, table(new Object[] { "ellipse_pos_x", "ellipse_pos_y", "ellipse_var_x", "ellipse_var_y" },
					new Object[] { "1.7", "1.0", "0.3", "0.2" }, new Object[] { "4.5", "2.6", "0.4", "0.25" },
					new Object[] { "3.0", "1.8", "0.6", "0.6" }, new Object[] { "2.2", "0.9", "0.2", "0.3" })));
			return vis;
		}
		case "HumanPoseVis": {
			HumanPoseVis vis = new HumanPoseVis();
			vis.setData(data(vis, poses()));
			return vis;
		}
		case "Isomap": {
			Isomap vis = new Isomap();
			// The header plus 40 points on a rising spiral; point 4 is (4 cos 1, 4 sin 1, 4),
			// about (2.16, 3.37, 4).
			Object[][] rows = new Object[41][];
			rows[0] = new Object[] { "x", "y", "z" };
			for (int i = 1; i < rows.length; i++) {
				rows[i] = new Object[] { "" + i * Math.cos(i / 4.0), "" + i * Math.sin(i / 4.0), "" + i };
			}
			vis.setData(data(vis, table(rows)));
			return vis;
		}
		case "JointTrajectories": {
			JointTrajectories vis = new JointTrajectories();
			// Three tables; data() maps each signature to whichever table has its column.
			vis.setData(data(vis, poses(), manipulations(), doors()));
			return vis;
		}
		default:
			throw new IllegalArgumentException("no such module: " + name);
		}
	}

	/**
	 * @return a query result of the context: the first row names the columns, the others are its rows
	 */
	static QueryResult table(Object[]... rows) {
		QueryResult qr = new QueryResult();
		ArrayList<Signature> columns = new ArrayList<Signature>();
		// Every column is typed "TXT", so all values are given as strings.
		for (Object column : rows[0]) columns.add(new Signature(column.toString(), true, "TXT", "owl:Thing"));
		qr.addColumns(columns);
		qr.setContext(CONTEXT);
		// rows[0] is the header and must exist; a header alone gives a table without rows.
		for (int r = 1; r < rows.length; r++) qr.addRow(-1, Arrays.asList(rows[r]));
		return qr;
	}

	/**
	 * @return the columns of the tables that the module's signature names, mapped to it
	 */
	static QueryFeatureData data(BasicVisualisationModule module, QueryResult... tables) {
		HashMap<String, int[]> mapping = new HashMap<String, int[]>();
		for (Signature sig : module.getInputSemantics()) {
			for (int t = 0; t < tables.length; t++) {
				int column = tables[t].getColumnIndex(sig.getIDName());
				// A column found in several tables maps to the last one; signatures with no column
				// stay unmapped. The pair is {table index, column index}.
				if (column >= 0) mapping.put(sig.getIDName(), new int[] { t, column });
			}
		}
		QueryFeatureData data = new QueryFeatureData(module.getInputSemantics());
		data.setData(mapping, null, tables);
		return data;
	}

	/**
	 * @return a pose per frame, four frames (half a second apart) in each of two episodes: a person
	 *         walking and reaching out with the right hand
	 */
	static QueryResult poses() {
		ArrayList<Object> columns = new ArrayList<Object>(Arrays.asList("episode_nr", "occurence_nr", "instance_nr",
				"time", "action", "track_point", "pose_time"));
		// Names like becx, becy, becz, the ones KitchenVisApplet.readTrajectoryData reads.
		for (String joint : KitchenVisApplet.JOINTS) {
			for (String axis : new String[] { "x", "y", "z" }) columns.add(joint.toLowerCase() + axis);
		}
		// Per episode the start (x, y) and the step per frame, in metres.
		float[][] start = { { 3.3f, 2.4f }, { 2.0f, 1.0f } }, walk = { { .2f, .15f }, { .2f, -.1f } };
		Object[][] rows = new Object[9][];
		rows[0] = columns.toArray();
		for (int f = 0; f < 8; f++) {
			// Frames 0 to 3 are episode 1, frames 4 to 7 episode 2; frame 5 is step 1 of episode
			// 2, at time 0.5.
			int episode = f / 4, step = f % 4;
			ArrayList<Object> row = new ArrayList<Object>(Arrays.asList("" + (episode + 1), "1", "" + step, "" + step * 0.5f,
					step < 2 ? "Reaching" : "Carrying", "FIR", "0"));
			for (int j = 0; j < BODY.length; j++) {
				// Joints 25 to 27 (UAR, HAR, FIR) move 0.1 m further in y per step, 0.3 m at step
				// 3.
				float reach = j >= 25 ? step * .1f : 0;
				// Episode 1, step 2, joint 0: x = 3.3 + 2 * 0.2 = 3.7 and y = 2.4 + 2 * 0.15 =
				// 2.7.
				row.add("" + (start[episode][0] + step * walk[episode][0] + BODY[j][0]));
				row.add("" + (start[episode][1] + step * walk[episode][1] + BODY[j][1] + reach));
				row.add("" + BODY[j][2]);
			}
			rows[f + 1] = row.toArray();
		}
		return table(rows);
	}

	/**
	 * @return objects (identifier, type) picked and put in the two episodes, with time and place
	 */
	static QueryResult manipulations() {
		return table(new Object[] { "OMident", "OMtype", "OMgoal", "OMepisode", "OMtime", "OMx", "OMy", "OMz" },
				new Object[] { "cup1", "Cup", "PICK", "1", "0.5", "3.9", "3.1", "0.8" },
				new Object[] { "cup1", "Cup", "PUT", "1", "1.5", "4.5", "3.4", "0.8" },
				new Object[] { "plate1", "DinnerPlate", "PICK", "1", "0.0", "4.4", "3.6", "0.8" },
				new Object[] { "plate1", "DinnerPlate", "PUT", "1", "1.0", "4.8", "3.6", "0.8" },
				new Object[] { "spoon1", "Spoon", "PICK", "2", "0.5", "2.2", "0.5", "0.8" },
				new Object[] { "spoon1", "Spoon", "PUT", "2", "1.5", "2.6", "1.2", "0.8" },
				new Object[] { "pot1", "CookingPot", "PUT", "2", "1.0", "3.4", "0.3", "0.9" });
	}

	/**
	 * @return doors opened (type 1) and closed (type -1) in the two episodes
	 */
	static QueryResult doors() {
		return table(new Object[] { "DdoorName", "Dtype", "Depisode", "Dtime" }, new Object[] { "door3", "1", "1", "0.0" },
				new Object[] { "door3", "-1", "1", "1.5" }, new Object[] { "door0", "1", "2", "0.5" });
	}

	/**
	 * @return three actions in each of two episodes, with the robot's position and a trajectory point
	 */
	static QueryResult actions() {
		return table(new Object[] { "episode_nr", "goal", "type", "ent_pos_x", "ent_pos_y", "ent_pos_z", "b21_pos_x",
				"b21_pos_y", "timestep", "episode_traj", "point_traj_x", "point_traj_y" },
				new Object[] { "1", "Reaching", "Cup", "1.7", "0.3", "0.9", "1.7", "1.0", "0", "1", "1.7", "1.0" },
				new Object[] { "1", "Carrying", "Cup", "3.0", "1.8", "0.9", "3.0", "1.8", "1", "1", "3.0", "1.8" },
				new Object[] { "1", "Releasing", "Cup", "4.5", "3.4", "0.8", "4.5", "2.6", "2", "1", "4.5", "2.6" },
				new Object[] { "2", "Reaching", "Plate", "2.2", "0.3", "0.9", "2.2", "1.0", "0", "2", "2.2", "1.0" },
				new Object[] { "2", "Carrying", "Plate", "3.5", "2.0", "0.9", "3.5", "2.0", "1", "2", "3.5", "2.0" },
				new Object[] { "2", "Releasing", "Plate", "5.2", "3.5", "0.8", "5.2", "2.6", "2", "2", "5.2", "2.6" });
	}

	/**
	 * @return the diagram sketch with three curves and the labels of the hands and the trunk
	 */
	static DiagramApplet diagram() {
		DiagramApplet diagram = new DiagramApplet();
		// The same labels are written on each pass over the curves.
		String[] left = new String[100], right = new String[100], trunk = new String[100];
		for (int c = 0; c < 3; c++) {
			Point[] curve = new Point[100];
			for (int i = 0; i < curve.length; i++) {
				// Curve c is shifted by c and scaled by c + 1, so curve 2 has amplitude 3.
				curve[i] = new Point(i, (float) Math.sin(i / 10.0 + c) * (c + 1));
				left[i] = i < 40 ? "Reaching" : "Carrying";
				right[i] = i < 60 ? "Idle" : "Releasing";
				trunk[i] = i < 50 ? "Standing" : "Walking";
			}
			diagram.addCurve(curve);
		}
		diagram.addLabels(left, right, trunk);
		diagram.init();
		diagram.setPreferredSize(new Dimension(800, 300));
		return diagram;
	}
}

/*
 * Shows four camera images side by side for one frame, found through a TimeFrameRelation and
 * per-episode image folders read from the database. setParameters fills the episode path and
 * offset maps, stores the relation and asks for frame 0. setFrame maps a frame to an episode and
 * an image number, loads the cam0 to cam3 images and redraws. draw shows either the status message
 * or the images, and the 'n' key pauses or resumes following frames.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.base.database.Queryengine;
import de.tum.in.fipm.base.util.Settings;
import de.tum.in.fipm.kipm.util.datastructures.TimeFrameRelation;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.Serializable;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class VideoPlayer extends PApplet implements MouseListener, MouseMotionListener, AnimatedSlave, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both maps are keyed by episode number and filled by setParameters.
	 */
	private HashMap<Integer, String> paths = null; // path to the output images
	private HashMap<Integer, Integer> offsets = null;
	private TimeFrameRelation tf = null;
	/**
	 * Pads image numbers to five digits, so 123 becomes 00123.
	 */
	private DecimalFormat nft = new DecimalFormat("00000");

	private boolean playing = true;

	private PFont font;
	private PImage cam0, cam1, cam2, cam3;

	private String message = "Player not initialized";
	/**
	 * Minus one means no frame is shown; keyPressed resets it to -1 so that setFrame does not skip
	 * the resumed frame.
	 */
	private int actualFrame = -1;

	@Override
	public void setup() {
		this.font = createFont("Verdana", 13);
		rectMode(CORNER);
		size(800, 150);

		background(255f, 255f, 255f);
		noLoop();
	}

	@Override
	public void draw() {
		if (!playing) {
			return;
		}

		background(255f, 255f, 255f);

		// A non-null message is shown instead of the images; setFrame clears it only after all
		// four images have loaded.
		if (this.message != null) {
			fill(0);
			textFont(this.font);
			textAlign(CENTER);
			text(this.message, 400, 70);
			return;
		}

		cursor(CROSS);
		image(cam0, 0, 0, 200, 150);
		image(cam1, 200, 0, 200, 150);
		image(cam2, 400, 0, 200, 150);
		image(cam3, 600, 0, 200, 150);
	}

	@Override
	public void keyPressed() {
		if (key == 'n') {
			if (playing) {
				playing = false;
				// Greys out the current picture; draw returns early while paused, so the overlay
				// stays.
				fill(150f, 150f, 150f, 100f);
				rect(0, -1, 800, 150);
				redraw();
			} else {
				playing = true;
				int tmpFrame = this.actualFrame;
				this.actualFrame = -1;
				setFrame(tmpFrame);
			}
		}
	}

	public void setFrame(int frame) {

        // Same frame or video not playing?
        if (frame == this.actualFrame || !this.playing) {
            this.actualFrame = frame;
            return;
        }

        this.actualFrame = frame;

        if (this.tf == null) {
            redraw();
            return;
        }

        float[] data = this.tf.getData(frame);
        
        if (data == null) {
            this.message = "Invalid Frame";
            redraw();
            return;
        }

		// data[2] selects the episode and data[1] is the frame within it.
		String pfx = this.paths.get(new Integer((int) data[2]));
		Integer offset = this.offsets.get(new Integer((int) data[2]));

        if (pfx == null || offset == null) {
            this.message = "no imagepath / offset found for this Frame";
            redraw();
            return;
        }

		// With offset 100 and data[1] 23 the name is frame00123.jpg.
		String imgName = "frame" + this.nft.format(offset.intValue() + (int) data[1]) + ".jpg";
		
		File f = new File (pfx + "cam0/frame" + this.nft.format(offset.intValue() + (int) data[1]) + ".jpg");
		// Only the cam0 file is checked on disk; the other three are judged by whether loadImage
		// returned null.
		if (!f.exists()) {
            this.message = "could not open Image(s): \"" + pfx + "cam0/" + imgName + "\"";
            redraw();
			return;
		}
			this.cam0 = loadImage(pfx + "cam0/" + imgName);
			this.cam1 = loadImage(pfx + "cam1/" + imgName);
			this.cam2 = loadImage(pfx + "cam2/" + imgName);
			this.cam3 = loadImage(pfx + "cam3/" + imgName);

        if (this.cam0 == null || this.cam1 == null || this.cam2 == null || this.cam3 == null) {
            this.message = "could not open Image(s): \"" + pfx + "cam*/" + imgName + "\"";
            redraw();
			return;
		}

		this.message = null;

		redraw();
	}

	public void setParameters(QueryFeatureData inputData, TimeFrameRelation tf) {
		this.paths = new HashMap<Integer, String>();
		this.offsets = new HashMap<Integer, Integer>();
		this.tf = tf;
		this.nft.setDecimalSeparatorAlwaysShown(false);

		try {
			Queryengine dbengine = (Queryengine) Settings.getStd().get("main_dbengine");
			String host = Settings.getStd().get("primary_host").toString();
			String name = inputData.getContext(0, 0).getParameter("name").toString();

			// Returning here leaves the maps empty and skips the request for frame 0.
			if (dbengine.toString().equals("asdf")) {
				return;
			}

			ResultSet rs = dbengine.query(host, name, "SELECT EPISODE_NR, IMAGES_PATH, IMAGES_OFFSET FROM STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN");

			Integer epNR, offset;
			String path;

			// A row that fails to parse is skipped and reading goes on; any other failure silently
			// ends the filling, and frame 0 is still requested.
			do {
				try {
					epNR = Integer.valueOf(rs.getString("EPISODE_NR"));
					path = rs.getString("IMAGES_PATH");
					offset = Integer.valueOf(rs.getString("IMAGES_OFFSET"));

					this.paths.put(epNR, path);
					this.offsets.put(epNR, offset);
				} catch (Exception e) {
				}
			} while (rs.next());
		} catch (Exception e1) {
		}

		// init first Frame
		setFrame(0);
	}
}

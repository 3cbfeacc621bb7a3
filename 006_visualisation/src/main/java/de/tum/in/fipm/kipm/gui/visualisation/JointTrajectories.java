/*
 * Feeds a kitchen video visualisation from one table of input data that holds per-frame joint
 * coordinates, door events and object pick and put rows. The static signature declares every
 * accepted column as optional, and the constructor hands it to the superclass. setData first lets
 * the embedded scene draw its background and read trajectories, and builds a TimeFrameRelation
 * that goes to the video. It then animates two storage facilities from door rows and builds
 * animated items from object rows, storing the relation on the embedded scene at the end. Frame
 * numbers used for items are row indices of the time column, found by getFrame, and the FIR
 * columns are read at those same row indices.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.applets.KitchenVisApplet;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVideoVisualisation;
import de.tum.in.fipm.kipm.gui.visualisation.items.CookingPot;
import de.tum.in.fipm.kipm.gui.visualisation.items.Cup;
import de.tum.in.fipm.kipm.gui.visualisation.items.Fork;
import de.tum.in.fipm.kipm.gui.visualisation.items.Item;
import de.tum.in.fipm.kipm.gui.visualisation.items.Knife;
import de.tum.in.fipm.kipm.gui.visualisation.items.Napkin;
import de.tum.in.fipm.kipm.gui.visualisation.items.PlaceMat;
import de.tum.in.fipm.kipm.gui.visualisation.items.Plate;
import de.tum.in.fipm.kipm.gui.visualisation.items.Spoon;
import de.tum.in.fipm.kipm.gui.visualisation.items.StorageFacility;
import de.tum.in.fipm.kipm.gui.visualisation.items.Tetrapak;
import de.tum.in.fipm.kipm.util.datastructures.TimeFrameRelation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Vector;

public class JointTrajectories extends KitchenVideoVisualisation {			
		
	private static final long serialVersionUID = -8690935384153372158L;
	
	/**
	 * Column names looked up in the input data; of these constants only EPISODE_NR, TIME,
	 * INSTANCE_NR and the FIR triple are read directly in this class, the rest appear only in the
	 * signature.
	 */
	private static final String EPISODE_NR = "episode_nr";
	private static final String OCCURRENCE_NR = "occurence_nr";
	private static final String INSTANCE_NR = "instance_nr";
	private static final String TIME = "time";
	private static final String BECX = "becx";
	private static final String BECY = "becy";
	private static final String BECZ = "becz";
	private static final String ULWX = "ulwx";
	private static final String ULWY = "ulwy";
	private static final String ULWZ = "ulwz";
	private static final String OLWX = "olwx";
	private static final String OLWY = "olwy";
	private static final String OLWZ = "olwz";
	private static final String UBWX = "ubwx";
	private static final String UBWY = "ubwy";
	private static final String UBWZ = "ubwz";
	private static final String OBWX = "obwx";
	private static final String OBWY = "obwy";
	private static final String OBWZ = "obwz";
	private static final String UHWX = "uhwx";
	private static final String UHWY = "uhwy";
	private static final String UHWZ = "uhwz";
	private static final String BRKX = "brkx";
	private static final String BRKY = "brky";
	private static final String BRKZ = "brkz";
	private static final String OHWX = "ohwx";
	private static final String OHWY = "ohwy";
	private static final String OHWZ = "ohwz";
	private static final String KOX = "kox";
	private static final String KOY = "koy";
	private static final String KOZ = "koz";
	private static final String SEHX = "sehx";
	private static final String SEHY = "sehy";
	private static final String SEHZ = "sehz";

	private static final String OSLX = "oslx";
	private static final String OSLY = "osly";
	private static final String OSLZ = "oslz";
	
	private static final String USLX = "uslx";
	private static final String USLY = "usly";
	private static final String USLZ = "uslz";
	
	private static final String FULX = "fulx";
	private static final String FULY = "fuly";
	private static final String FULZ = "fulz";
	
	private static final String FBLX = "fblx";
	private static final String FBLY = "fbly";
	private static final String FBLZ = "fblz";
	
	private static final String OSRX = "osrx";
	private static final String OSRY = "osry";
	private static final String OSRZ = "osrz";
	
	private static final String USRX = "usrx";
	private static final String USRY = "usry";
	private static final String USRZ = "usrz";
	
	private static final String FURX = "furx";
	private static final String FURY = "fury";
	private static final String FURZ = "furz";
	
	private static final String FBRX = "fbrx";
	private static final String FBRY = "fbry";
	private static final String FBRZ = "fbrz";
	
	private static final String SBLX = "sblx";
	private static final String SBLY = "sbly";
	private static final String SBLZ = "sblz";
	
	private static final String OALX = "oalx";
	private static final String OALY = "oaly";
	private static final String OALZ = "oalz";
	
	private static final String UALX = "ualx";
	private static final String UALY = "ualy";
	private static final String UALZ = "ualz";
	
	private static final String HALX = "halx";
	private static final String HALY = "haly";
	private static final String HALZ = "halz";
	
	private static final String FILX = "filx";
	private static final String FILY = "fily";
	private static final String FILZ = "filz";
	
	private static final String SBRX = "sbrx";
	private static final String SBRY = "sbry";
	private static final String SBRZ = "sbrz";
	
	private static final String OARX = "oarx";
	private static final String OARY = "oary";
	private static final String OARZ = "oarz";
	
	private static final String UARX = "uarx";
	private static final String UARY = "uary";
	private static final String UARZ = "uarz";
	
	private static final String HARX = "harx";
	private static final String HARY = "hary";
	private static final String HARZ = "harz";
	
	private static final String FIRX = "firx";
	private static final String FIRY = "firy";
	private static final String FIRZ = "firz";
	
	/**
	 * Shared by all instances and filled once by the static block; every entry is OPTIONAL, so any
	 * column may be missing, and setData guards each group with isMapped on one of its columns
	 * before reading it.
	 */
	private static final Vector<Signature> signature = new Vector<Signature>();
	static
	{
		// Per-frame columns come first, in the same order as the constants above, all typed ANY.
		signature.add(new Signature(EPISODE_NR,    Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OCCURRENCE_NR, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(INSTANCE_NR,   Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(TIME,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BECX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BECY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BECZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(ULWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(ULWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(ULWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OLWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OLWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OLWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UBWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UBWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UBWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OBWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OBWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OBWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UHWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UHWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UHWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BRKX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BRKY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(BRKZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OHWX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OHWY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OHWZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(KOX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(KOY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(KOZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SEHX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SEHY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SEHZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSLX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSLY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSLZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USLX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USLY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USLZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FULX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FULY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FULZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBLX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBLY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBLZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSRX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSRY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OSRZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USRX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USRY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(USRZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FURX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FURY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FURZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBRX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBRY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FBRZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBLX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBLY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBLZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OALX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OALY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OALZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UALX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UALY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UALZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HALX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HALY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HALZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FILX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FILY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FILZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBRX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBRY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(SBRZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OARX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OARY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(OARZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UARX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UARY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(UARZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HARX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HARY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(HARZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FIRX,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FIRY,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature(FIRZ,          Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
		
		// Object rows: identifier, type and goal are text, episode, time and position are numeric;
		// setData matches type against item class names and goal against PICK and PUT.
		signature.add(new Signature("OMident",   Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMtype",    Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMgoal",    Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMepisode", Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMtime",    Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMx",       Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMy",       Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
	    signature.add(new Signature("OMz",       Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
		// Door event rows; only the sign of the numeric Dtype is used, negative meaning close.
		signature.add(new Signature("Dtime",         Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature("Depisode",      Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature("Dtype",         Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
		signature.add(new Signature("DdoorName",     Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
	}
	
	/**
	 * Passes the shared static vector itself, not a copy, to the superclass.
	 */
	public JointTrajectories()
	{
		super(signature);
	}
	
	/**
	 * Fixed reference height, paired with the fixed width of 800 below; neither depends on the
	 * data.
	 */
	@Override
	protected int getNormHeight() {
		return 750;
	}
	
	@Override
	protected int getNormWidth() {
		return 800;
	}
	
	/**
	 * Requires inputData to be set; the background, trajectory read and TimeFrameRelation must
	 * come first because both passes below map times to frames through tf.
	 */
	@Override
	protected void setData()
	{
		embedded.drawBackground(inputData);
		embedded.readTrajectoryData(inputData);
		// One relation built from the episode, time and instance columns is shared by the video,
		// the door pass, the object pass and embedded.frameInfo.
		TimeFrameRelation tf = new TimeFrameRelation(inputData,EPISODE_NR,TIME,INSTANCE_NR);
		video.setParameters(inputData, tf);

		// Door pass: each row animates the openness of one storage facility over a short window
		// and then holds its final state.
		if (inputData.isMapped("Dtime"))
		{
			// Rows are counted on column 0 of Dtime; a failure in one row is printed and the loop
			// goes on with the next row.
			for (int row=0; row < inputData.getNumRows("Dtime", 0); row++)
			{
				try
				{
					String rf = inputData.getValue("DdoorName", 0, row).toString();
					String cupboardRef;
					
					// Only two door names are mapped to scene items, door3 to cupboard1 and door0
					// to drawer0; rows naming any other door are skipped.
					if (rf.equals("door3")) cupboardRef = "cupboard1";
					else if (rf.equals("door0")) cupboardRef = "drawer0";
					else continue;

					// A Dtype below zero gives CLOSE, zero or above gives OPEN; for example -1
					// closes, while 0 and 1 both open.
					StorageFacility.Action event =
						Float.valueOf(inputData.getValue("Dtype", 0, row).toString())
							<0?StorageFacility.Action.CLOSE:StorageFacility.Action.OPEN;
					float episode = Float.valueOf(inputData.getValue("Depisode", 0, row).toString());
					float time = Float.valueOf(inputData.getValue("Dtime", 0, row).toString());
					// If the named item is not a StorageFacility the cast throws, and the catch
					// below skips this row.
					StorageFacility s = (StorageFacility)embedded.getItem(cupboardRef);
					
					// The episode number is truncated to int here, so 2.7 looks up episode 2,
					// while the float value is kept for the other lookups.
					int[] episodeData = tf.getEpisodeData((int)episode);
					
					// Moving a close back by 0.5 makes its 0.5-long window end at the recorded
					// time, while an open's window starts there; a close at 10.0 covers 9.5 to
					// 10.0, an open at 10.0 covers 10.0 to 10.5.
					if (event==StorageFacility.Action.CLOSE)
						time-=0.5f;
					
					int nextVisible;
					
					// Fallback start for propagation, used as is when the window yields no
					// non-negative frames.
					nextVisible = tf.getNextFrame(time,episode);

					ArrayList<Integer> frames = tf.getVirtualFrames(episode, time, time+.5f);
					// getVirtualFrames may return null, in which case only the fallback frame is
					// used.
					if (frames!=null)
					{
						for (int i=0; i<frames.size(); i++)
						{
							// Negative entries get no openness, but they still count in i and in
							// the list size, so each one skips a step of the ramp.
							if (frames.get(i).intValue()<0) continue;
							// Openness ramps in equal steps over the window; with 4 frames an open
							// sets 0.25, 0.5, 0.75, 1.0 and a close sets 0.75, 0.5, 0.25, 0.
							s.setOpeness(frames.get(i).intValue(),event==StorageFacility.Action.CLOSE?1-(i+1f)/frames.size():(i+1f)/frames.size());
							// Ends one past the last non-negative window frame, so propagation
							// starts right after the animated ramp.
							nextVisible = frames.get(i).intValue()+1;
						}
					}
					
					// nextVisible is -1 only when getNextFrame returned -1 and the window gave no
					// usable frame; otherwise the final state, 0 after a close and 1 after an
					// open, is propagated over the episode data.
					if (nextVisible!=-1)
						s.propagate(nextVisible,episodeData,event==StorageFacility.Action.CLOSE?0:1);
					 
				} catch (Exception e)
				{e.printStackTrace();}
			}
		}
		

		// Object pass: per episode, builds one item per identifier, then replays its PICK and PUT
		// rows to set its path and colours.
		if (inputData.isMapped("OMident"))
		{
			// In each row of epData the first entry is compared with OMepisode, and the second and
			// third are used as the frame range of that episode.
			int[][] epData = tf.getEpisodes();
			for (int episodeIdx=0; episodeIdx<epData.length; episodeIdx++)
			{
				// Any exception abandons the rest of this episode; items already passed to
				// addAnimated stay registered.
				try
				{
					// Parallel lists: index i of items matches index i of itemNames, which the
					// second loop relies on.
					ArrayList<Item> items = new ArrayList<Item>();
					ArrayList<String> itemNames = new ArrayList<String>();
					for (int row=0; row < inputData.getNumRows("OMident", 0); row++)
					{
						// Only the first row of each identifier in this episode creates an item;
						// OMepisode must be integer text for Integer.valueOf.
						if (Integer.valueOf(inputData.getValue("OMepisode", 0, row).toString())==epData[episodeIdx][0]
								&& !itemNames.contains(inputData.getValue("OMident", 0, row).toString()))
						{
							Item itm; 
							String type = inputData.getValue("OMtype", 0, row).toString();
							// Positions are scaled by 100, the same factor used for the FIR
							// coordinates, so 1.25 becomes 125.
							float x = 100*Float.valueOf(inputData.getValue("OMx", 0, row).toString());
							float y = 100*Float.valueOf(inputData.getValue("OMy", 0, row).toString());
							float z = 100*Float.valueOf(inputData.getValue("OMz", 0, row).toString());
							// Types are matched against item class names, except that Plate is
							// only accepted as DinnerPlate; an unmatched type skips the row before
							// the name is recorded, so a later row with a known type can still
							// create that identifier.
							if (type.equals(CookingPot.class.getSimpleName())) itm = new CookingPot(x,y,z);
							else if (type.equals(Cup.class.getSimpleName())) itm = new Cup(x,y,z);
							else if (type.equals(Fork.class.getSimpleName())) itm = new Fork(x,y,z);
							else if (type.equals(Knife.class.getSimpleName())) itm = new Knife(x,y,z);
							else if (type.equals(Napkin.class.getSimpleName())) itm = new Napkin(x,y,z);
							else if (type.equals(PlaceMat.class.getSimpleName())) itm = new PlaceMat(x,y,z);
							else if (type.equals("DinnerPlate")) itm = new Plate(x,y,z);
							else if (type.equals(Spoon.class.getSimpleName())) itm = new Spoon(x,y,z);
							else if (type.equals(Tetrapak.class.getSimpleName())) itm = new Tetrapak(x,y,z);
							else continue;
							itm.name = inputData.getValue("OMident", 0, row).toString();
							// Colour is reset to 0, then grey is set over the episode's frame
							// range.
							itm.setColor(0);
							itm.setColor(KitchenVisApplet.convertColor(190,190,190,255),epData[episodeIdx][1],epData[episodeIdx][2]);
							itemNames.add(itm.name);
							items.add(itm);
						}
					}
					
					// Second scan per item: walks its rows in table order and tracks whether it is
					// being carried.
					for (int i=0; i<items.size(); i++)
					{
						Item itm = items.get(i);
						String itemIdent = itemNames.get(i);
						boolean pickedUp = false;
						int pickedUpAt=-1;
						// Frames that receive a blue mark after the scan.
						ArrayList<Integer> mistakes = new ArrayList<Integer>();
						for (int row=0; row < inputData.getNumRows("OMident", 0); row++)
						{
							// Only rows of this episode and this identifier take part.
							if (Integer.valueOf(inputData.getValue("OMepisode", 0, row).toString())!=epData[episodeIdx][0]) continue;
							if (!inputData.getValue("OMident", 0, row).toString().equals(itemIdent)) continue;
							// Before a pick, PICK starts a carry and PUT is recorded as a mistake;
							// during a carry, PICK is a mistake and PUT ends the carry; other goal
							// values are ignored.
							if (!pickedUp)
							{
								if (inputData.getValue("OMgoal", 0, row).toString().equals("PICK")) 
								{
									pickedUp=true;
									// Stays -1 when no time row matches, which later disables the
									// path and red colouring for this carry.
									pickedUpAt = getFrame(
											Float.valueOf(inputData.getValue("OMtime", 0, row).toString()),
											Float.valueOf(inputData.getValue("OMepisode", 0, row).toString()));
								}
								else if (inputData.getValue("OMgoal", 0, row).toString().equals("PUT")) 
								{
									int frame = getFrame(
											Float.valueOf(inputData.getValue("OMtime", 0, row).toString()),
											Float.valueOf(inputData.getValue("OMepisode", 0, row).toString()));
									
									// after a mistake
									mistakes.add(frame);
								}
							} else
							{
								if (inputData.getValue("OMgoal", 0, row).toString().equals("PICK")) 
								{
									int frame = getFrame(
											Float.valueOf(inputData.getValue("OMtime", 0, row).toString()),
											Float.valueOf(inputData.getValue("OMepisode", 0, row).toString()));
									
									// after a mistake
									mistakes.add(frame);
								}
								else if (inputData.getValue("OMgoal", 0, row).toString().equals("PUT")) 
								{
									// The carry ends even when the frame lookup below fails.
									pickedUp=false;
									int frame = getFrame(
											Float.valueOf(inputData.getValue("OMtime", 0, row).toString()),
											Float.valueOf(inputData.getValue("OMepisode", 0, row).toString()));
									
									// Without a known pick frame nothing is set for this carry.
									if (pickedUpAt!=-1) {
										// An unknown put frame is replaced by one past the
										// episode's last frame, so with a range ending at 499 the
										// carry runs to 500.
										if (frame==-1) frame = epData[episodeIdx][2]+1;							

										if (inputData.isMapped(FIRX))
										{
											// For frames from the pick up to just before the put,
											// bounded by the row count of FIRX, the item follows
											// the FIR coordinates scaled by 100; without FIRX no
											// path is set and only the rest position below
											// applies.
											for (int f=pickedUpAt; f<frame
												&&f<inputData.getNumRows(FIRX, 0); f++)
											{
												itm.setFrame(f, 
														100*Float.valueOf(inputData.getValue(FIRX, 0, f).toString()),
														100*Float.valueOf(inputData.getValue(FIRY, 0, f).toString()),
														100*Float.valueOf(inputData.getValue(FIRZ, 0, f).toString()));
											}
										}

										// From the put frame on, with -1 as the second argument,
										// the item rests at the PUT row's position.
										itm.setFrames (frame,-1,
												100*Float.valueOf(inputData.getValue("OMx", 0, row).toString()),
												100*Float.valueOf(inputData.getValue("OMy", 0, row).toString()),
												100*Float.valueOf(inputData.getValue("OMz", 0, row).toString()));

										// Red covers the carried frames, from the pick frame to
										// one before the put frame.
										itm.setColor(KitchenVisApplet.convertColor(255,0,0,255),pickedUpAt,frame-1);
									}
								}									
							}								
						}
						
						// A pick never followed by a put is also treated as a mistake at its pick
						// frame.
						if (pickedUp) mistakes.add(pickedUpAt);
						
						// Each mistake marks ten frames blue, from m to m+9, so 120 marks 120 to
						// 129; these calls come after the grey and red ranges.
						for (int m=0; m<mistakes.size(); m++)
						{
							// Skips times that getFrame could not place.
							if (mistakes.get(m)==-1) continue;
							itm.setColor(KitchenVisApplet.convertColor(0,0,255,255),mistakes.get(m),mistakes.get(m)+9);
						}
						// Registered under its identifier once all its frames and colours are set.
						embedded.addAnimated(itm,itemIdent);						
					}
				} catch (Exception e)
				{e.printStackTrace();}
			}
		}
		// Stored only after both passes, so it is set even when no door or object columns are
		// mapped.
		embedded.frameInfo = tf;
	}	

	/**
	 * Maps a time in an episode to a frame number: the index of the first row, in table order,
	 * whose time is at least the given time and whose episode equals it.
	 */
	private int getFrame(float time, float episode)
	{
		if (inputData.isMapped(TIME))
		{
			for (int row = 0; row<inputData.getNumRows(TIME, 0); row++)
			{
				float t = Float.valueOf(inputData.getValue(TIME,0,row).toString());
				float e = Float.valueOf(inputData.getValue(EPISODE_NR,0,row).toString());
				// Episodes are compared as floats with ==; with rows at times 0.0, 0.1, 0.2 in
				// episode 1, time 0.15 returns row 2.
				if (t>=time&&e==episode) return row;
			}
		} else return -1;
				
		// No row satisfied both conditions.
		return -1;
	}
	
	/**
	 * No controls; a new empty vector is returned on each call.
	 */
	@Override
	public Vector<AbstractControl> getControls(String direction) {
		return new Vector<AbstractControl>();
	}

	/**
	 * Draws nothing itself.
	 */
	@Override
	public void draw(Graphics2D g, int width, int height, boolean color) {
		
	}

	/**
	 * Returns null instead of a size.
	 */
	@Override
	public Dimension drawNormSize(Graphics2D g, boolean color) {
		return null;
	}

	
	/**
	 * Returns a shallow copy, so callers can change the list without touching the shared vector,
	 * but the Signature objects are the same ones.
	 */
	public static Vector<Signature> getSignature()
	{
		return (Vector<Signature>) signature.clone();
	}
	
	@Override
	public Vector<Signature> getInputSemantics()
	{
		// Hands out a copy of the signature rather than the shared vector.
		return getSignature();
	}

	@Override
	public String getName()
	{
		// Returns the inherited name field, unlike getModuleName, which is fixed.
		return name;
	}

	@Override
	public String getModuleName() {
		// Fixed module name that does not depend on the instance.
		return "JointTrajectories";
	}
	
}

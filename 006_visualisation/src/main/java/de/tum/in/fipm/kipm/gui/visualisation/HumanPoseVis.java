/*
 * Turns tabular pose input into calls on an embedded kitchen view. A static list of 89 optional
 * column signatures is built once when the class loads. The constructor passes that list to the
 * superclass, and callers asking for input semantics get a copy of it. On each setData the
 * embedded view first receives its background and the video its episode-and-time relation. Then
 * every group and row of the ACTION column is read across all 89 columns, and each sample becomes
 * one addJointTrajectoriesData call with 84 coordinates. The draw, controls and size hooks
 * contribute nothing of their own.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVideoVisualisation;
import de.tum.in.fipm.kipm.util.datastructures.TimeFrameRelation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * The input columns are five descriptive ones (track point, pose time, episode number, time,
 * action) followed by 28 coordinate triples, 84 names in all, each triple ending in x, y and z.
 * The same order appears in the constants, the signature, both read branches of setData, the float
 * conversions and the argument list of addJointTrajectoriesData. Adding, removing or moving a
 * joint therefore means editing all six places in step, or values land in the wrong parameter
 * without any compile error.
 */
public class HumanPoseVis extends KitchenVideoVisualisation {

	/**
	 * Java serialization compares this value when reading a stored instance, so it stays fixed as
	 * long as previously serialized forms are meant to load.
	 */
	private static final long serialVersionUID 	= -4046256120192440613L;
	/**
	 * Read as text, with a null entry becoming the empty string. Its values reach the embedded
	 * view only together with the pose time, and only for samples of row 0 in group 0.
	 */
	private static final String TRACK_POINT		= "track_point";
	/**
	 * Declared NUM but parsed with Integer.valueOf on the value's text, so only whole-number text
	 * works. For example "12" gives 12, while "12.0" throws NumberFormatException out of setData.
	 * A null entry counts as 0.
	 */
	private static final String POSE_TIME		= "pose_time";
	/**
	 * This column has two roles in setData. It is one of the two columns behind the
	 * TimeFrameRelation given to the video, and a null episode entry forces every coordinate of
	 * that sample to 0 even when the coordinate itself is present.
	 */
	private static final String EPISODE_NR 		= "episode_nr";
	/**
	 * Second column of the TimeFrameRelation, also parsed per sample with Float.valueOf; a null
	 * entry gives 0.0f and non-numeric text throws.
	 */
	private static final String TIME 	   		= "time";
	/**
	 * Controls the whole per-row loop. Nothing per row happens unless this column is mapped, and
	 * its row count bounds the row loop. The runtime type of its value, array or single object,
	 * picks how every other column of that row is read.
	 */
	private static final String ACTION 	   		= "action";
	/**
	 * First of the 84 coordinate column names. In setData the array length of this column's entry
	 * sets the expected sample count: it is compared with the y and z entries and with action,
	 * time and episode, and then gives the number of loop passes.
	 */
	private static final String BECX 			= "becx";
	/**
	 * Like every coordinate column, parsed as a float per sample and replaced by 0 when its entry
	 * or the sample's episode entry is null.
	 */
	private static final String BECY 			= "becy";
	private static final String BECZ 			= "becz";
	private static final String ULWX 			= "ulwx";
	private static final String ULWY 			= "ulwy";
	private static final String ULWZ 			= "ulwz";
	private static final String OLWX 			= "olwx";
	private static final String OLWY 			= "olwy";
	private static final String OLWZ 			= "olwz";
	private static final String UBWX 			= "ubwx";
	private static final String UBWY 			= "ubwy";
	private static final String UBWZ 			= "ubwz";
	private static final String OBWX 			= "obwx";
	private static final String OBWY 			= "obwy";
	private static final String OBWZ 			= "obwz";
	private static final String UHWX 			= "uhwx";
	private static final String UHWY 			= "uhwy";
	private static final String UHWZ 			= "uhwz";
	private static final String BRKX 			= "brkx";
	private static final String BRKY 			= "brky";
	private static final String BRKZ 			= "brkz";
	private static final String OHWX 			= "ohwx";
	private static final String OHWY 			= "ohwy";
	private static final String OHWZ 			= "ohwz";
	private static final String KOX 			= "kox";
	private static final String KOY 			= "koy";
	private static final String KOZ 			= "koz";
	private static final String SEHX 			= "sehx";
	private static final String SEHY 			= "sehy";
	private static final String SEHZ 			= "sehz";
	private static final String OSLX 			= "oslx";
	private static final String OSLY 			= "osly";
	private static final String OSLZ 			= "oslz";
	private static final String USLX 			= "uslx";
	private static final String USLY 			= "usly";
	private static final String USLZ 			= "uslz";
	private static final String FULX 			= "fulx";
	private static final String FULY 			= "fuly";
	private static final String FULZ 			= "fulz";
	private static final String FBLX 			= "fblx";
	private static final String FBLY 			= "fbly";
	private static final String FBLZ 			= "fblz";
	private static final String OSRX 			= "osrx";
	private static final String OSRY 			= "osry";
	private static final String OSRZ			= "osrz";
	private static final String USRX 			= "usrx";
	private static final String USRY 			= "usry";
	private static final String USRZ 			= "usrz";
	private static final String FURX 			= "furx";
	private static final String FURY 			= "fury";
	private static final String FURZ 			= "furz";
	private static final String FBRX 			= "fbrx";
	private static final String FBRY 			= "fbry";
	private static final String FBRZ 			= "fbrz";
	private static final String SBLX 			= "sblx";
	private static final String SBLY 			= "sbly";
	private static final String SBLZ 			= "sblz";
	private static final String OALX 			= "oalx";
	private static final String OALY 			= "oaly";
	private static final String OALZ 			= "oalz";
	private static final String UALX 			= "ualx";
	private static final String UALY 			= "ualy";
	private static final String UALZ 			= "ualz";
	private static final String HALX 			= "halx";
	private static final String HALY 			= "haly";
	private static final String HALZ 			= "halz";
	private static final String FILX 			= "filx";
	private static final String FILY 			= "fily";
	private static final String FILZ 			= "filz";
	private static final String SBRX 			= "sbrx";
	private static final String SBRY 			= "sbry";
	private static final String SBRZ 			= "sbrz";
	private static final String OARX 			= "oarx";
	private static final String OARY 			= "oary";
	private static final String OARZ 			= "oarz";
	private static final String UARX 			= "uarx";
	private static final String UARY 			= "uary";
	private static final String UARZ 			= "uarz";
	private static final String HARX 			= "harx";
	private static final String HARY 			= "hary";
	private static final String HARZ 			= "harz";
	private static final String FIRX 			= "firx";
	private static final String FIRY 			= "firy";
	private static final String FIRZ 			= "firz";
	/**
	 * Shared by every instance and filled once by the static block, which runs at class
	 * initialisation and so completes before any constructor hands it on. Outside callers get
	 * clones through getSignature, but the constructor passes the superclass this same Vector.
	 */
	private static final Vector<Signature> signature = new Vector<Signature>();

	static {
		
		// Every entry is OPTIONAL and shares the same remaining arguments; only the name and the
		// "TXT" or "NUM" type differ. The two TXT columns, track point and action, are read with
		// toString in setData, while each NUM column is parsed as a number there.
		signature.add(new Signature(TRACK_POINT	,Signature.Necessity.OPTIONAL,"TXT","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(POSE_TIME	,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(EPISODE_NR	,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(TIME		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(ACTION		,Signature.Necessity.OPTIONAL,"TXT","owl:Thing",true,new String[]{"ANY"}));
		// From here each coordinate name gets its own NUM entry in x, y, z order: 84 entries for
		// the 28 triples. Together with the five entries above, the signature holds 89 entries,
		// the same count and order as the constants.
		signature.add(new Signature(BECX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(BECY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(BECZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(ULWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(ULWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(ULWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OLWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OLWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OLWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UBWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UBWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UBWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OBWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OBWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OBWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UHWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UHWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UHWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(BRKX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(BRKY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(BRKZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OHWX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OHWY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OHWZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(KOX			,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(KOY			,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(KOZ			,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SEHX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SEHY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SEHZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSLX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSLY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSLZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USLX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USLY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USLZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FULX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FULY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FULZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBLX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBLY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBLZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSRX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSRY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OSRZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USRX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USRY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(USRZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FURX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FURY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FURZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBRX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBRY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FBRZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBLX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBLY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBLZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OALX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OALY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OALZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UALX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UALY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UALZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HALX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HALY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HALZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FILX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FILY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FILZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBRX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBRY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(SBRZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OARX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OARY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(OARZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UARX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UARY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(UARZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HARX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HARY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(HARZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FIRX		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FIRY		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
		signature.add(new Signature(FIRZ		,Signature.Necessity.OPTIONAL,"NUM","owl:Thing",true,new String[]{"ANY"}));
	}
	
	/**
	 * Sets no state of its own; the input data, embedded view, video and name used later are
	 * fields this class does not declare, so they come from the superclass.
	 */
	public HumanPoseVis() {
		super(signature);
	}

	/**
	 * Fixed normalised height, independent of the input; together with getNormWidth it gives an
	 * 800 by 750 size.
	 */
	@Override
	protected int getNormHeight() {
		return 750;
	}

	/**
	 * Fixed normalised width, paired with the height of 750 above; neither value is derived from
	 * the pose data.
	 */
	@Override
	protected int getNormWidth() {
		return 800;
	}
	

	/**
	 * Rebuilds the view's data from inputData in three steps: background, video timing, then one
	 * pass over every (group, row) of the ACTION column. Each row is gathered into per-column
	 * arrays and checked for matching lengths. Every sample index is then converted to strings,
	 * ints and floats and sent to the embedded view. A parse error in any numeric entry escapes as
	 * NumberFormatException and ends the pass, with the rows before it already sent.
	 */
	@Override
	protected void setData() {
		// Runs before any row is read, so the background is handed over even when ACTION is
		// unmapped or the length check below leaves the method early.
		this.embedded.drawBackground(inputData);
		// The relation is built on the EPISODE_NR and TIME columns of the same input with a null
		// fourth argument. The video receives it before any pose row is processed, so it gets its
		// timing even when no pose rows follow.
		video.setParameters(inputData, new TimeFrameRelation(inputData, EPISODE_NR, TIME, null));
		
		// Loops over the input's primary groups. With ACTION unmapped, both loops are skipped and
		// setData ends after the two calls above.
		if(inputData.isMapped(ACTION)) for (int group = 0; group < inputData.getNumPrimaryGroups(); group++) {
			// The row count comes from the ACTION column only. Every other column is read at the
			// same (group, row) position, which relies on all columns sharing the ACTION column's
			// row layout within a group.
			for (int row = 0; row < inputData.getNumRows(ACTION, group); row++) {
			
				// These arrays serve the single-value branch only, which fills slot 0: such a row
				// is one sample. The Object[] branch replaces them with whatever arrays the input
				// data returns, each entry a sample.
				Object[] track_points 	= new Object[6];
				Object[] pose_times 	= new Object[6];	
				Object[] episodes 		= new Object[6];
				Object[] actions 		= new Object[6];
				Object[] times 			= new Object[6];
				// The coordinate arrays follow the same pattern as the five above: three per
				// triple in the constants' order. Each is six long, so slot 0 exists for the
				// single-value branch.
				Object[] becxval 		= new Object[6];
				Object[] becyval 		= new Object[6];
				Object[] beczval 		= new Object[6];
				Object[] ulwxval 		= new Object[6];
				Object[] ulwyval 		= new Object[6];
				Object[] ulwzval 		= new Object[6];
				Object[] olwxval 		= new Object[6];
				Object[] olwyval 		= new Object[6];
				Object[] olwzval 		= new Object[6];
				Object[] ubwxval 		= new Object[6];
				Object[] ubwyval 		= new Object[6];
				Object[] ubwzval 		= new Object[6];
				Object[] obwxval 		= new Object[6];
				Object[] obwyval 		= new Object[6];
				Object[] obwzval 		= new Object[6];
				Object[] uhwxval 		= new Object[6];
				Object[] uhwyval 		= new Object[6];
				Object[] uhwzval 		= new Object[6];
				Object[] brkxval 		= new Object[6];
				Object[] brkyval 		= new Object[6];
				Object[] brkzval 		= new Object[6];
				Object[] ohwxval 		= new Object[6];
				Object[] ohwyval 		= new Object[6];
				Object[] ohwzval 		= new Object[6];
				Object[] koxval 		= new Object[6];
				Object[] koyval 		= new Object[6];
				Object[] kozval 		= new Object[6];
				Object[] sehxval 		= new Object[6];
				Object[] sehyval 		= new Object[6];
				Object[] sehzval 		= new Object[6];
				Object[] oslxval 		= new Object[6];
				Object[] oslyval 		= new Object[6];
				Object[] oslzval 		= new Object[6];
				Object[] uslxval 		= new Object[6];
				Object[] uslyval 		= new Object[6];
				Object[] uslzval 		= new Object[6];
				Object[] fulxval 		= new Object[6];
				Object[] fulyval 		= new Object[6];
				Object[] fulzval 		= new Object[6];
				Object[] fblxval 		= new Object[6];
				Object[] fblyval 		= new Object[6];
				Object[] fblzval 		= new Object[6];
				Object[] osrxval 		= new Object[6];
				Object[] osryval 		= new Object[6];
				Object[] osrzval 		= new Object[6];
				Object[] usrxval 		= new Object[6];
				Object[] usryval 		= new Object[6];
				Object[] usrzval 		= new Object[6];
				Object[] furxval 		= new Object[6];
				Object[] furyval 		= new Object[6];
				Object[] furzval 		= new Object[6];
				Object[] fbrxval 		= new Object[6];
				Object[] fbryval 		= new Object[6];
				Object[] fbrzval 		= new Object[6];
				Object[] sblxval 		= new Object[6];
				Object[] sblyval 		= new Object[6];
				Object[] sblzval 		= new Object[6];
				Object[] oalxval 		= new Object[6];
				Object[] oalyval 		= new Object[6];
				Object[] oalzval 		= new Object[6];
				Object[] ualxval 		= new Object[6];
				Object[] ualyval 		= new Object[6];
				Object[] ualzval 		= new Object[6];
				Object[] halxval 		= new Object[6];
				Object[] halyval 		= new Object[6];
				Object[] halzval 		= new Object[6];
				Object[] filxval 		= new Object[6];
				Object[] filyval 		= new Object[6];
				Object[] filzval 		= new Object[6];				
				Object[] sbrxval 		= new Object[6];
				Object[] sbryval 		= new Object[6];
				Object[] sbrzval 		= new Object[6];
				Object[] oarxval 		= new Object[6];
				Object[] oaryval 		= new Object[6];
				Object[] oarzval 		= new Object[6];
				Object[] uarxval 		= new Object[6];
				Object[] uaryval 		= new Object[6];
				Object[] uarzval 		= new Object[6];
				Object[] harxval 		= new Object[6];
				Object[] haryval 		= new Object[6];
				Object[] harzval 		= new Object[6];				
				Object[] firxval 		= new Object[6];
				Object[] firyval 		= new Object[6];
				Object[] firzval 		= new Object[6];
				
				// The ACTION value alone decides the layout for the whole row. In this branch
				// every other column is cast to Object[] as well, so a row where ACTION is an
				// array but another column holds a single value throws ClassCastException.
				if (inputData.getValue(ACTION, group, row) instanceof Object[]) {
					
					// Each local is rebound to the array the input returns, discarding the
					// six-slot array created above. From here on, each array's length is whatever
					// the input supplies.
					track_points= (Object[]) inputData.getValue(TRACK_POINT, group, row);
					pose_times 	= (Object[]) inputData.getValue(POSE_TIME, 	 group, row);				
					episodes 	= (Object[]) inputData.getValue(EPISODE_NR,  group, row);
					times		= (Object[]) inputData.getValue(TIME, 		 group, row);
					actions 	= (Object[]) inputData.getValue(ACTION, 	 group, row);
					// Coordinates are fetched in the constants' order, three per triple, so that
					// each array lines up with the matching float conversion further down.
					becxval		= (Object[]) inputData.getValue(BECX, 		 group, row);
					becyval		= (Object[]) inputData.getValue(BECY, 		 group, row);
					beczval		= (Object[]) inputData.getValue(BECZ, 		 group, row);
					ulwxval		= (Object[]) inputData.getValue(ULWX, 		 group, row);
					ulwyval		= (Object[]) inputData.getValue(ULWY, 		 group, row);
					ulwzval		= (Object[]) inputData.getValue(ULWZ, 		 group, row);
					olwxval		= (Object[]) inputData.getValue(OLWX, 		 group, row);
					olwyval		= (Object[]) inputData.getValue(OLWY, 		 group, row);
					olwzval		= (Object[]) inputData.getValue(OLWZ, 		 group, row);
					ubwxval		= (Object[]) inputData.getValue(UBWX, 		 group, row);
					ubwyval		= (Object[]) inputData.getValue(UBWY, 		 group, row);
					ubwzval		= (Object[]) inputData.getValue(UBWZ, 		 group, row);
					obwxval		= (Object[]) inputData.getValue(OBWX, 		 group, row);
					obwyval		= (Object[]) inputData.getValue(OBWY, 		 group, row);
					obwzval		= (Object[]) inputData.getValue(OBWZ, 		 group, row);
					uhwxval		= (Object[]) inputData.getValue(UHWX, 		 group, row);
					uhwyval		= (Object[]) inputData.getValue(UHWY, 		 group, row);
					uhwzval		= (Object[]) inputData.getValue(UHWZ, 		 group, row);
					brkxval		= (Object[]) inputData.getValue(BRKX, 		 group, row);
					brkyval		= (Object[]) inputData.getValue(BRKY, 		 group, row);
					brkzval		= (Object[]) inputData.getValue(BRKZ, 		 group, row);
					ohwxval		= (Object[]) inputData.getValue(OHWX, 		 group, row);
					ohwyval		= (Object[]) inputData.getValue(OHWY, 		 group, row);
					ohwzval		= (Object[]) inputData.getValue(OHWZ, 		 group, row);
					koxval		= (Object[]) inputData.getValue(KOX, 		 group, row);
					koyval		= (Object[]) inputData.getValue(KOY, 		 group, row);
					kozval		= (Object[]) inputData.getValue(KOZ, 		 group, row);
					sehxval		= (Object[]) inputData.getValue(SEHX, 		 group, row);
					sehyval		= (Object[]) inputData.getValue(SEHY, 		 group, row);
					sehzval		= (Object[]) inputData.getValue(SEHZ, 		 group, row);
					oslxval		= (Object[]) inputData.getValue(OSLX, 		 group, row);
					oslyval		= (Object[]) inputData.getValue(OSLY, 		 group, row);
					oslzval		= (Object[]) inputData.getValue(OSLZ, 		 group, row);
					uslxval		= (Object[]) inputData.getValue(USLX, 		 group, row);
					uslyval		= (Object[]) inputData.getValue(USLY, 		 group, row);
					uslzval		= (Object[]) inputData.getValue(USLZ, 		 group, row);
					fulxval		= (Object[]) inputData.getValue(FULX, 		 group, row);
					fulyval		= (Object[]) inputData.getValue(FULY, 		 group, row);
					fulzval		= (Object[]) inputData.getValue(FULZ, 		 group, row);
					fblxval		= (Object[]) inputData.getValue(FBLX, 		 group, row);
					fblyval		= (Object[]) inputData.getValue(FBLY, 		 group, row);
					fblzval		= (Object[]) inputData.getValue(FBLZ, 		 group, row);
					osrxval		= (Object[]) inputData.getValue(OSRX, 		 group, row);
					osryval		= (Object[]) inputData.getValue(OSRY, 		 group, row);
					osrzval		= (Object[]) inputData.getValue(OSRZ, 		 group, row);
					usrxval		= (Object[]) inputData.getValue(USRX, 		 group, row);
					usryval		= (Object[]) inputData.getValue(USRY, 		 group, row);
					usrzval		= (Object[]) inputData.getValue(USRZ, 		 group, row);
					furxval		= (Object[]) inputData.getValue(FURX, 		 group, row);
					furyval		= (Object[]) inputData.getValue(FURY, 		 group, row);
					furzval		= (Object[]) inputData.getValue(FURZ, 		 group, row);
					fbrxval		= (Object[]) inputData.getValue(FBRX, 		 group, row);
					fbryval		= (Object[]) inputData.getValue(FBRY, 		 group, row);
					fbrzval		= (Object[]) inputData.getValue(FBRZ, 		 group, row);
					sblxval		= (Object[]) inputData.getValue(SBLX, 		 group, row);
					sblyval		= (Object[]) inputData.getValue(SBLY, 		 group, row);
					sblzval		= (Object[]) inputData.getValue(SBLZ, 		 group, row);
					oalxval		= (Object[]) inputData.getValue(OALX, 		 group, row);
					oalyval		= (Object[]) inputData.getValue(OALY, 		 group, row);
					oalzval		= (Object[]) inputData.getValue(OALZ, 		 group, row);
					ualxval		= (Object[]) inputData.getValue(UALX, 		 group, row);
					ualyval		= (Object[]) inputData.getValue(UALY, 		 group, row);
					ualzval		= (Object[]) inputData.getValue(UALZ, 		 group, row);
					halxval		= (Object[]) inputData.getValue(HALX, 		 group, row);
					halyval		= (Object[]) inputData.getValue(HALY, 		 group, row);
					halzval		= (Object[]) inputData.getValue(HALZ, 		 group, row);					
					filxval		= (Object[]) inputData.getValue(FILX, 		 group, row);
					filyval		= (Object[]) inputData.getValue(FILY, 		 group, row);
					filzval		= (Object[]) inputData.getValue(FILZ, 		 group, row);
					sbrxval		= (Object[]) inputData.getValue(SBRX, 		 group, row);
					sbryval		= (Object[]) inputData.getValue(SBRY, 		 group, row);
					sbrzval		= (Object[]) inputData.getValue(SBRZ, 		 group, row);
					oarxval		= (Object[]) inputData.getValue(OARX, 		 group, row);
					oaryval		= (Object[]) inputData.getValue(OARY, 		 group, row);
					oarzval		= (Object[]) inputData.getValue(OARZ, 		 group, row);
					uarxval		= (Object[]) inputData.getValue(UARX, 		 group, row);
					uaryval		= (Object[]) inputData.getValue(UARY, 		 group, row);
					uarzval		= (Object[]) inputData.getValue(UARZ, 		 group, row);
					harxval		= (Object[]) inputData.getValue(HARX, 		 group, row);
					haryval		= (Object[]) inputData.getValue(HARY, 		 group, row);
					harzval		= (Object[]) inputData.getValue(HARZ, 		 group, row);
					firxval		= (Object[]) inputData.getValue(FIRX, 		 group, row);
					firyval		= (Object[]) inputData.getValue(FIRY, 		 group, row);
					firzval		= (Object[]) inputData.getValue(FIRZ, 		 group, row);
				
				} else if (inputData.getValue(ACTION, group, row) instanceof Object) {
					
					// Only slot 0 is filled. Slots 1 to 5 stay null but are never read, because
					// samples below is 1 for any non-array ACTION value.
					track_points[0] = inputData.getValue(TRACK_POINT, group, row);
					pose_times[0] 	= inputData.getValue(POSE_TIME, 	 group, row);
					episodes[0] 	= inputData.getValue(EPISODE_NR,  group, row);
					times[0]		= inputData.getValue(TIME, 		 group, row);
					actions[0] 		= inputData.getValue(ACTION, 	 group, row);
					becxval[0]		= inputData.getValue(BECX, 		 group, row);
					becyval[0]		= inputData.getValue(BECY, 		 group, row);
					beczval[0]		= inputData.getValue(BECZ, 		 group, row);
					ulwxval[0]		= inputData.getValue(ULWX, 		 group, row);
					ulwyval[0]		= inputData.getValue(ULWY, 		 group, row);
					ulwzval[0]		= inputData.getValue(ULWZ, 		 group, row);
					olwxval[0]		= inputData.getValue(OLWX, 		 group, row);
					olwyval[0]		= inputData.getValue(OLWY, 		 group, row);
					olwzval[0]		= inputData.getValue(OLWZ, 		 group, row);
					ubwxval[0]		= inputData.getValue(UBWX, 		 group, row);
					ubwyval[0]		= inputData.getValue(UBWY, 		 group, row);
					ubwzval[0]		= inputData.getValue(UBWZ, 		 group, row);
					obwxval[0]		= inputData.getValue(OBWX, 		 group, row);
					obwyval[0]		= inputData.getValue(OBWY, 		 group, row);
					obwzval[0]		= inputData.getValue(OBWZ, 		 group, row);
					uhwxval[0]		= inputData.getValue(UHWX, 		 group, row);
					uhwyval[0]		= inputData.getValue(UHWY, 		 group, row);
					uhwzval[0]		= inputData.getValue(UHWZ, 		 group, row);
					brkxval[0]		= inputData.getValue(BRKX, 		 group, row);
					brkyval[0]		= inputData.getValue(BRKY, 		 group, row);
					brkzval[0]		= inputData.getValue(BRKZ, 		 group, row);
					ohwxval[0]		= inputData.getValue(OHWX, 		 group, row);
					ohwyval[0]		= inputData.getValue(OHWY, 		 group, row);
					ohwzval[0]		= inputData.getValue(OHWZ, 		 group, row);
					koxval[0]		= inputData.getValue(KOX, 		 group, row);
					koyval[0]		= inputData.getValue(KOY, 		 group, row);
					kozval[0]		= inputData.getValue(KOZ, 		 group, row);
					sehxval[0]		= inputData.getValue(SEHX, 		 group, row);
					sehyval[0]		= inputData.getValue(SEHY, 		 group, row);
					sehzval[0]		= inputData.getValue(SEHZ, 		 group, row);
					oslxval[0]		= inputData.getValue(OSLX, 		 group, row);
					oslyval[0]		= inputData.getValue(OSLY, 		 group, row);
					oslzval[0]		= inputData.getValue(OSLZ, 		 group, row);
					uslxval[0]		= inputData.getValue(USLX, 		 group, row);
					uslyval[0]		= inputData.getValue(USLY, 		 group, row);
					uslzval[0]		= inputData.getValue(USLZ, 		 group, row);
					fulxval[0]		= inputData.getValue(FULX, 		 group, row);
					fulyval[0]		= inputData.getValue(FULY, 		 group, row);
					fulzval[0]		= inputData.getValue(FULZ, 		 group, row);
					fblxval[0]		= inputData.getValue(FBLX, 		 group, row);
					fblyval[0]		= inputData.getValue(FBLY, 		 group, row);
					fblzval[0]		= inputData.getValue(FBLZ, 		 group, row);
					osrxval[0]		= inputData.getValue(OSRX, 		 group, row);
					osryval[0]		= inputData.getValue(OSRY, 		 group, row);
					osrzval[0]		= inputData.getValue(OSRZ, 		 group, row);
					usrxval[0]		= inputData.getValue(USRX, 		 group, row);
					usryval[0]		= inputData.getValue(USRY, 		 group, row);
					usrzval[0]		= inputData.getValue(USRZ, 		 group, row);
					furxval[0]		= inputData.getValue(FURX, 		 group, row);
					furyval[0]		= inputData.getValue(FURY, 		 group, row);
					furzval[0]		= inputData.getValue(FURZ, 		 group, row);
					fbrxval[0]		= inputData.getValue(FBRX, 		 group, row);
					fbryval[0]		= inputData.getValue(FBRY, 		 group, row);
					fbrzval[0]		= inputData.getValue(FBRZ, 		 group, row);
					sblxval[0]		= inputData.getValue(SBLX, 		 group, row);
					sblyval[0]		= inputData.getValue(SBLY, 		 group, row);
					sblzval[0]		= inputData.getValue(SBLZ, 		 group, row);
					oalxval[0]		= inputData.getValue(OALX, 		 group, row);
					oalyval[0]		= inputData.getValue(OALY, 		 group, row);
					oalzval[0]		= inputData.getValue(OALZ, 		 group, row);
					ualxval[0]		= inputData.getValue(UALX, 		 group, row);
					ualyval[0]		= inputData.getValue(UALY, 		 group, row);
					ualzval[0]		= inputData.getValue(UALZ, 		 group, row);
					halxval[0]		= inputData.getValue(HALX, 		 group, row);
					halyval[0]		= inputData.getValue(HALY, 		 group, row);
					halzval[0]		= inputData.getValue(HALZ, 		 group, row);
					filxval[0]		= inputData.getValue(FILX, 		 group, row);
					filyval[0]		= inputData.getValue(FILY, 		 group, row);
					filzval[0]		= inputData.getValue(FILZ, 		 group, row);
					sbrxval[0]		= inputData.getValue(SBRX, 		 group, row);
					sbryval[0]		= inputData.getValue(SBRY, 		 group, row);
					sbrzval[0]		= inputData.getValue(SBRZ, 		 group, row);
					oarxval[0]		= inputData.getValue(OARX, 		 group, row);
					oaryval[0]		= inputData.getValue(OARY, 		 group, row);
					oarzval[0]		= inputData.getValue(OARZ, 		 group, row);
					uarxval[0]		= inputData.getValue(UARX, 		 group, row);
					uaryval[0]		= inputData.getValue(UARY, 		 group, row);
					uarzval[0]		= inputData.getValue(UARZ, 		 group, row);
					harxval[0]		= inputData.getValue(HARX, 		 group, row);
					haryval[0]		= inputData.getValue(HARY, 		 group, row);
					harzval[0]		= inputData.getValue(HARZ, 		 group, row);
					firxval[0]		= inputData.getValue(FIRX, 		 group, row);
					firyval[0]		= inputData.getValue(FIRY, 		 group, row);
					// Last slot-0 assignment. Every array still has length 6 here, which is why
					// the length check below always passes for single-value rows.
					firzval[0]		= inputData.getValue(FIRZ, 		 group, row);
					
				}
				
				// When the coordinate, action, time and episode arrays differ in length, this
				// returns from setData as a whole, not just from this row, so no later row or
				// group is handed to the embedded view. Arrays that are not compared here (such as
				// track points, pose times and the other joints) are still indexed up to the
				// number of samples below.
				if (
					(becxval.length != becyval.length) 	||  
					(becxval.length != beczval.length) 	||
					(becxval.length != actions.length) 	||
					(becxval.length != times.length) 	||
					(becxval.length != episodes.length) )
					return;

				// The ACTION value is fetched again to pick the count. For an array it is the
				// length of the first coordinate column's array; for example, a row whose ACTION
				// holds four entries and whose compared arrays also hold four gives 4 passes.
				// Otherwise it is 1. The Object[] test must be repeated because in the
				// single-value case the arrays are six long and would give 6.
				int samples = (inputData.getValue(ACTION, group, row) instanceof Object[]) ? becxval.length : 1;
				for (int i = 0; i < samples; i++) {    
                    
                	// Null becomes the empty string; any other value uses its toString.
                	String track_point = (track_points[i] == null) ? "" : track_points[i].toString();
                	// Whole-number text only, as noted at POSE_TIME: "7" gives 7, null gives 0,
                	// and anything Integer.valueOf rejects throws NumberFormatException out of
                	// setData.
                	int pose_time = (pose_times[i] == null) ? 0 : Integer.valueOf(pose_times[i].toString());
                	
                	// Only the first row of the first group contributes action data, but it does
                	// so once per sample. A row of three samples makes three addHumanActionData
                	// calls, and every other row makes none.
                	if ((group == 0) && (row == 0)) {                    		
						embedded.addHumanActionData(track_point, pose_time);                    		                    		
					}

                    // Float.valueOf also accepts integer text, so an episode "3" becomes 3.0f. A
                    // null entry gives 0.0f and also zeroes every coordinate of this sample below.
                    float episode_nr = (episodes[i] == null) ? 0.0f : Float.valueOf(episodes[i].toString());
                    // Same parse rule as the episode: "1.25" gives 1.25f, and null gives 0.0f.
                    float time = (times[i] == null) ? 0.0f : Float.valueOf(times[i].toString());
                    // Unlike the coordinates, the action text does not depend on the episode
                    // entry; only a null action entry gives the empty string.
                    String action = (actions[i] == null) ? "" : actions[i].toString();
                    // A joint coordinate falls back to 0 when the episode entry at the same index
                    // or its own entry is null, such as an optional column left unmapped. A
                    // present entry must parse as a float, or Float.valueOf throws.
                    float becx = (episodes[i] == null || becxval[i] == null) ? 0.0f : Float.valueOf(becxval[i].toString());
                    float becy = (episodes[i] == null || becyval[i] == null) ? 0.0f : Float.valueOf(becyval[i].toString());
                    float becz = (episodes[i] == null || beczval[i] == null) ? 0.0f : Float.valueOf(beczval[i].toString());
                    float ulwx = (episodes[i] == null || ulwxval[i] == null) ? 0.0f : Float.valueOf(ulwxval[i].toString());
                    float ulwy = (episodes[i] == null || ulwyval[i] == null) ? 0.0f : Float.valueOf(ulwyval[i].toString());
                    float ulwz = (episodes[i] == null || ulwzval[i] == null) ? 0.0f : Float.valueOf(ulwzval[i].toString());
                    float olwx = (episodes[i] == null || olwxval[i] == null) ? 0.0f : Float.valueOf(olwxval[i].toString());
                    float olwy = (episodes[i] == null || olwyval[i] == null) ? 0.0f : Float.valueOf(olwyval[i].toString());
                    float olwz = (episodes[i] == null || olwzval[i] == null) ? 0.0f : Float.valueOf(olwzval[i].toString());
                    float ubwx = (episodes[i] == null || ubwxval[i] == null) ? 0.0f : Float.valueOf(ubwxval[i].toString());
                    float ubwy = (episodes[i] == null || ubwyval[i] == null) ? 0.0f : Float.valueOf(ubwyval[i].toString());
                    float ubwz = (episodes[i] == null || ubwzval[i] == null) ? 0.0f : Float.valueOf(ubwzval[i].toString());
                    float obwx = (episodes[i] == null || obwxval[i] == null) ? 0.0f : Float.valueOf(obwxval[i].toString());
                    float obwy = (episodes[i] == null || obwyval[i] == null) ? 0.0f : Float.valueOf(obwyval[i].toString());
                    float obwz = (episodes[i] == null || obwzval[i] == null) ? 0.0f : Float.valueOf(obwzval[i].toString());
                    float uhwx = (episodes[i] == null || uhwxval[i] == null) ? 0.0f : Float.valueOf(uhwxval[i].toString());
                    float uhwy = (episodes[i] == null || uhwyval[i] == null) ? 0.0f : Float.valueOf(uhwyval[i].toString());
                    float uhwz = (episodes[i] == null || uhwzval[i] == null) ? 0.0f : Float.valueOf(uhwzval[i].toString());
                    float brkx = (episodes[i] == null || brkxval[i] == null) ? 0.0f : Float.valueOf(brkxval[i].toString());
                    float brky = (episodes[i] == null || brkyval[i] == null) ? 0.0f : Float.valueOf(brkyval[i].toString());
                    float brkz = (episodes[i] == null || brkzval[i] == null) ? 0.0f : Float.valueOf(brkzval[i].toString());
                    float ohwx = (episodes[i] == null || ohwxval[i] == null) ? 0.0f : Float.valueOf(ohwxval[i].toString());
                    float ohwy = (episodes[i] == null || ohwyval[i] == null) ? 0.0f : Float.valueOf(ohwyval[i].toString());
                    float ohwz = (episodes[i] == null || ohwzval[i] == null) ? 0.0f : Float.valueOf(ohwzval[i].toString());
                    float kox = (episodes[i] == null || koxval[i] == null) ? 0.0f : Float.valueOf(koxval[i].toString());
                    float koy = (episodes[i] == null || koyval[i] == null) ? 0.0f : Float.valueOf(koyval[i].toString());
                    float koz = (episodes[i] == null || kozval[i] == null) ? 0.0f : Float.valueOf(kozval[i].toString());   
                    float sehx = (episodes[i] == null || sehxval[i] == null) ? 0.0f : Float.valueOf(sehxval[i].toString());   
                    float sehy = (episodes[i] == null || sehyval[i] == null) ? 0.0f : Float.valueOf(sehyval[i].toString());   
                    float sehz = (episodes[i] == null || sehzval[i] == null) ? 0.0f : Float.valueOf(sehzval[i].toString());   
                    float oslx = (episodes[i] == null || oslxval[i] == null) ? 0.0f : Float.valueOf(oslxval[i].toString());   
                    float osly = (episodes[i] == null || oslyval[i] == null) ? 0.0f : Float.valueOf(oslyval[i].toString());   
                    float oslz = (episodes[i] == null || oslzval[i] == null) ? 0.0f : Float.valueOf(oslzval[i].toString());   
                    float uslx = (episodes[i] == null || uslxval[i] == null) ? 0.0f : Float.valueOf(uslxval[i].toString());   
                    float usly = (episodes[i] == null || uslyval[i] == null) ? 0.0f : Float.valueOf(uslyval[i].toString());   
                    float uslz = (episodes[i] == null || uslzval[i] == null) ? 0.0f : Float.valueOf(uslzval[i].toString());   
                    float fulx = (episodes[i] == null || fulxval[i] == null) ? 0.0f : Float.valueOf(fulxval[i].toString());   
                    float fuly = (episodes[i] == null || fulyval[i] == null) ? 0.0f : Float.valueOf(fulyval[i].toString());   
                    float fulz = (episodes[i] == null || fulzval[i] == null) ? 0.0f : Float.valueOf(fulzval[i].toString());  
                    float fblx = (episodes[i] == null || fblxval[i] == null) ? 0.0f : Float.valueOf(fblxval[i].toString());   
                    float fbly = (episodes[i] == null || fblyval[i] == null) ? 0.0f : Float.valueOf(fblyval[i].toString());   
                    float fblz = (episodes[i] == null || fblzval[i] == null) ? 0.0f : Float.valueOf(fblzval[i].toString());   
                    float osrx = (episodes[i] == null || osrxval[i] == null) ? 0.0f : Float.valueOf(osrxval[i].toString());   
                    float osry = (episodes[i] == null || osryval[i] == null) ? 0.0f : Float.valueOf(osryval[i].toString());   
                    float osrz = (episodes[i] == null || osrzval[i] == null) ? 0.0f : Float.valueOf(osrzval[i].toString());   
                    float usrx = (episodes[i] == null || usrxval[i] == null) ? 0.0f : Float.valueOf(usrxval[i].toString());   
                    float usry = (episodes[i] == null || usryval[i] == null) ? 0.0f : Float.valueOf(usryval[i].toString());   
                    float usrz = (episodes[i] == null || usrzval[i] == null) ? 0.0f : Float.valueOf(usrzval[i].toString());   
                    float furx = (episodes[i] == null || furxval[i] == null) ? 0.0f : Float.valueOf(furxval[i].toString());   
                    float fury = (episodes[i] == null || furyval[i] == null) ? 0.0f : Float.valueOf(furyval[i].toString());   
                    float furz = (episodes[i] == null || furzval[i] == null) ? 0.0f : Float.valueOf(furzval[i].toString());   
                    float fbrx = (episodes[i] == null || fbrxval[i] == null) ? 0.0f : Float.valueOf(fbrxval[i].toString());   
                    float fbry = (episodes[i] == null || fbryval[i] == null) ? 0.0f : Float.valueOf(fbryval[i].toString());   
                    float fbrz = (episodes[i] == null || fbrzval[i] == null) ? 0.0f : Float.valueOf(fbrzval[i].toString());   
                    float sblx = (episodes[i] == null || sblxval[i] == null) ? 0.0f : Float.valueOf(sblxval[i].toString());   
                    float sbly = (episodes[i] == null || sblyval[i] == null) ? 0.0f : Float.valueOf(sblyval[i].toString());   
                    float sblz = (episodes[i] == null || sblzval[i] == null) ? 0.0f : Float.valueOf(sblzval[i].toString());  
                    float oalx = (episodes[i] == null || oalxval[i] == null) ? 0.0f : Float.valueOf(oalxval[i].toString());   
                    float oaly = (episodes[i] == null || oalyval[i] == null) ? 0.0f : Float.valueOf(oalyval[i].toString());   
                    float oalz = (episodes[i] == null || oalzval[i] == null) ? 0.0f : Float.valueOf(oalzval[i].toString());   
                    float ualx = (episodes[i] == null || ualxval[i] == null) ? 0.0f : Float.valueOf(ualxval[i].toString());   
                    float ualy = (episodes[i] == null || ualyval[i] == null) ? 0.0f : Float.valueOf(ualyval[i].toString());   
                    float ualz = (episodes[i] == null || ualzval[i] == null) ? 0.0f : Float.valueOf(ualzval[i].toString());  
                    float halx = (episodes[i] == null || halxval[i] == null) ? 0.0f : Float.valueOf(halxval[i].toString());   
                    float haly = (episodes[i] == null || halyval[i] == null) ? 0.0f : Float.valueOf(halyval[i].toString());   
                    float halz = (episodes[i] == null || halzval[i] == null) ? 0.0f : Float.valueOf(halzval[i].toString());  
                    float filx = (episodes[i] == null || filxval[i] == null) ? 0.0f : Float.valueOf(filxval[i].toString());   
                    float fily = (episodes[i] == null || filyval[i] == null) ? 0.0f : Float.valueOf(filyval[i].toString());   
                    float filz = (episodes[i] == null || filzval[i] == null) ? 0.0f : Float.valueOf(filzval[i].toString());   
                    float sbrx = (episodes[i] == null || sbrxval[i] == null) ? 0.0f : Float.valueOf(sbrxval[i].toString());   
                    float sbry = (episodes[i] == null || sbryval[i] == null) ? 0.0f : Float.valueOf(sbryval[i].toString());   
                    float sbrz = (episodes[i] == null || sbrzval[i] == null) ? 0.0f : Float.valueOf(sbrzval[i].toString());   
                    float oarx = (episodes[i] == null || oarxval[i] == null) ? 0.0f : Float.valueOf(oarxval[i].toString());   
                    float oary = (episodes[i] == null || oaryval[i] == null) ? 0.0f : Float.valueOf(oaryval[i].toString());   
                    float oarz = (episodes[i] == null || oarzval[i] == null) ? 0.0f : Float.valueOf(oarzval[i].toString());   
                    float uarx = (episodes[i] == null || uarxval[i] == null) ? 0.0f : Float.valueOf(uarxval[i].toString());   
                    float uary = (episodes[i] == null || uaryval[i] == null) ? 0.0f : Float.valueOf(uaryval[i].toString());   
                    float uarz = (episodes[i] == null || uarzval[i] == null) ? 0.0f : Float.valueOf(uarzval[i].toString());  
                    float harx = (episodes[i] == null || harxval[i] == null) ? 0.0f : Float.valueOf(harxval[i].toString());   
                    float hary = (episodes[i] == null || haryval[i] == null) ? 0.0f : Float.valueOf(haryval[i].toString());   
                    float harz = (episodes[i] == null || harzval[i] == null) ? 0.0f : Float.valueOf(harzval[i].toString());  
                    float firx = (episodes[i] == null || firxval[i] == null) ? 0.0f : Float.valueOf(firxval[i].toString());   
                    float firy = (episodes[i] == null || firyval[i] == null) ? 0.0f : Float.valueOf(firyval[i].toString());   
                    float firz = (episodes[i] == null || firzval[i] == null) ? 0.0f : Float.valueOf(firzval[i].toString());                                                       
                    // One call per sample: episode, time and action first, then the 84 coordinates
                    // by position in the constants' order. All arguments except action are floats,
                    // so two swapped coordinates would still compile; the order here must be
                    // checked by hand against the method's parameter list.
                    embedded.addJointTrajectoriesData(episode_nr, time, action, becx, becy, becz, ulwx, ulwy, ulwz, olwx, olwy, olwz,
                    										ubwx, ubwy, ubwz, obwx, obwy, obwz, uhwx, uhwy, uhwz,
                    										brkx, brky, brkz, ohwx, ohwy, ohwz, kox, koy, koz,
                    										sehx, sehy, sehz, oslx, osly, oslz, uslx, usly, uslz,
                    										fulx, fuly, fulz, fblx, fbly, fblz, osrx, osry, osrz,
                    										usrx, usry, usrz, furx, fury, furz, fbrx, fbry, fbrz,
                    										sblx, sbly, sblz, oalx, oaly, oalz, ualx, ualy, ualz,
                    										halx, haly, halz, filx, fily, filz, sbrx, sbry, sbrz,
                    										oarx, oary, oarz, uarx, uary, uarz, harx, hary, harz,
                    										firx, firy, firz);
				}
			}
		}		
	}

	/**
	 * Offers no controls for any direction. The argument is not read, and each call returns a new,
	 * empty Vector, so callers may add to it without touching this module.
	 */
	@Override
	public Vector<AbstractControl> getControls(String direction) {
		Vector<AbstractControl> v = new Vector<AbstractControl>();
		return v;
	}

	/**
	 * Paints nothing for any size or detail flag; the only output this class produces is the data
	 * pushed to the embedded view and the video in setData.
	 */
	@Override
	public void draw(Graphics2D g, int width, int height, boolean isDetailedView) {
	}

	/**
	 * Returns null rather than a Dimension for every argument combination, so this module reports
	 * no drawing size of its own.
	 */
	@Override
	public Dimension drawNormSize(Graphics2D g, boolean isDetailedView) {
	    return null;
	}
	
	/**
	 * Vector.clone copies the list but not the Signature objects, so callers can add or remove
	 * entries without affecting the static list, while the Signature objects themselves stay
	 * shared. The cast from clone's Object result is unchecked.
	 */
	public static Vector<Signature> getSignature() {
		return (Vector<Signature>) signature.clone();
	}
	/**
	 * Delegates to the static copy, so each call returns a fresh Vector holding the same 89
	 * entries in declaration order.
	 */
	@Override
	public Vector<Signature> getInputSemantics() {
		return getSignature();
	}
	
	/**
	 * Returns the name field, which this class neither declares nor assigns.
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Constant identifier equal to the simple class name, independent of the instance's name
	 * field.
	 */
	@Override
	public String getModuleName() {
		return "HumanPoseVis";
	}
}

/*
 * Declares an input schema of 95 optional properties and turns each data row into a call on the
 * embedded kitchen view. The properties are an episode number, 28 coordinate triples, and ellipse
 * and query keys. The static signature vector is built once when the class loads. The constructor
 * passes it to KitchenVisualisation, and getSignature and getInputSemantics hand out clones of it.
 * Data flows only through setData. It draws the background, then, if BECX is mapped, parses 85
 * floats per row of every group and passes them to addJointTrajectoriesData. After all rows it
 * calls trackBodyPart once. The frame is a fixed 800 by 600, and draw paints nothing itself.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVisualisation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Overrides the KitchenVisualisation hooks for norm size, data loading, controls, drawing, input
 * semantics and names.
 */
public class EllipseJointTrajVis extends KitchenVisualisation {

    /**
     * A fixed value for Java serialization; changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7909134578336781732L;

    /**
     * Each constant is the key under which inputData holds one column, and the signature and
     * setData use the same constants, so changing a string changes both places at once.
     */
    private static final String EPISODE_NR = "episode_nr"; // data properties
    /**
     * Lookups use the string value, not the constant's name, so the string must match the data's
     * key character for character as written.
     */
    private static final String OCCURRENCE_NR = "occurence_nr";
    private static final String INSTANCE_NR = "instance_nr";
    /**
     * BECX through FIRZ form 28 x/y/z triples, 84 keys in all, and setData reads every one of them
     * for each row in this same order.
     */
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
     * The ellipse keys are the only entries whose third signature argument is the tag "ANY" rather
     * than "NUM" or "TXT".
     */
    private static final String ELLIPSE_POS_X = "ellipse_pos_x";
    private static final String ELLIPSE_POS_Y = "ellipse_pos_y";
    private static final String ELLIPSE_VAR_X = "ellipse_var_x";
    private static final String ELLIPSE_VAR_Y = "ellipse_var_y";
    private static final String ELLIPSE_COLOR = "ellipse_color";

    /**
     * Of the query keys, the object and object class are tagged "TXT", while the colour is tagged
     * "NUM".
     */
    private static final String QUERY_OBJECT = "query_object";
    private static final String QUERY_OBJECTCLASS = "query_objectclass";
    private static final String QUERY_COLOR = "query_color";

    /**
     * Built once when the class loads and shared by every instance; the entry order is the order
     * of the add calls in the static block.
     */
    private static final Vector<Signature> signature;

    static {
        // The entries that follow total 95: three counters, 84 coordinates, five ellipse keys and
        // three query keys. Each is marked OPTIONAL, with "owl:Thing" and the array {"ANY"}.
        signature = new Vector<Signature>();
        // Because every entry is OPTIONAL, the signature itself demands none of these columns; the
        // only presence check is the isMapped test on BECX in setData.
        signature.add(new Signature(EPISODE_NR, Signature.Necessity.OPTIONAL,
                "NUM", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OCCURRENCE_NR, Signature.Necessity.OPTIONAL,
                "NUM", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(INSTANCE_NR, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        // Coordinate entries are added one triple at a time, x before y before z, and all are
        // tagged "NUM"; setData parses each of them as a float.
        signature.add(new Signature(BECX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(BECY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(BECZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(ULWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ULWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ULWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(OLWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OLWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OLWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(UBWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UBWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UBWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(OBWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OBWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OBWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(UHWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UHWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UHWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(BRKX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(BRKY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(BRKZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OHWX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OHWY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OHWZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        signature.add(new Signature(KOX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(KOY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(KOZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SEHX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SEHY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SEHZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSLX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSLY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSLZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USLX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USLY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USLZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FULX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FULY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FULZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBLX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBLY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBLZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSRX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSRY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OSRZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USRX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USRY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(USRZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FURX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FURY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FURZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBRX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBRY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FBRZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBLX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBLY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBLZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OALX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OALY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OALZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UALX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UALY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UALZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HALX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HALY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HALZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FILX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FILY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FILZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBRX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBRY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(SBRZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OARX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OARY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(OARZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UARX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UARY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(UARZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HARX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HARY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(HARZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FIRX, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FIRY, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(FIRZ, Signature.Necessity.OPTIONAL, "NUM",
                "owl:Thing", new String[] { "ANY" }));

        // Three counters plus 84 coordinates come first, so in the vector the five ellipse entries
        // sit at indices 87 to 91.
        signature.add(new Signature(ELLIPSE_POS_X, Signature.Necessity.OPTIONAL,
                "ANY", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ELLIPSE_POS_Y, Signature.Necessity.OPTIONAL,
                "ANY", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ELLIPSE_VAR_X, Signature.Necessity.OPTIONAL,
                "ANY", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ELLIPSE_VAR_Y, Signature.Necessity.OPTIONAL,
                "ANY", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(ELLIPSE_COLOR, Signature.Necessity.OPTIONAL,
                "ANY", "owl:Thing", new String[] { "ANY" }));

        // The query entries come last, at indices 92 to 94, after the 92 entries above them.
        signature.add(new Signature(QUERY_OBJECT, Signature.Necessity.OPTIONAL,
                "TXT", "owl:Thing", new String[] { "ANY" }));
        signature.add(new Signature(QUERY_OBJECTCLASS,
                Signature.Necessity.OPTIONAL, "TXT", "owl:Thing",
                new String[] { "ANY" }));
        signature.add(new Signature(QUERY_COLOR, Signature.Necessity.OPTIONAL,
                "NUM", "owl:Thing", new String[] { "ANY" }));
    }

    /**
     * Hands the shared static vector itself to KitchenVisualisation, not a clone as getSignature
     * returns, so the superclass receives the very list built in the static block.
     */
    public EllipseJointTrajVis()
    {
        super(signature);
    }

    /**
     * The normalised height; with the width of 800 it gives an 800:600 frame, which reduces to
     * 4:3.
     */
    @Override
    protected int getNormHeight() {
        return 600;
    }

    /**
     * The normalised width, paired with the height of 600 from getNormHeight.
     */
    @Override
    protected int getNormWidth() {
        return 800;
    }

    /**
     * Pushes the current inputData into the embedded view. The background is drawn first and
     * always. Everything else runs only if BECX is mapped. Each row then yields 85 parsed floats,
     * the episode number plus 84 coordinates, sent in a single call. Body-part tracking runs once,
     * after every group has been processed.
     */
    @Override
    protected void setData() {
        // Runs before the mapping check, so the background is drawn even when the data has no BECX
        // column.
        embedded.drawBackground(inputData);
        // BECX is the only key checked. Once it is mapped, the episode number and the other 83
        // coordinate keys are read for each row without any check. They must therefore be present
        // with at least as many rows per group as BECX.
        if (inputData.isMapped(BECX)) {
            // Groups are visited from index 0 to getNumPrimaryGroups() minus one; with zero groups
            // no row is added, but trackBodyPart below still runs.
            for (int group = 0; group < inputData.getNumPrimaryGroups(); group++) {
                // The row count comes from the BECX column of this group alone: if BECX has 120
                // rows, rows 0 to 119 are read from every other column as well.
                for (int row = 0; row < inputData.getNumRows(BECX, group); row++) {
                    // Every value goes through toString and then Float.valueOf, so numbers and
                    // numeric strings both work. For example, "12" parses to 12.0f and "1.5e2" to
                    // 150.0f. Text such as "n/a" throws NumberFormatException and ends setData
                    // partway, with earlier rows already added.
                    float episode_nr = Float.valueOf(inputData.getValue(EPISODE_NR, group, row).toString());
                    // The Float returned by valueOf is auto-unboxed into the primitive local, and
                    // each coordinate is parsed in the same way.
                    float becx = Float.valueOf(inputData.getValue(BECX, group, row).toString());
                    float becy = Float.valueOf(inputData.getValue(BECY, group, row).toString());
                    float becz = Float.valueOf(inputData.getValue(BECZ, group, row).toString());
                    float ulwx = Float.valueOf(inputData.getValue(ULWX, group, row).toString());
                    float ulwy = Float.valueOf(inputData.getValue(ULWY, group, row).toString());
                    float ulwz = Float.valueOf(inputData.getValue(ULWZ, group, row).toString());
                    float olwx = Float.valueOf(inputData.getValue(OLWX, group, row).toString());
                    float olwy = Float.valueOf(inputData.getValue(OLWY, group, row).toString());
                    float olwz = Float.valueOf(inputData.getValue(OLWZ, group, row).toString());
                    float ubwx = Float.valueOf(inputData.getValue(UBWX, group, row).toString());
                    float ubwy = Float.valueOf(inputData.getValue(UBWY, group, row).toString());
                    float ubwz = Float.valueOf(inputData.getValue(UBWZ, group, row).toString());
                    float obwx = Float.valueOf(inputData.getValue(OBWX, group, row).toString());
                    float obwy = Float.valueOf(inputData.getValue(OBWY, group, row).toString());
                    float obwz = Float.valueOf(inputData.getValue(OBWZ, group, row).toString());
                    float uhwx = Float.valueOf(inputData.getValue(UHWX, group, row).toString());
                    float uhwy = Float.valueOf(inputData.getValue(UHWY, group, row).toString());
                    float uhwz = Float.valueOf(inputData.getValue(UHWZ, group, row).toString());
                    float brkx = Float.valueOf(inputData.getValue(BRKX, group, row).toString());
                    float brky = Float.valueOf(inputData.getValue(BRKY, group, row).toString());
                    float brkz = Float.valueOf(inputData.getValue(BRKZ, group, row).toString());
                    float ohwx = Float.valueOf(inputData.getValue(OHWX, group, row).toString());
                    float ohwy = Float.valueOf(inputData.getValue(OHWY, group, row).toString());
                    float ohwz = Float.valueOf(inputData.getValue(OHWZ, group, row).toString());
                    float kox = Float.valueOf(inputData.getValue(KOX, group, row).toString());
                    float koy = Float.valueOf(inputData.getValue(KOY, group, row).toString());
                    float koz = Float.valueOf(inputData.getValue(KOZ, group, row).toString());
                    float sehx = Float.valueOf(inputData.getValue(SEHX, group, row).toString());
                    float sehy = Float.valueOf(inputData.getValue(SEHY, group, row).toString());
                    float sehz = Float.valueOf(inputData.getValue(SEHZ, group, row).toString());
                    float oslx = Float.valueOf(inputData.getValue(OSLX, group, row).toString());
                    float osly = Float.valueOf(inputData.getValue(OSLY, group, row).toString());
                    float oslz = Float.valueOf(inputData.getValue(OSLZ, group, row).toString());
                    float uslx = Float.valueOf(inputData.getValue(USLX, group, row).toString());
                    float usly = Float.valueOf(inputData.getValue(USLY, group, row).toString());
                    float uslz = Float.valueOf(inputData.getValue(USLZ, group, row).toString());
                    float fulx = Float.valueOf(inputData.getValue(FULX, group, row).toString());
                    float fuly = Float.valueOf(inputData.getValue(FULY, group, row).toString());
                    float fulz = Float.valueOf(inputData.getValue(FULZ, group, row).toString());
                    float fblx = Float.valueOf(inputData.getValue(FBLX, group, row).toString());
                    float fbly = Float.valueOf(inputData.getValue(FBLY, group, row).toString());
                    float fblz = Float.valueOf(inputData.getValue(FBLZ, group, row).toString());
                    float osrx = Float.valueOf(inputData.getValue(OSRX, group, row).toString());
                    float osry = Float.valueOf(inputData.getValue(OSRY, group, row).toString());
                    float osrz = Float.valueOf(inputData.getValue(OSRZ, group, row).toString());
                    float usrx = Float.valueOf(inputData.getValue(USRX, group, row).toString());
                    float usry = Float.valueOf(inputData.getValue(USRY, group, row).toString());
                    float usrz = Float.valueOf(inputData.getValue(USRZ, group, row).toString());
                    float furx = Float.valueOf(inputData.getValue(FURX, group, row).toString());
                    float fury = Float.valueOf(inputData.getValue(FURY, group, row).toString());
                    float furz = Float.valueOf(inputData.getValue(FURZ, group, row).toString());
                    float fbrx = Float.valueOf(inputData.getValue(FBRX, group, row).toString());
                    float fbry = Float.valueOf(inputData.getValue(FBRY, group, row).toString());
                    float fbrz = Float.valueOf(inputData.getValue(FBRZ, group, row).toString());
                    float sblx = Float.valueOf(inputData.getValue(SBLX, group, row).toString());
                    float sbly = Float.valueOf(inputData.getValue(SBLY, group, row).toString());
                    float sblz = Float.valueOf(inputData.getValue(SBLZ, group, row).toString());
                    float oalx = Float.valueOf(inputData.getValue(OALX, group, row).toString());
                    float oaly = Float.valueOf(inputData.getValue(OALY, group, row).toString());
                    float oalz = Float.valueOf(inputData.getValue(OALZ, group, row).toString());
                    float ualx = Float.valueOf(inputData.getValue(UALX, group, row).toString());
                    float ualy = Float.valueOf(inputData.getValue(UALY, group, row).toString());
                    float ualz = Float.valueOf(inputData.getValue(UALZ, group, row).toString());
                    float halx = Float.valueOf(inputData.getValue(HALX, group, row).toString());
                    float haly = Float.valueOf(inputData.getValue(HALY, group, row).toString());
                    float halz = Float.valueOf(inputData.getValue(HALZ, group, row).toString());
                    float filx = Float.valueOf(inputData.getValue(FILX, group, row).toString());
                    float fily = Float.valueOf(inputData.getValue(FILY, group, row).toString());
                    float filz = Float.valueOf(inputData.getValue(FILZ, group, row).toString());
                    float sbrx = Float.valueOf(inputData.getValue(SBRX, group, row).toString());
                    float sbry = Float.valueOf(inputData.getValue(SBRY, group, row).toString());
                    float sbrz = Float.valueOf(inputData.getValue(SBRZ, group, row).toString());
                    float oarx = Float.valueOf(inputData.getValue(OARX, group, row).toString());
                    float oary = Float.valueOf(inputData.getValue(OARY, group, row).toString());
                    float oarz = Float.valueOf(inputData.getValue(OARZ, group, row).toString());
                    float uarx = Float.valueOf(inputData.getValue(UARX, group, row).toString());
                    float uary = Float.valueOf(inputData.getValue(UARY, group, row).toString());
                    float uarz = Float.valueOf(inputData.getValue(UARZ, group, row).toString());
                    float harx = Float.valueOf(inputData.getValue(HARX, group, row).toString());
                    float hary = Float.valueOf(inputData.getValue(HARY, group, row).toString());
                    float harz = Float.valueOf(inputData.getValue(HARZ, group, row).toString());
                    float firx = Float.valueOf(inputData.getValue(FIRX, group, row).toString());
                    float firy = Float.valueOf(inputData.getValue(FIRY, group, row).toString());
                    float firz = Float.valueOf(inputData.getValue(FIRZ, group, row).toString());
                    // The time argument is the same fixed 0 for every row of every group.
                    float time = 0f;
                    // One call per row carries the episode number, the time and all 84 coordinates
                    // as plain floats. The arguments follow the order in which the constants are
                    // declared. All of them are float, so the compiler cannot catch two swapped
                    // positions, and any edit must keep the call, the locals and the parameter
                    // list aligned.
                    embedded.addJointTrajectoriesData(episode_nr, time, becx, becy, becz, ulwx, ulwy, ulwz, olwx, olwy,
                            olwz, ubwx, ubwy, ubwz, obwx, obwy, obwz, uhwx, uhwy, uhwz, brkx, brky, brkz, ohwx, ohwy, ohwz, kox, koy, koz,
                            sehx, sehy, sehz, oslx, osly, oslz, uslx, usly, uslz, fulx, fuly, fulz, fblx, fbly, fblz, osrx, osry, osrz,
                            usrx, usry, usrz, furx, fury, furz, fbrx, fbry, fbrz, sblx, sbly, sblz, oalx, oaly, oalz, ualx, ualy, ualz,
                            halx, haly, halz, filx, fily, filz, sbrx, sbry, sbrz, oarx, oary, oarz, uarx, uary, uarz, harx, hary, harz,
                            firx, firy, firz);
                }
            }
            // Called once, after every row has been added, and only inside the BECX branch. Its
            // two arguments are read at that moment from the embedded menu_human tracking dialog
            // and from the embedded current animation step.
            embedded.bodyPoseSeq.trackBodyPart(embedded.menu_human.trackingDialog(), embedded.getAnimationStep());
        }
    }

    /**
     * Returns a new, empty vector on each call, whatever rendertask is, so this module offers no
     * controls, and a caller that edits the result affects nothing else.
     */
    @Override
    public Vector<AbstractControl> getControls(String rendertask) {
        return new Vector<AbstractControl>();
    }

    /**
     * The body is empty, so nothing is painted here; the only drawing-related calls in this class
     * are the embedded ones made in setData.
     */
    @Override
    public void draw(Graphics2D g, int normwidth, int normheight,
                     boolean forExport) {
    }

    @Override
    public Dimension drawNormSize(Graphics2D g, boolean forExport) {
        return null;
    }

    /**
     * Vector.clone returns a new Vector holding the same Signature objects. Callers can add or
     * remove entries without touching the static list, but changes made to a Signature object are
     * shared. The cast is unchecked because clone is declared to return Object.
     */
    public static Vector<Signature> getSignature() {
        return (Vector<Signature>) signature.clone();
    }

    /**
     * Delegates to getSignature, so each call yields a fresh copy of the list in the same 95-entry
     * order.
     */
    @Override
    public Vector<Signature> getInputSemantics() {
        return getSignature();
    }

    /**
     * Returns the inherited name field; this class never assigns it.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * A fixed identifier equal to the class's simple name, independent of the inherited name field
     * that getName returns.
     */
    @Override
    public String getModuleName() {
        return "EllipseJointTrajVis";
    }

}

/*
 * Fills the kitchen view with an action sequence. setData first draws the background. When
 * episode_nr is mapped, it then passes every input row's goal, type, entity position and b21
 * position to the embedded applet, together with the episode picked in the "Episode" parameter. If
 * episode_traj is mapped as well, points from point_traj_x/y are read and only those of the picked
 * episode are added. All columns are declared optional in one shared static signature, of which
 * getSignature hands out copies.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVisualisation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Visualisation for the action sequence. if there is the feature "episode_traj", it also shows the object trajectory.
 */
public class ActionSequenceVis extends KitchenVisualisation {

    private static final long serialVersionUID = 492359798985775198L;

    /**
     * Column keys. The same strings name the signature entries and read values from inputData, so
     * renaming one side breaks the lookup.
     */
    private static final String EPISODE_NR  = "episode_nr";
    private static final String GOAL  = "goal";
    private static final String TYPE  = "type";

    private static final String ENT_POS_X = "ent_pos_x";
    private static final String ENT_POS_Y = "ent_pos_y";
    private static final String ENT_POS_Z = "ent_pos_z";

    private static final String B21_POS_X = "b21_pos_x";
    private static final String B21_POS_Y = "b21_pos_y";

    private static final String TIMESTEP = "timestep";

    private static final String EPISODE_TRAJ = "episode_traj";
    private static final String POINT_TRAJ_X = "point_traj_x";
    private static final String POINT_TRAJ_Y = "point_traj_y";
    private static final String POINT_TRAJ_Z = "point_traj_z";

    /**
     * Built once in the static block and shared by all instances; outside callers receive copies
     * through getSignature.
     */
    private static final Vector<Signature> signature;


    static {
        // Every column is OPTIONAL, so a query may map any subset; setData checks isMapped only
        // for episode_nr and episode_traj.
        signature = new Vector<>();

        signature.add(new Signature(EPISODE_NR, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(GOAL, Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(TYPE, Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));

        signature.add(new Signature(ENT_POS_X, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ENT_POS_Y, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ENT_POS_Z, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));

        signature.add(new Signature(B21_POS_X, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(B21_POS_Y, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));

        signature.add(new Signature(TIMESTEP, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));

        signature.add(new Signature(EPISODE_TRAJ, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(POINT_TRAJ_X, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(POINT_TRAJ_Y, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
    }

    /**
     * Creates a new ActionSequenceVis module.
     */
    public ActionSequenceVis() {
        super(signature);

        // setData reads this parameter and unboxes it to int, so it must hold an Integer by the
        // time data arrives.
        parameterBase.defineParameter("Episode", Integer.class, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getNormHeight() {
        return 600;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getNormWidth() {
        return 800;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setData() {

        // Runs before the isMapped check, so the background is drawn even when no action column is
        // mapped.
        embedded.drawBackground(inputData);

        if (inputData.isMapped(EPISODE_NR)){

            Integer episodeInt = (Integer) parameterBase.getParameter("Episode");

            int group, row;
            int episode_chosen;
            // Auto-unboxing throws NullPointerException if the Episode parameter holds null.
            episode_chosen = episodeInt;

            // Rows per group are counted on EPISODE_NR. Every column read below is
            // read without an isMapped check, so each needs at least that many rows whenever
            // EPISODE_NR is mapped.
            for (group = 0; group < inputData.getNumGroups(EPISODE_NR); group++)
                for (row = 0; row < inputData.getNumRows(EPISODE_NR, group); row++) {

                    String goal = inputData.getValue(GOAL, group, row).toString();
                    String type = inputData.getValue(TYPE, group, row).toString();
                    // The value is parsed through its string form: Integer.valueOf accepts "3" but
                    // throws NumberFormatException on "3.0", so the column must hold whole-number
                    // text.
                    int episode_nr = Integer.valueOf(inputData.getValue(EPISODE_NR, group, row).toString());

                    // Float.valueOf throws NumberFormatException on non-numeric text, which stops
                    // setData for the remaining rows.
                    float ent_x = Float.valueOf(inputData.getValue(ENT_POS_X, group, row).toString());
                    float ent_y = Float.valueOf(inputData.getValue(ENT_POS_Y, group, row).toString());
                    float ent_z = Float.valueOf(inputData.getValue(ENT_POS_Z, group, row).toString());

                    float b21_x = Float.valueOf(inputData.getValue(B21_POS_X, group, row).toString());
                    float b21_y = Float.valueOf(inputData.getValue(B21_POS_Y, group, row).toString());

                    // No episode filter is applied here: every row is handed over, with
                    // episode_chosen passed along for the applet to use.
                    embedded.addActionData(episode_nr, goal,type, ent_x, ent_y, ent_z, b21_x, b21_y, episode_chosen);
                }

            // Nested in the episode_nr branch, so trajectories appear only when episode_nr is
            // mapped too; group and row counts here come from episode_traj.
            if (inputData.isMapped(EPISODE_TRAJ)) {
                for (group = 0; group < inputData.getNumGroups(EPISODE_TRAJ); group++)
                    for (row = 0; row < inputData.getNumRows(EPISODE_TRAJ, group); row++) {

                        int episode = Integer.valueOf(inputData.getValue(EPISODE_TRAJ, group, row).toString());

                        // point_traj_x and point_traj_y are read without an isMapped check, so
                        // they need at least as many rows per group as episode_traj.
                        float x = Float.valueOf(inputData.getValue(POINT_TRAJ_X, group, row).toString());
                        float y = Float.valueOf(inputData.getValue(POINT_TRAJ_Y, group, row).toString());
                        // trajectory points are drawn at a fixed height
                        float z = -0.01F;

                        // Example: with Episode set to 2 and episode_traj values 1, 2, 2, only the
                        // last two points are added.
                        if (episode == episode_chosen) {
                            embedded.addTrajectoryData(episode, x, y, z);
                        }
                    }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Vector<AbstractControl> getControls(String direction) {
        // A new empty vector on each call, so this module offers no controls.
        return new Vector<AbstractControl>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Graphics2D g, int width, int height, boolean color) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension drawNormSize(Graphics2D g, boolean color) {

        return null;
    }

    /**
     * @return {@inheritDoc}
     */
    public static Vector<Signature> getSignature() {
        // Vector.clone copies the list, not the Signature objects it holds; adding or removing
        // entries in the copy leaves the shared signature unchanged. The cast is unchecked.
        return (Vector<Signature>) signature.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Vector<Signature> getInputSemantics() {
        return getSignature();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getModuleName() {
        // Fixed module identifier, independent of the name field returned by getName.
        return "ActionSequenceVis";
    }

}

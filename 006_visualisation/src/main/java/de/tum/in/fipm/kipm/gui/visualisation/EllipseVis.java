/*
 * Draws a set of ellipses over the kitchen background. setData collects one ellipse per row of
 * ellipse_pos_x into a single MultiEllipse and adds it to the embedded applet with addAnimated.
 * Positions are scaled by 100 and variances by 200 before they are stored, and each ellipse takes
 * the next colour from a Colors sequence. All five columns are optional and typed ANY, but values
 * are parsed as floats, so mapped columns must hold numeric text.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVisualisation;
import de.tum.in.fipm.kipm.gui.visualisation.items.MultiEllipse;
import de.tum.in.fipm.kipm.util.Colors;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * The <tt>EllipseVis</tt> is a visualisation used to display ellipses in the kitchen.
 */
public class EllipseVis extends KitchenVisualisation {

    private static final long serialVersionUID = -4540469793871842154L;

    private static final String ELLIPSE_POS_X = "ellipse_pos_x";
    private static final String ELLIPSE_POS_Y = "ellipse_pos_y";
    private static final String ELLIPSE_VAR_X = "ellipse_var_x";
    private static final String ELLIPSE_VAR_Y = "ellipse_var_y";
    private static final String ELLIPSE_COLOR = "ellipse_color";

    private static final Vector<Signature> signature;


    static {
        signature = new Vector<Signature>();

        // Only ellipse_pos_x is checked with isMapped in setData; the Y and variance columns are
        // read unguarded whenever it is mapped.
        signature.add(new Signature(ELLIPSE_POS_X, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ELLIPSE_POS_Y, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ELLIPSE_VAR_X, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ELLIPSE_VAR_Y, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(ELLIPSE_COLOR, Signature.Necessity.OPTIONAL, "ANY", "owl:Thing", new String[]{"ANY"}));
    }

    /**
     * Creates a new <tt>EllipseVis</tt> module.
     */
    public EllipseVis() {
        super(signature);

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

        // Drawn on every call, before the ellipses are built.
        embedded.drawBackground(inputData);

        // One MultiEllipse holds all ellipses of this call.
        MultiEllipse m = new MultiEllipse(10.0F);
        // A new Colors per call; nextColor is asked once for each ellipse, in row order.
        Colors col = new Colors();

        if (inputData.isMapped(ELLIPSE_POS_X)){
            // Groups come from getNumPrimaryGroups and rows per group from ellipse_pos_x; the
            // other columns need at least that many rows.
            for (int group = 0; group < inputData.getNumPrimaryGroups(); group++){
                for (int row = 0; row < inputData.getNumRows(ELLIPSE_POS_X, group); row++) {

                    if (inputData.isMapped(ELLIPSE_COLOR)) {
                        // Example: positions 1.5 and 0.2 with variances 0.1 and 0.3 give
                        // addEllipse(150, 20, 20, 60, colour), up to float rounding. Float.valueOf
                        // throws NumberFormatException on non-numeric text and stops setData.
                        m.addEllipse(100 * Float.valueOf(inputData.getValue(ELLIPSE_POS_X, group, row).toString()),
                                100 * Float.valueOf(inputData.getValue(ELLIPSE_POS_Y, group, row).toString()),
                                200 * Float.valueOf(inputData.getValue(ELLIPSE_VAR_X, group, row).toString()),
                                200 * Float.valueOf(inputData.getValue(ELLIPSE_VAR_Y, group, row).toString()),
                                col.nextColor()); //TODO: Convert into colour
                    }
                    else {
                        m.addEllipse(100 * Float.valueOf(inputData.getValue(ELLIPSE_POS_X, group, row).toString()),
                                100 * Float.valueOf(inputData.getValue(ELLIPSE_POS_Y, group, row).toString()),
                                200 * Float.valueOf(inputData.getValue(ELLIPSE_VAR_X, group, row).toString()),
                                200 * Float.valueOf(inputData.getValue(ELLIPSE_VAR_Y, group, row).toString()),
                                col.nextColor());
                    }
                }
            }
            }
        // Added even when ellipse_pos_x is not mapped, in which case the MultiEllipse holds no
        // ellipses.
        embedded.addAnimated(m);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Vector<AbstractControl> getControls(String direction) {
        // No controls; a new empty vector each call.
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
        // Copies the list, not the Signature objects.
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
        return "EllipseVis";
    }

}

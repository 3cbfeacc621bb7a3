/*
 * Turns two required text columns, actual class and predicted class, into a confusion matrix drawn
 * by a ConfusionMatrixApplet. The constructor builds the input data from the signature, places the
 * applet in the centre of a border layout and initialises it. setData reads group 0 only. It
 * gathers the union of labels from both columns, sorts them and numbers them by sorted position.
 * It then counts each (actual, predicted) pair and hands labels and counts to the applet.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.base.gui.visualisation.Visualisation;
import de.tum.in.fipm.base.gui.visualisation.VisualisationModule;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.applets.ConfusionMatrixApplet;
import de.tum.in.fipm.kipm.gui.visualisation.base.BasicVisualisationModule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * The <tt>ConfusionMatrixVis</tt> is a class which visualise confusion matrices
 */
public class ConfusionMatrixVis extends BasicVisualisationModule implements Visualisation, VisualisationModule {


    private static final long serialVersionUID = 1L;

    /**
     * Created in the constructor and fed by setData.
     */
    public ConfusionMatrixApplet embedded;

//  class = true class (actual)
//  classified = classified class (predicted)
    public static final String classA = "class";
    public static final String classB = "classified";

    private static final Vector<Signature> signature;

    static {
        signature = new Vector<Signature>();

        // Both columns are MUST, and setData reads them row by row in step, so they need the same
        // row count in group 0.
        signature.add(new Signature(classA, Signature.Necessity.MUST, "TXT","", new String[]{"ANY"}));
        signature.add(new Signature(classB, Signature.Necessity.MUST, "TXT","", new String[]{"ANY"}));
    }


    /**
     * Construct a new <tt>ConfusionMatrixVis</tt> visualisation and initialises all its components.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public ConfusionMatrixVis() {
        // Input data is built here from this class's own signature; getInputSemantics reports the
        // same entries.
        inputData = new QueryFeatureData(signature);
        updatePreferredSize();
        setLayout(new BorderLayout());

        setName("Confusion Matrix Visualisation");

        embedded = new ConfusionMatrixApplet();
        add(embedded, BorderLayout.CENTER);

        // init runs after the applet has been added to the panel.
        embedded.init();
    }

    /**
     * @see Visualisation#setData()
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void setData() {
        // Used twice: first as a set of labels already seen, then cleared and refilled as a
        // label-to-index map.
        HashMap<String, Integer> classesTMP = new HashMap<String, Integer>();
        ArrayList<String> clsTMP = new ArrayList<String>();

        // Collect all distinct class labels
        for (int i = 0; i < inputData.getNumRows(classA, 0); i++) {
            // class
            if (!classesTMP.containsKey(inputData.getValue(classA, 0, i).toString())) {
                // -1 is only a placeholder; the map is cleared and every label gets its sorted
                // index below.
                classesTMP.put(inputData.getValue(classA, 0, i).toString(), -1);
                clsTMP.add(inputData.getValue(classA, 0, i).toString());
            }

            // classified
            if (!classesTMP.containsKey(inputData.getValue(classB, 0, i).toString())) {
                // A predicted label that never occurs as an actual class still gets its own row
                // and column, so the matrix is square over the union of both columns.
                classesTMP.put(inputData.getValue(classB, 0, i).toString(), -1);
                clsTMP.add(inputData.getValue(classB, 0, i).toString());
            }
        }

        // Sort them
        String[] classes = clsTMP.toArray(new String[clsTMP.size()]);
        // Natural String order, case-sensitive: {"cat", "Dog", "bird"} sorts to ["Dog", "bird",
        // "cat"], since upper-case letters come first.
        Arrays.sort(classes);

        // Enumerate them
        classesTMP.clear();
        for (int i = 0; i < classes.length; i++) {
            classesTMP.put(classes[i], i);
        }

        // Java zero-fills the new n-by-n array, so pairs that never occur stay 0.
        int[][] count = new int[classes.length][classes.length];

        for (int i = 0; i < inputData.getNumRows(classA, 0); i++) {
            // The row index is the actual class and the column index the predicted one. Example:
            // labels [a, b] and rows (a,b), (a,a), (b,b) give count[0][1] = 1, count[0][0] = 1 and
            // count[1][1] = 1. All cells sum to the row count.
            count[classesTMP.get(inputData.getValue(classA, 0, i).toString())][classesTMP
                                                                             .get(inputData.getValue(classB, 0, i).toString())]++;
        }

        embedded.setData(classes, count);
    }


    @Override
    public Vector<AbstractControl> getControls(String direction) {
        return new Vector<AbstractControl>();
    }


    @Override
    public void draw(Graphics2D g, int width, int height, boolean color) {

    }

    @Override
    public Dimension drawNormSize(Graphics2D g, boolean color) {

        return null;
    }

    public static Vector<Signature> getSignature() {
        // Copies the list, not the Signature objects.
        return (Vector<Signature>) signature.clone();
    }

    @Override
    public Vector<Signature> getInputSemantics() {
        return getSignature();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getModuleName() {
        return "ConfusionMatrixVis";
    }

    /**
     * Update the preferred size of this view
     */
    public void updatePreferredSize() {
        // Fixed 500 by 500 preferred size, set from the constructor.
        setPreferredSize(new Dimension(500,500));
    }

}

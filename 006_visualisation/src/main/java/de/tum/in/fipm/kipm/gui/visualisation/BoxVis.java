/*
 * Marks kitchen items red in the embedded kitchen applet, using two optional text columns.
 * query_object names items directly. query_objectclass names classes whose instances are looked up
 * with one Prolog rdf_has query per row. Names from both paths go through
 * KitchenVisApplet.itemName before getItem, and names with no matching item are skipped. The
 * background is drawn first on every setData call.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;
import de.tum.in.fipm.kipm.gui.visualisation.applets.KitchenVisApplet;
import de.tum.in.fipm.kipm.gui.visualisation.base.KitchenVisualisation;

import fipm.xProlog.SWIPrologInterface;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * The <tt>BoxVis</tt> is a visualisation module that highlights queried objects, or all objects of queried classes, in the kitchen.
 */
public class BoxVis extends KitchenVisualisation {

    private static final long serialVersionUID = -6014240816545124134L;

    private static final String QUERY_OBJECT = "query_object";
    private static final String QUERY_OBJECTCLASS = "query_objectclass";
    private static final String QUERY_COLOR = "query_color";

    /**
     * Built once in the static block and shared; getSignature hands out copies.
     */
    private static final Vector<Signature> signature;


    static {
        signature = new Vector<Signature>();

        signature.add(new Signature(QUERY_OBJECT, Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(QUERY_OBJECTCLASS, Signature.Necessity.OPTIONAL, "TXT", "owl:Thing", new String[]{"ANY"}));
        signature.add(new Signature(QUERY_COLOR, Signature.Necessity.OPTIONAL, "NUM", "owl:Thing", new String[]{"ANY"}));
    }

    /**
     * Creates a new <tt>BoxVis</tt> module.
     */
    public BoxVis() {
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

        // Runs unconditionally, before any highlighting.
        embedded.drawBackground(inputData);

        if (inputData.isMapped(QUERY_OBJECT)){
            // Groups are counted with getNumPrimaryGroups, while rows are counted per group on the
            // queried column itself.
            for (int group = 0; group < inputData.getNumPrimaryGroups(); group++){
                for (int row = 0; row < inputData.getNumRows(QUERY_OBJECT, group); row++) {
                    String toHighlight  = inputData.getValue(QUERY_OBJECT, group, row).toString();
                    toHighlight = KitchenVisApplet.itemName(toHighlight);

                    // A null result from getItem skips that name without error; getItem is called
                    // again on the next line for the same name.
                    if (embedded.getItem(toHighlight) != null) {
                        // Fixed colour from the components 255, 0, 0, 255, converted by
                        // KitchenVisApplet.convertColor.
                        embedded.getItem(toHighlight).setColor(KitchenVisApplet.convertColor(255, 0, 0, 255));
                    }
                }
            }
        }

        if (inputData.isMapped(QUERY_OBJECTCLASS)){
            for (int group = 0; group < inputData.getNumPrimaryGroups(); group++){
                for (int row = 0; row < inputData.getNumRows(QUERY_OBJECTCLASS, group); row++) {
                    String toHighlight  = inputData.getValue(QUERY_OBJECTCLASS, group, row).toString();

                    // The class text is inserted into the query as it stands, e.g. ex:Cup gives
                    // rdf_has(OBJECT, rdf:type, ex:Cup). The Prolog file comes from the plFile
                    // parameter of getContext(0, 0), the same for every row.
                    QueryResult o = SWIPrologInterface.executeQuery("rdf_has(OBJECT, rdf:type, "+toHighlight+")", inputData.getContext(0, 0).getParameter("plFile").toString());

                    // A result lacking an OBJECT column is skipped, so that class adds no
                    // highlights.
                    if (o.columnExist("OBJECT")) {
                        for (int r1 = 0; r1 < o.getRowCount(); r1++) {
                            // Each binding is normalised with itemName, the same way as the direct
                            // object names above.
                            String th = o.getColumn("OBJECT").get(r1).toString();
                            th = KitchenVisApplet.itemName(th);
                            if (embedded.getItem(th) != null) {
                                embedded.getItem(th).setColor(KitchenVisApplet.convertColor(255, 0, 0, 255));
                            }
                        }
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
        // No controls: a new empty vector each call.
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
        // Copies the list only; the Signature objects inside are shared.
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
        // Fixed module identifier, separate from getName.
        return "BoxVis";
    }

}

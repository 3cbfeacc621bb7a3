/*
 * Turns two selected elements, a moving element and the object it moves along or about, into a
 * single PGAnimation output, and paints an icon labelled with both names. createOutputs stores
 * both inputs on the animation, sets its status to true and picks a numeric mode from the types of
 * the two inputs. Selection handling expects exactly two elements. setInputs loads the two icon
 * images that paintIcon draws, so it has to run before painting.
 */
package de.telnetec.algorithms;

import de.telnetec.controls.UiSettings;
import de.telnetec.geometry.EuclideanBasis;
import de.telnetec.geometry.PGAnimation;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGCurve;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPath;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.Selection;
import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;
import de.telnetec.proguard.Load;
import de.telnetec.toolkit.ImageLoader;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

@Load
public class AnimationAlg extends AlgorithmBase implements Paintable {

    private Image img;
    private Image img2;

    @Override
    public void update() {
    }


    @Override
    public void setInputs(PGElement[] el) {
        super.setInputs(el);
        img = ImageLoader.loadImage("play.png");
        img2 = ImageLoader.loadImage("pause.png");
        System.out.println("buffer1 = " + img);
    }

    @Override
    public PGElement[] createOutputs(Construction c) {
        PGAnimation animation = new PGAnimation(c);
        outputs = new PGElement[1];
        outputs[0] = animation;
        animation.algorithm = this;
        PGElement freeObj = inputs[0];
        PGElement planeObj = inputs[1];

        // Branches are tested in order and the first match wins, so the specific cases stay ahead
        // of their general forms: a point on a path whose algorithm has a dependency (8) before 4,
        // a line about a point with a EuclideanBasis (7) before 2, and a point on a conic under a
        // PointOnCircleBasis (5) before 0. When no branch matches, mode is not assigned here.
        if (freeObj instanceof PGPoint
                && planeObj instanceof PGPath
                && freeObj.algorithm.getDependency() != null) {
            animation.mode = 8;
        } else if (freeObj instanceof PGPoint
                && planeObj instanceof PGPath) {
            animation.mode = 4;
        } else if (freeObj instanceof PGLine
                && planeObj instanceof PGPoint
                && freeObj.algorithm.getBasis() instanceof EuclideanBasis) {
            animation.mode = 7;
        } else if (freeObj instanceof PGPoint
                && planeObj instanceof PGLine) {
            animation.mode = 1;
        } else if (freeObj instanceof PGLine
                && planeObj instanceof PGPoint) {
            animation.mode = 2;
        } else if (freeObj instanceof PGPoint
                && planeObj instanceof PGCurve) {
            animation.mode = 3;
        } else if (freeObj instanceof PGPoint
                && planeObj instanceof PGConic
                && freeObj.algorithm instanceof PointOnCircleBasis) {
            animation.mode = 5;
        } else if (freeObj instanceof PGPoint
                && planeObj instanceof PGConic) {
            animation.mode = 0;
        }
        animation.path = planeObj;
        animation.mover = freeObj;
        animation.status.setValue(true);
        return outputs;
    }

    /**
     * Returns 0 once more than two elements are selected, 1 for exactly one, and 2 for none or
     * exactly two.
     */
    public int selectionState(Selection aselect) {
        if (aselect.count() > 2)
            return 0;
        else if (aselect.count() == 1)
            return 1;
        else
            return 2;
    }

    public boolean isSelectionComplete(Selection aselect) {
        return aselect.count() == 2;
    }

    public boolean playing = false;

    /**
     * Draws the text 4 px right of and 28 px below the icon origin in the label font, then
     * restores the caller's font.
     */
    protected void drawLabel(int x, int y, String txt, Viewport cc, Graphics g) {
        Font f = g.getFont();
        g.setFont(UiSettings.labelFont);
        g.setColor(cc.palette.textColor());
        g.drawString(txt, x + 4, y + 28);
        g.setFont(f);
    }

    @Override
    public void paintIcon(
            Graphics g, int x, int y, Viewport cc) {
        g.setColor(cc.palette.backgroundColor(0.8));
        // img is drawn while playing is true and img2 otherwise; both images are assigned in
        // setInputs.
        g.drawImage(playing ? img : img2, x, y, cc);
        drawLabel(x, y, inputs[0].name + " on " + inputs[1].name, cc, g);
    }
}

/*
 * Exposes the width, ascent and descent fields inherited from Element for direct setting, and the
 * add methods grow each one by a given amount so a box's size can be built up step by step.
 */
package app.net;

public class AdjustableBox extends Element {

    @Override
    public double getAscent2() {
        return this.ascent;
    }

    @Override
    public void setAscent(double val) {
        this.ascent = val;
    }

    @Override
    public double getDescent2() {
        return this.descent;
    }

    @Override
    public void setDescent(double val) {
        this.descent = val;
    }

    @Override
    public double getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(double val) {
        this.width = val;
    }

    public void addAscent(double val) {
        this.ascent += val;
    }

    public void addDescent(double val) {
        this.descent += val;
    }

    public void addWidth(double val) {
        this.width += val;
    }


}

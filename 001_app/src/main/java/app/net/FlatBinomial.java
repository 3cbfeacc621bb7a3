/*
 * A Binomial variant whose only change is reporting isFlat as true.
 */
package app.net;

public class FlatBinomial extends Binomial {
        
    @Override
    public boolean isFlat () { return true; }
}

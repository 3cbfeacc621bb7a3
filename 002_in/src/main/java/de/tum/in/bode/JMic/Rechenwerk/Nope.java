/*
 * A block with the given number of inputs, no outputs and an empty simulation step.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/** Zum auffüllen von Unterblock-Eingängen
 *
 */
public class Nope extends UnterBlock
{
    public Nope(int eingangsAnzahl)
    {
        super(eingangsAnzahl, 0);
    }

    @Override
    public void simuliere()
    {
        // tue garnix
    }
}

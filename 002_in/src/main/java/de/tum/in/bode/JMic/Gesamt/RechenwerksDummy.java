package de.tum.in.bode.JMic.Gesamt;

import de.tum.in.bode.JMic.Modell.False;
import de.tum.in.bode.JMic.Primitive.ExtHBlock;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;
import de.tum.in.bode.JMic.Rechenwerk.IRechenwerk;

/**
 * Rechenwerk-Dummy.
 * Tut nix.
 */

public class RechenwerksDummy extends ExtHBlock implements IRechenwerk {
    /**
     * Accepts 75 input lines and drives 17 outputs; every input is absorbed by a wide branch and
     * every output is held at a constant false level.
     */
    public RechenwerksDummy() {
        super(75,17);
        // All 75 inputs end in this branch with zero outputs, so they are connected but have no
        // effect.
        VerzweigungBreit verz=new VerzweigungBreit(75,0);
        neuerUnterblock(verz);
        verbindeEingangBreit(75,0,verz,0);

        // One false source fanned out to 17 lines gives the constant-false outputs.
        Verzweigung v2=new Verzweigung(17);
        neuerUnterblock(v2);
        False f=new False();
        neuerUnterblock(f);
        verbindeUnterbloecke(f,0,v2,0);
        verbindeAusgangBreit(17,v2,0,0);
    }
    /**
     * Setzt ein Register im All-Zweck-Registerblock.
     * @return  true, falls erfolgreich, sonst false.
     */
    public boolean setzeAllzweckRegister(int reg, int wert) {return true;}

    /**
     * Setzt das Q-Register.
     * @return  true, falls erfolgreich, sonst false.
     */
    public boolean setzeQRegister(int wert) {return true;}

    /**
     * Setzt das Machine Status Register.
     * @return  true, falls erfolgreich, sonst false.
     */
    public boolean setzeMSR(byte wert) {return true;}

    /**
     * Setzt das Mikrocode Status Register.
     * @return  true, falls erfolgreich, sonst false.
     */
    public boolean setzeMueSR(byte wert) {return true;}

    /**
     * Liest ein Register aus dem All-Zweck-Registerblock.
     */
    public int liesAllzweckRegister(int reg) {return 0;}

    /**
     * Liest das Q-Register.
     */
    public int liesQRegister() { return 0; }

    /**
     * Liest das Machine Status Register.
     */
    public byte liesMSR() { return 0; }

    /**
     * Liest das Mikrocode Status Register.
     */
    public byte liesMueSR() { return 0; }

}

package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

public class OrAlu extends HBlock implements IALULogOp
{
    /**
     * R and S are combined by one 2-input OR per bit.
     */
    Or[] oder = new Or[16];

    Verzweigung vSign;
    Verzweigung vZero;
    Verzweigung vCarryOVR;
    VerzweigungBreit vErgebnis;
    Or zeroOr;
    Not zeroNot;
    And und;

    public OrAlu()
    {
        // 32 operand inputs, 16 result bits plus the four flags.
        super(32, 20);

        neuerUnterblock(und = new And(2));
        neuerUnterblock(vSign = new Verzweigung(3));
        neuerUnterblock(vErgebnis = new VerzweigungBreit(16, 2));
        neuerUnterblock(vZero = new Verzweigung(2));
        neuerUnterblock(vCarryOVR = new Verzweigung(2));
        neuerUnterblock(zeroOr = new Or(16));
        neuerUnterblock(zeroNot = new Not());

        for(int i = 0; i < 16; i++)
            neuerUnterblock(oder[i] = new Or(2));

        // Verbinde Eingänge mit Or-Gate
        for(int i = 0; i < 16; i++)
        {
            verbindeEingang(In_R + i, oder[i], 0);
            verbindeEingang(In_S + i, oder[i], 1);
        }

        // Verbinde OR-Gate mit Ergebnis-Verzweigung
        for(int i = 0; i < 15; i++)
            verbindeUnterbloecke(oder[i], 0, vErgebnis, i);

        // Bestimme Vorzeichen (negativ oder positiv) -> Vorzeichen als 16. Bit
        verbindeUnterbloecke(oder[15], 0, vSign, 0);
        // vSign has 3 outputs: the result bit, the AND input, and N.
        verbindeUnterbloecke(vSign, 0, vErgebnis, 15);

        for(int i = 0; i < 16; i++)
            verbindeAusgang(vErgebnis, i, Out_Ergebnis + i);

		// Verbinde Ergebnis-Verzweigung mit Zero-OR
        for(int i = 0; i < 16; i++)
            verbindeUnterbloecke(vErgebnis, 16 + i, zeroOr, i);

        // Verbinde Ausgänge der Zero-OR mit Zero-NOT
        verbindeUnterbloecke(zeroOr, 0, zeroNot, 0);

        // Verbinde Ausgang des Zero-NOT mit Zero-Verzweigung
        verbindeUnterbloecke(zeroNot, 0, vZero, 0);

		// Verbinde Sign-Verzweigung und Zero-Verzweigung mit Carry-OVR-AND
        verbindeUnterbloecke(vSign, 1, und, 0);
        // The AND combines the sign and zero bits. A value cannot be negative and zero at once, so
        // C and OVR are always 0.
        verbindeUnterbloecke(vZero, 0, und, 1);

        // Verbinde Ausgänge von Carry-OVR-AND mit Carry-OVR
        verbindeUnterbloecke(und, 0, vCarryOVR, 0);

        // Verbinde Zero-Verzweigungsausgang mit Zero-Ausgang
        verbindeAusgang(vZero, 1, Out_Z);

        // Verbinde Sign-Verzweigungsausgang mit Negative-Ausgang
        verbindeAusgang(vSign, 2, Out_N);

        // Verbinde Carry-OVR-Verzweigungsausgang mit Carry-Ausgang
        verbindeAusgang(vCarryOVR, 0, Out_C);

        // Verbinde Carry-OVR-Verzweigungsausgang mit OVR-Ausgang
        verbindeAusgang(vCarryOVR, 1, Out_OVR);
    }
}

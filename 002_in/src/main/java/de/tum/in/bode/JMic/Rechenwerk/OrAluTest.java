/*
 * Builds an OrAlu, sets all 32 inputs to false so that both operands are zero, and prints the OVR,
 * Carry, Negative and Zero outputs followed by result outputs 0–15.
 */
package de.tum.in.bode.JMic.Rechenwerk;

@SuppressWarnings("static-method")
class OrAluTest
{
    public static void main(String[] args)
    {
        final OrAlu oder = new OrAlu();
        // Pins 0–15 are operand R and pins 16–31 are operand S, in the IALULogOp layout that OrAlu
        // implements.
        oder.setzeEingang(00, false);
        oder.setzeEingang(01, false);
        oder.setzeEingang(02, false);
        oder.setzeEingang(03, false);
        oder.setzeEingang(04, false);
        oder.setzeEingang(05, false);
        oder.setzeEingang(06, false);
        oder.setzeEingang(07, false);
        oder.setzeEingang(8 , false);
        oder.setzeEingang(9 , false);
        oder.setzeEingang(10, false);
        oder.setzeEingang(11, false);
        oder.setzeEingang(12, false);
        oder.setzeEingang(13, false);
        oder.setzeEingang(14, false);
        oder.setzeEingang(15, false);
        oder.setzeEingang(16, false);
        oder.setzeEingang(17, false);
        oder.setzeEingang(18, false);
        oder.setzeEingang(19, false);
        oder.setzeEingang(20, false);
        oder.setzeEingang(21, false);
        oder.setzeEingang(22, false);
        oder.setzeEingang(23, false);
        oder.setzeEingang(24, false);
        oder.setzeEingang(25, false);
        oder.setzeEingang(26, false);
        oder.setzeEingang(27, false);
        oder.setzeEingang(28, false);
        oder.setzeEingang(29, false);
        oder.setzeEingang(30, false);
        oder.setzeEingang(31, false);
        
        System.out.println("\nOVR: ");
        // In OrAlu's wiring, OVR and Carry are both taken from the vCarryOVR branch, which is fed
        // by an AND of the sign bit and the zero signal.
        if (oder.liesAusgang(19)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        System.out.println("\nCarry: ");
        if (oder.liesAusgang(18)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        System.out.println("\nNegative: ");
        if (oder.liesAusgang(17)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        System.out.println("\nZero: ");
        // In OrAlu's wiring, Zero comes from a NOT over a 16-input OR of the result bits.
        if (oder.liesAusgang(16)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        System.out.println("\nOrAlu: ");
        for(int i = 0; i < 16; i++)
        {
            if (oder.liesAusgang(i)) System.out.print(" 1 ");
            else System.out.print(" 0 ");
        }
    }
}

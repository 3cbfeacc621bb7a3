/*
 * Builds an ExorAlu, drives its 32 input pins with two fixed 16-bit patterns, then prints the four
 * flag outputs and the 16 result outputs to standard output. The pin indices follow the IALULogOp
 * layout: R on inputs 0–15, S on 16–31, the result on outputs 0–15 and the flags Z, N, C and OVR
 * on 16–19.
 */
package de.tum.in.bode.JMic.Rechenwerk;

@SuppressWarnings("static-method")
class ExorAluTest
{
    public static void main(String[] args)
    {
        final ExorAlu oder = new ExorAlu();
        
        // Input Bitmuster A
        oder.setzeEingang(00, true);
        oder.setzeEingang(01, false);
        oder.setzeEingang(02, false);
        oder.setzeEingang(03, false);
        oder.setzeEingang(04, false);
        oder.setzeEingang(05, false);
        oder.setzeEingang(06, false);
        oder.setzeEingang(07, false);
        // Pins 8 and 9 have no leading zero because 08 and 09 are not valid Java octal literals;
        // 00 to 07 above are octal and equal 0–7.
        oder.setzeEingang(8 , false);
        oder.setzeEingang(9 , false);
        oder.setzeEingang(10, false);
        oder.setzeEingang(11, false);
        oder.setzeEingang(12, false);
        oder.setzeEingang(13, false);
        oder.setzeEingang(14, false);
        oder.setzeEingang(15, true);
        
        // Input Bitmuster B
        oder.setzeEingang(16, true);
        // Operand A sets pins 0 and 15, and operand B sets pins 16 and 30, which are S bits 0 and
        // 14, so the two patterns agree only in bit 0.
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
        oder.setzeEingang(30, true);
        oder.setzeEingang(31, false);
        
        // Anzeige Flags OVR
        System.out.println("\nOVR: ");
        // Each label is printed with println, so its value appears at the start of the next line.
        if (oder.liesAusgang(19)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        // Anzeige Flags Carry
        System.out.println("\nCarry: ");
        if (oder.liesAusgang(18)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        // Anzeige Flags Negative
        System.out.println("\nNegative: ");
        if (oder.liesAusgang(17)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        // Anzeige Flags Zero
        System.out.println("\nZero: ");
        if (oder.liesAusgang(16)) System.out.print(" 1 ");
        else System.out.print(" 0 ");
        
        // Anzeige Ergebnis
        System.out.println("\nExorAlu: ");
        // Result bits are printed from output 0 upward, left to right.
        for(int i = 0; i < 16; i++)
        {
            if (oder.liesAusgang(i)) System.out.print(" 1 ");
            else System.out.print(" 0 ");
        }
    }
}

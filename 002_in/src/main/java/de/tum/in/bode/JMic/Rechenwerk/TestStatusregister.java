/*
 * Manual test for StatusRegister that applies the same input pattern twice, prints the four
 * outputs after each round and finally prints the byte from lies(). Inputs 0, 2, 4 and 6 are set
 * true, inputs 1 and 3 false, and inputs 5 and 7 true. So the second input is false for Reg[0] and
 * Reg[1] and true for Reg[2] and Reg[3].
 */
package de.tum.in.bode.JMic.Rechenwerk;

/**
 * Testprogramm für das Statusregister
 * 
 */
class TestStatusregister
{

    public static void main(String[] args)
    {
        StatusRegister s = new StatusRegister();

        for (int i = 0; i < 4; i++)
        {
            System.out.println(i);
            s.setzeEingang(i * 2, true);
        }
        s.setzeEingang(1, false);
        s.setzeEingang(3, false);
        s.setzeEingang(5, true);
        s.setzeEingang(7, true);

        System.out.println("Statusregister: ");
        for (int i = 0; i < 4; i++)
        {
            if (s.liesAusgang(i))
                System.out.print(" 1 ");
            else
                System.out.print(" 0 ");
        }

        // The second round repeats exactly the first input sequence, so its printout shows the
        // state after the pattern is applied again.
        for (int i = 0; i < 4; i++)
        {
            System.out.println(i);
            s.setzeEingang(i * 2, true);
        }
        s.setzeEingang(1, false);
        s.setzeEingang(3, false);
        s.setzeEingang(5, true);
        s.setzeEingang(7, true);

        System.out.println("Statusregister: ");
        for (int i = 0; i < 4; i++)
        {
            if (s.liesAusgang(i))
                System.out.print(" 1 ");
            else
                System.out.print(" 0 ");
        }
        System.out.println("");
        System.out.println(s.lies());
    }
}

package de.tum.in.bode.JMic.Rechenwerk;

import static org.junit.Assert.*;

import de.tum.in.bode.JMic.Testumgebung.Am2904JavaTest;
import de.tum.in.bode.JMic.Testumgebung.Am2904JavaTestFilegen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class BausteinTest {

    /**
     * Input layout: bits 0-3 A address, 4-7 B address, 8-24 zero, 25-27 source, 28-30 function,
     * 31-33 destination, 34-37 zero.
     */
    static void setze(Am2901 am, int a, int b, int src, int func, int dest) {
        am.setzeEingang(0, 4, a);
        am.setzeEingang(4, 4, b);
        am.setzeEingang(8, 17, 0);
        am.setzeEingang(25, 3, src);
        am.setzeEingang(28, 3, func);
        am.setzeEingang(31, 3, dest);
        am.setzeEingang(34, 4, 0);
    }

    /** The Am2901 simulates on its own, as its check driver uses it. */
    @Test
    public void am2901AddsAndSubtracts() {
        Am2901 am = new Am2901();
        for (int r = 0; r < 16; r++) am.setzeAllzweckRegister(r, 1);
        // Each cycle adds register 3 into register 12, as the asserts show: 1 + 6 * 1 = 7.
        for (int d = 0; d < 6; d++) setze(am, 3, 12, 1, 0, 3);
        assertEquals(7, am.liesAusgang(0, 16));
        assertEquals(7, am.liesAllzweckRegister(12));
        am.setzeAllzweckRegister(5, 20);
        // Register 5 holds 20 and register 12 holds 7, so function 2 gives 20 - 7 - 1 = 12.
        setze(am, 5, 12, 1, 2, 3);
        // R - S with carry-in 0 is R + ~S
        assertEquals(12, am.liesAusgang(0, 16));
    }

    /** The adder's overflow output is the carry into the sign bit against the carry out of it. */
    @Test
    public void addAluOverflowIsNotTheCarry() {
        // Each row: two summands, then outputs 18 and 19. 0x8000 + 0x8000 sets both: nothing
        // carries into bit 15, but one carries out of it.
        int[][] sums = {{0x7FFF, 1, 0, 1}, {0xFFFF, 1, 1, 0}, {0x8000, 0x8000, 1, 1}};
        for (int[] sum : sums) {
            AddAlu alu = new AddAlu();
            for (int i = 0; i < 16; i++) {
                // Inputs 0-15 take the first summand and 16-31 the second, lowest bit first.
                alu.setzeEingang(i, (sum[0] >> i & 1) != 0);
                alu.setzeEingang(16 + i, (sum[1] >> i & 1) != 0);
            }
            alu.setzeEingang(32, false);
            assertEquals(sum[2] == 1, alu.liesAusgang(18));
            assertEquals(sum[3] == 1, alu.liesAusgang(19));
        }
    }

    /** The pattern file of the generator is read with the bit order it is written in. */
    @Test
    public void am2904CarryAgreesWithPatternFile() throws Throwable {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The generator prints the pattern file to System.out; finally restores the stream even if
        // it throws.
        System.setOut(new PrintStream(buf, true));
        try {
            Am2904JavaTestFilegen.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        File in = File.createTempFile("am2904", ".pat"), out = File.createTempFile("am2904", ".out");
        in.deleteOnExit();
        out.deleteOnExit();
        Files.write(in.toPath(), buf.toByteArray());
        new Am2904JavaTest(in.getPath(), out.getPath()).dotest();
        // no pattern fails, neither in the carry C0 nor in the condition code CT
        assertEquals("", new String(Files.readAllBytes(out.toPath())));
    }
}

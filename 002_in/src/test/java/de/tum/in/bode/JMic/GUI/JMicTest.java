/*
 * JUnit tests that drive the simulator project through its named control actions, as the menus do,
 * and check simulator state, .mpr file round trips, field names from the resources and the main
 * window. Each test builds its own Projekt through projekt, which resets the microprogram store
 * and the MIR first. command fetches the Action stored under control/<name> in the project's
 * resources and fires it directly. The run test waits for a separate run thread, and the window
 * test does its work on the Swing event thread with invokeAndWait.
 */
package de.tum.in.bode.JMic.GUI;

import static org.junit.Assert.*;

import de.tum.in.bode.JMic.Gesamt.IMicSimulator;
import de.tum.in.bode.JMic.Gesamt.MicSimulator;
import de.tum.in.bode.JMic.Gesamt.UInstruktion;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JMicTest {

    static Projekt projekt(IMicSimulator sim) {
        Projekt p = new Projekt(sim);
        p.resetMps(true);
        p.resetMir();
        return p;
    }

    static void command(Projekt p, String name) {
        Action a = (Action) p.res.getObject("control/" + name);
        // The event carries the action as its source and the control name as its command string.
        a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, name));
    }

    /** IFetch loads the macro instruction into the MIR, counts the MBZ up and maps to its routine. */
    @Test
    public void ifetchRunsOnBothSimulators() {
        // The same steps and the same expected values apply to both simulator classes, so they
        // must agree.
        for (IMicSimulator sim : new IMicSimulator[] {new MicSimulator(), new HighLevelSim()}) {
            Projekt p = projekt(sim);
            command(p, "loadIFetch");
            sim.setzeHS(0, 0x1234);
            // After three steps of the IFetch routine the word at main memory address 0 is in the
            // MIR while the MBZ is still 0; the fourth step counts it up to 1.
            for (int i = 0; i < 3; i++) command(p, "step");
            assertEquals(0x1234, sim.liesMIR());
            assertEquals(0, sim.liesMBZ());
            command(p, "step");
            assertEquals(1, sim.liesMBZ());
            // JMAP: (0x1234 >> 4) & 0xFF0 = 0x120, the counter points behind it
            assertEquals(0x121, sim.liesUBZ());
        }
    }

    /** R1 + R2 into the flags: 0x7FFF + 1 overflows into the sign, 0xFFFF + 1 only carries. */
    @Test
    public void additionSetsCarryAndOverflow() {
        Projekt p = projekt(new HighLevelSim());
        ExtUInst add = new ExtUInst();
        // Each pair is a UInstruktion field index and the value written to it.
        int[][] fields = {{UInstruktion.ASEL, 1}, {UInstruktion.RA_ADDR, 1}, {UInstruktion.BSEL, 1},
            {UInstruktion.RB_ADDR, 2}, {UInstruktion.ALU_SRC, 1}, {UInstruktion.ALU_FUNC, 0},
            {UInstruktion.ALU_DEST, 1}, {UInstruktion.CIN_MUX, 0}, {UInstruktion.CEM, 0},
            {UInstruktion.CEU, 1}, {UInstruktion.STATUS_TEST, 6}};
        for (int[] f : fields) add.setzeFeld(f[0], f[1]);
        // One single-entry map per call writes the instruction to microprogram addresses 0 and 1.
        for (int a = 0; a < 2; a++) p.mpsAendern(Collections.singletonMap(a, add));
        // the first step loads the instruction into the pipeline register
        command(p, "step");
        // The registers are set only after the first step; the next step adds 0x7FFF + 1 = 0x8000,
        // which sets flag 8 (overflow into the sign) but not flag 1 (carry).
        p.setzeRegister(1, 0x7FFF);
        p.setzeRegister(2, 1);
        command(p, "step");
        assertFalse(p.liesFlag(1));
        assertTrue(p.liesFlag(8));
        // 0xFFFF + 1 = 0x10000 leaves 0 in 16 bits with a carry out and no signed overflow, so
        // flag 1 turns on and flag 8 turns off.
        p.setzeRegister(1, 0xFFFF);
        command(p, "step");
        assertTrue(p.liesFlag(1));
        assertFalse(p.liesFlag(8));
        // status test 0xF sets the user overflow flag
        add.setzeFeld(UInstruktion.CEU, 0);
        add.setzeFeld(UInstruktion.STATUS_TEST, 0xF);
        for (int a = 0; a < 2; a++) p.mpsAendern(Collections.singletonMap(a, add));
        // As at the start, one step loads the rewritten instruction into the pipeline register and
        // the second executes it.
        command(p, "step");
        command(p, "step");
        assertTrue(p.liesFlag(0x80));
    }

    @Test
    public void runStopsAtBreakpoint() throws Exception {
        Projekt p = projekt(new HighLevelSim());
        p.loadIFetch();
        // The run must halt at this address, leaving the microprogram counter at 3, one past it.
        p.setzeBreakpoint(2, true);
        command(p, "run");
        long end = System.currentTimeMillis() + 10000;
        while ((p.running || p.isLocked()) && System.currentTimeMillis() < end) Thread.sleep(20);
        // the run thread unlocks the controls holding the project's lock
        synchronized (p) {
        }
        assertFalse(p.isLocked());
        assertEquals(3, p.getSim().liesUBZ());
        assertTrue(((Action) p.res.getObject("control/run")).isEnabled());
        assertFalse(((Action) p.res.getObject("control/stop")).isEnabled());
    }

    @Test
    public void mprSavedAndOpenedGivesSameState() throws Exception {
        Projekt p = projekt(new HighLevelSim());
        p.loadIFetch();
        // Main memory, an ordinary register, register 16 and the MBZ get distinct values, so each
        // section of the file is checked after reloading.
        p.getSim().setzeHS(0x10, 0xBEEF);
        p.setzeRegister(3, 0x42);
        p.setzeRegister(16, 7);
        p.getSim().setzeMBZ(0x10);
        File f = File.createTempFile("jmic", ".mpr");
        f.deleteOnExit();
        new DateiZugriff(p).speichern(f, 4);

        Projekt q = projekt(new HighLevelSim());
        // Loads into a fresh project, then compares the set of microprogram addresses, the words
        // at addresses 0 to 2, the label at address 0 and the saved values.
        new DateiZugriff(q).laden(f);
        assertEquals(p.getMpsInhalt().keySet(), q.getMpsInhalt().keySet());
        for (int a = 0; a < 3; a++) assertArrayEquals(p.liesUPS(a).lies(), q.liesUPS(a).lies());
        assertEquals("IFETCH", q.liesUPS(0).getLabel());
        assertEquals(0xBEEF, q.getSim().liesHS(0x10));
        assertEquals(0x42, q.liesRegister(3));
        assertEquals(7, q.liesRegister(16));
        assertEquals(0x10, q.getSim().liesMBZ());
    }

    @Test
    public void badFilesGiveTheFileErrorTexts() throws Exception {
        Projekt p = projekt(new HighLevelSim());
        // Each case is file content and part of the DateiFormatException message it must produce:
        // an unknown version, no version line, a register block cut off after one line, and a
        // memory value that does not parse.
        String[][] cases = {
            {"version7\n", "Unbekannte Dateiversion \"7\""},
            {"mikroprogramm:\n", "nicht mit einer Versionszeile"},
            {"version4\nregister:\n0001\n", "endet mitten in einem Block"},
            {"version4\nmaschinenprogramm:\n0000-0001\nxyz\n", "Hauptspeicherwert"},
        };
        for (String[] c : cases) {
            try {
                new DateiZugriff(p).laden(new ByteArrayInputStream(c[0].getBytes("UTF-8")));
                fail(c[0]);
            } catch (DateiFormatException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
            }
        }
        File f = File.createTempFile("bad", ".mpr");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) { w.write("version2\n"); }
        try {
            new DateiZugriff(p).laden(f);
            fail();
        } catch (DateiFormatException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Datei " + f.getName() + ", Zeile 1"));
        }
    }

    @Test
    public void fieldNamesComeFromTheResources() {
        Projekt p = projekt(new HighLevelSim());
        // mif/52/ gives eight values; value 2 has the short name SUBS, and wert maps the
        // lower-case short name or the full text back to 2 and returns -1 for an unknown name.
        WerteBezeichnungen func = new ResWerteBezeichnungen(p.res, "mif/52/");
        assertEquals(8, func.array(false).length);
        assertEquals("SUBS", func.bezeichnung(2, false));
        assertEquals(2, func.wert("subs"));
        assertEquals(2, func.wert("2:   R minus S"));
        WerteBezeichnungen shift = new ResWerteBezeichnungen(p.res, "mif/31/");
        assertEquals(32, shift.array(true).length);
        WerteBezeichnungen seq = new ResWerteBezeichnungen(p.res, "mif/18/");
        assertEquals("CJP", seq.bezeichnung(3, false));
        assertEquals(-1, seq.wert("nix"));
    }

    /** The window as Main builds it; its commands reach the project and the frame. */
    @Test
    public void mainFrameCommands() throws Exception {
        // The file nosplash.chk exists in the working directory only while Main is built, and it
        // is deleted even if construction throws.
        new File("nosplash.chk").createNewFile();
        try {
            SwingUtilities.invokeAndWait(() -> new Main(false));
        } finally {
            new File("nosplash.chk").delete();
        }
        Mainframe mf = null;
        // If several visible Mainframes exist, the last one in Frame.getFrames is used.
        for (Frame fr : Frame.getFrames()) if (fr instanceof Mainframe && fr.isVisible()) mf = (Mainframe) fr;
        assertNotNull(mf);
        final Mainframe frame = mf;
        assertEquals("JMic - Mikroprogrammsimulator", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        assertEquals(6, bar.getMenuCount());
        assertNotNull(frame.windowMenu);
        assertEquals(3, frame.getDesktop().getAllFrames().length);

        SwingUtilities.invokeAndWait(() -> {
            command(frame.projekt, "hsview2");
            command(frame.projekt, "mirview");
        });
        // Three internal frames at start, plus the two the view commands opened.
        assertEquals(5, frame.getDesktop().getAllFrames().length);
        // the "no open window" entry and one entry per frame
        assertEquals(1 + 5, frame.windowMenu.getMenuComponentCount());

        SwingUtilities.invokeAndWait(() -> {
            command(frame.projekt, "loadIFetch");
            command(frame.projekt, "midlg");
        });
        MiDialog dlg = frame.midlg;
        assertTrue(dlg.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            // Shows address 5, replaces the dialog's instruction with ten words, and onOk stores
            // it and hides the dialog, so address 5 then equals an instruction built from the same
            // words.
            dlg.anzeigen(5);
            dlg.miref.setze(new short[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
            dlg.onOk();
        });
        assertFalse(dlg.isVisible());
        assertEquals(new UInstruktion(new short[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}),
                     frame.projekt.liesUPS(5, false));
        // Disposing makes the frame invisible, so a later search for a visible Mainframe cannot
        // find this one.
        frame.dispose();
    }
}

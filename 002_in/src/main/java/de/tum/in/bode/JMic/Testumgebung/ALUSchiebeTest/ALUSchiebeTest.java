/*
 * Assembles a hardware block that feeds fixed bit patterns through two ALU shift units and an
 * Am2904 shift control, and routes their outputs to testers. The constructor first registers every
 * sub-block with neuerUnterblock and then wires them with verbindeUnterbloecke(source, output,
 * target, input). The RAM and Q paths are wired the same way, except that each takes a different
 * pair of shift-control outputs (0–1 versus 2–3). The shift control in turn reads outputs 0 and 1
 * of both shift units, so the wiring forms a loop. main advances the simulation once per character
 * read from standard input.
 */
package de.tum.in.bode.JMic.Testumgebung.ALUSchiebeTest;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Rechenwerk.ALUSchiebeeinheit;
import de.tum.in.bode.JMic.Rechenwerk.Am2904Schiebesteuerung;
import de.tum.in.bode.JMic.Testumgebung.BlockFeeder;
import de.tum.in.bode.JMic.Testumgebung.BlockTester;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Test-Block für die Zusammenschaltung von zwei ALUSchiebeEinheiten zum RAM-Schieber und zum Q-Schieber. Testet, ob
 * ALU-Schieber korrekt verschaltet sind.
 */
public class ALUSchiebeTest extends HBlock {
    // ---------------- Dateneingänge --------------------------------------------
    /**
     * Die entsprechenden Feeder
     */
    private BlockFeeder RAMschiebFeeder, QschiebFeeder, randFeeder;

    // ---------------Enitäten der Testumgebung ---------------------------
    /**
     * Die tatsächlichen Schaltbausteine RAM- und Q-Schieber
     */
    private ALUSchiebeeinheit RAMschieber, Qschieber;

    /**
     * Randlogik des ALU-Schiebers
     */
    private Am2904Schiebesteuerung randlogik;

    /**
     * Schieberausgänge
     */
    private BlockTester RAMschieberTester, QschieberTester, randTester;
    // ---------------- Dateneingänge --------------------------------------------
    private boolean[] schieberData = { true, true, true, false, true, false, true, false, true, false, true, false,
            true, false, true, false, true, true };

    /**
     * Both arrays hold one value per feeder output. schieberData has 18 values and is shared by
     * the RAM and Q feeders. randData has 10 values: outputs 0–4 drive shift-control inputs 0–4,
     * and outputs 5–9 drive its inputs 9–13.
     */
    private boolean[] randData = { false, false, false, true, true, false, false, false, false, false };

    /**
     * Standardkonstruktor.
     */
    public ALUSchiebeTest() {
        super(0, 0);
        // Testreihe aufbauen
        neuerUnterblock(RAMschiebFeeder = new BlockFeeder(18, schieberData, "RAMSchieber"));
        // The Q feeder gets the same pattern as the RAM feeder, so both shift units see identical
        // data and differ only in the control lines they get from the shift control.
        neuerUnterblock(QschiebFeeder = new BlockFeeder(18, schieberData, "QSchieber"));
        neuerUnterblock(randFeeder = new BlockFeeder(10, randData, "RandSteuer"));
        neuerUnterblock(RAMschieber = new ALUSchiebeeinheit());
        neuerUnterblock(Qschieber = new ALUSchiebeeinheit());
        neuerUnterblock(randlogik = new Am2904Schiebesteuerung());
        // Each data tester is 16 wide, matching the 16 data outputs (2–17) of one shift unit;
        // randTester takes the two shift-control outputs.
        neuerUnterblock(RAMschieberTester = new BlockTester(16, "ALUSchieber"));
        neuerUnterblock(QschieberTester = new BlockTester(16, "ALUSchieber"));
        neuerUnterblock(randTester = new BlockTester(2, "RandSteuer"));

        // Verdrahtung
        verbindeUnterbloecke(RAMschiebFeeder, 0, RAMschieber, 0);
        // Shift-unit inputs 0–1 come from the feeder and 2–3 from the shift control. Inputs 4–19
        // carry the 16 data bits from feeder outputs 2–17, so feeder output 5, for example, lands
        // on input 7.
        verbindeUnterbloecke(RAMschiebFeeder, 1, RAMschieber, 1);
        verbindeUnterbloecke(randlogik, 0, RAMschieber, 2);
        verbindeUnterbloecke(randlogik, 1, RAMschieber, 3);
        for (int i = 0; i < 16; i++) {
            verbindeUnterbloecke(RAMschiebFeeder, 2 + i, RAMschieber, 4 + i);
        }
        verbindeUnterbloecke(QschiebFeeder, 0, Qschieber, 0);
        verbindeUnterbloecke(QschiebFeeder, 1, Qschieber, 1);
        verbindeUnterbloecke(randlogik, 2, Qschieber, 2);
        verbindeUnterbloecke(randlogik, 3, Qschieber, 3);
        for (int i = 0; i < 16; i++) {
            verbindeUnterbloecke(QschiebFeeder, 2 + i, Qschieber, 4 + i);
        }
        // Shift-control inputs 0–4 and 9–13 come from randFeeder. Inputs 5–6 and 7–8 take outputs
        // 0–1 of the RAM and then the Q shift unit, so the control outputs depend on the shifters
        // they also drive.
        verbindeUnterbloecke(randFeeder, 0, randlogik, 0);
        verbindeUnterbloecke(randFeeder, 1, randlogik, 1);
        verbindeUnterbloecke(randFeeder, 2, randlogik, 2);
        verbindeUnterbloecke(randFeeder, 3, randlogik, 3);
        verbindeUnterbloecke(randFeeder, 4, randlogik, 4);
        verbindeUnterbloecke(RAMschieber, 0, randlogik, 5);
        verbindeUnterbloecke(RAMschieber, 1, randlogik, 6);
        verbindeUnterbloecke(Qschieber, 0, randlogik, 7);
        verbindeUnterbloecke(Qschieber, 1, randlogik, 8);
        verbindeUnterbloecke(randFeeder, 5, randlogik, 9);
        verbindeUnterbloecke(randFeeder, 6, randlogik, 10);
        verbindeUnterbloecke(randFeeder, 7, randlogik, 11);
        verbindeUnterbloecke(randFeeder, 8, randlogik, 12);
        verbindeUnterbloecke(randFeeder, 9, randlogik, 13);
        // Shift-unit output i+2 goes to tester input i, for i = 0 to 15.
        for (int i = 0; i < 16; i++) {
            verbindeUnterbloecke(RAMschieber, 2 + i, RAMschieberTester, i);
        }
        for (int i = 0; i < 16; i++) {
            verbindeUnterbloecke(Qschieber, 2 + i, QschieberTester, i);
        }
        // The shift-control outputs are taken in reverse order: output 5 goes to tester input 0
        // and output 4 to tester input 1.
        verbindeUnterbloecke(randlogik, 5, randTester, 0);
        verbindeUnterbloecke(randlogik, 4, randTester, 1);

    }

    // ----------------------------------------------------------------------------
    /** Main-Methode zum Test */
    public static void main(String[] args) {
        ALUSchiebeTest dummyTest;
        dummyTest = new ALUSchiebeTest();
        try {
            // Each pass blocks for one character; character code 27 (ESC) ends the loop, and any
            // other character triggers one simulation step.
            while (new InputStreamReader(System.in).read() != 27) {
                dummyTest.simuliere();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Gesamt.MicSimulator;

/**
 * Testumgebung. Startet den Testcode in der {@link de.tum.in.bode.JMic.Gesamt.MicSimulator} Klasse 
 */
public class MicSimTest {
    
    /** Creates a new instance of MicSimTest */
    public MicSimTest() 
    {
        
    }
    /** 
     * Teste den Micro/MaschinenSimulator - Startet selfTest() des Micro-Simulators.
     */  
    public static void main(String[] args) 
    {
        // All checks run inside selfTest(). This class only builds the simulator and starts it.
        MicSimulator sim = new MicSimulator();
        
        sim.selfTest();


    }
    
}

/*
 * Builds a 16-to-1 multiplexer and sets its 65536 inputs from 16 upward to false and its 16-bit
 * field at input 0 to 0. It then times a loop over all 65536 address values and prints the elapsed
 * seconds.
 */
package de.tum.in.bode.JMic.Testumgebung;

import de.tum.in.bode.JMic.Speicherwerk.IMultiplexer16x1;
import de.tum.in.bode.JMic.Speicherwerk.Multiplexer16x1;

public class Multiplexer16x1test {
    
    /** Creates a new instance of Multiplexer16x1test */
    public Multiplexer16x1test() {
    }
    
    public static void main(String[] args)
    {
        System.out.println("initialisierung..");
        
        IMultiplexer16x1 mux = new Multiplexer16x1();
        
        {
            int iData;
            // Mux initialisieren - disable gesetzt
            for (iData = 0; iData < 65536;iData++)
            {
                mux.setzeEingang(16+iData , false);
            }
            mux.setzeEingang(0,16,0);
            
            System.out.println("starte test.. (bis 0x"+Integer.toHexString(65535)+")");
            long lTime = System.currentTimeMillis();
            for(int iAddr = 0; iAddr < 65536;iAddr++)
            {
                System.out.println("todo");
            }
            lTime = System.currentTimeMillis() - lTime;
            // Integer division truncates, so 1999 ms prints 1.
            System.out.println("test beendet - benoetigte Zeti: "+(lTime/1000));
        }
    }
    
}

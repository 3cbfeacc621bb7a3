/*
 * Runs a fixed list of component tests one after another, printing a header before each, then
 * prints every verdict and the passed share as a percentage. A test that throws counts as failed,
 * with its stack trace on standard output.
 */
package de.tum.in.bode.JMic.Testumgebung.Leitwerk;

import java.util.LinkedList;
import java.util.ListIterator;

/** Testet die Bausteine und gibt den Anteil bestandener Tests aus */
public class TesteAlles
{
  /** Führt alle Tests aus und gibt ihre Ergebnisse aus. */
  public static void main (String[] args)
  {
    LinkedList tests = new LinkedList();
    ListIterator i;
    // Floats make the final division fractional, e.g. 9 passed of 12 gives 75.0% complete.
    float failed;
    float passed;

    
    failed=0;
    passed=0;
    tests.add (new FolgeAdressMuxTest ());
    tests.add (new InkrementerTest ());
    tests.add (new MuBZTest ());
    tests.add (new InstPLATest ());
    tests.add (new Am2910Test ());
    tests.add (new MappingPROMTest ());
    tests.add (new MaBZTest ());
    tests.add (new DMuxTest ());
    tests.add (new MaIRTest ());
    tests.add (new MPSTest ());
    tests.add (new MuInstruktionsregisterTest ());
    tests.add (new LeitwerkTest ());
    i=tests.listIterator(0);
        

    while(i.hasNext())
    {
           
      Test t = (Test) i.next();
      boolean state;
      
      
      System.out.print ("\n*** "+ t.getName() +" ***\n\n");
      // An exception also clears the test's ergebnis field, so printResult() below reports it as
      // FAILED.
      try {state=t.doTests();}
      catch (Exception e){state=t.ergebnis=false;e.printStackTrace(System.out);}
      if(state)
        passed++;
      else
        failed++;
    }

    i=tests.listIterator(0);
    while(i.hasNext())
      {Test t= (Test) i.next();
       t.printResult();}
    System.out.println(passed/(passed+failed)*100+"% complete");
    }
}

package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;

/**
 * This class handles storing store deltas on disk and loading them again.
 * 
 */
public class StoreDeltaManager {
  private static final Logger sLogger = Logger.getLogger(StoreDeltaManager.class);

  private File storeDirectory = null;

  /**
   * Create a new Store Delta Manager
   */
  public StoreDeltaManager() {
    String storeDeltaTarget = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.store.delta", "tmp/deltas");
    storeDirectory = new File(storeDeltaTarget);
    if (!storeDirectory.exists()) {
      if (sLogger.isDebugEnabled()) {
        sLogger.debug("Store Delta directory not yet existent, trying to create " + storeDeltaTarget);
      }
      if (!storeDirectory.mkdirs()) {
        sLogger.error("Could not create Store Delta Directory. Recovery service will not work properly.");
      }
    }
  }

  /**
   * Adds a store delta and serializes it on disk
   * 
   * @param delta delta to save
   */
  public void addStoreDelta(StoreDelta delta) {
    // File name is id plus new time, e.g. "ab_1200.xml"; two deltas for the same id and time
    // overwrite each other.
    File f = new File(storeDirectory, delta.getId() + "_" + delta.getNewTime() + ".xml");
    if (sLogger.isTraceEnabled()) {
      sLogger.trace("Saving delta " + f.getName());
    }
    try {
      // The writer is closed only on success; after a write error the file handle stays open.
      FileWriter w = new FileWriter(f);
      w.write(delta.serialize());
      w.flush();
      w.close();
    } catch (IOException e) {
      sLogger.error("Could not save store delta " + f.getName(), e);
    }
  }

  /**
   * deletes all deltas associated with the given id.
   * 
   * @param id - the id of the knowledge object.
   */
  public void cleanup(final String id) {
    if (storeDirectory == null) {
      sLogger.warn("No delta directory, cannot delete anything");
    } else {
      File[] deltas = storeDirectory.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String fileName) {
          // The id must be followed directly by the last '_', which separates it from the time.
          if (fileName.startsWith(id) && fileName.lastIndexOf('_') == id.length() && fileName.endsWith("xml")) {
            return true;
          } else {
            return false;
          }

        }
      });
      // listFiles returns null if the directory is missing or unreadable.
      if (deltas == null) {
        deltas = new File[0];
      }
      if (sLogger.isDebugEnabled()) {
        sLogger.debug("Deleting " + deltas.length + " deltas for " + id);
      }

      for (File f : deltas) {
        if (sLogger.isTraceEnabled()) {
          sLogger.trace("Deleting " + f.getAbsolutePath());
        }
        if (!f.delete()) {
          sLogger.warn("Could not delete store delta file " + f.getName());
        }
      }
    }
  }

  /**
   * @param id of a given knowledge object
   * @return an array of StoreDeltas representing all deltas for id
   */
  public StoreDelta[] getStoreDeltas(final String id) {
    // Stays null when there is no directory, so callers must check for null as well as for null
    // entries.
    StoreDelta[] storeDeltas = null;

    if (storeDirectory == null) {
      sLogger.warn("No delta directory, cannot delete anything");
    } else {
      File[] deltas = storeDirectory.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String fileName) {
          // As in cleanup, the id must be followed directly by the last '_'.
          if (fileName.startsWith(id) && fileName.lastIndexOf('_') == id.length() && fileName.endsWith("xml")) {
            return true;
          } else {
            return false;
          }

        }
      });

      storeDeltas = new StoreDelta[deltas == null ? 0 : deltas.length];
      XPath xpather = XPathFactory.newInstance().newXPath();
      for (int i = 0; i < storeDeltas.length; i++) {
        long len = deltas[i].length();
        FileReader r;
        try {
          r = new FileReader(deltas[i]);

          // Buffer size uses the byte length as a char count, an upper bound on the characters.
          char[] cbuf = new char[(int) len];
          // Read until the buffer is full or the end of the file is reached.
          int n = 0;
          int c;
          while (n < cbuf.length && (c = r.read(cbuf, n, cbuf.length - n)) > 0) {
            n += c;
          }
          r.close();
          // A delta that fails to load leaves a null entry at its index rather than shrinking the
          // array.
          storeDeltas[i] = new StoreDelta(new String(cbuf, 0, n), xpather);
        } catch (IOException e) {
          sLogger.error("Could not load delta " + deltas[i].getName(), e);
        } catch (XPathExpressionException | InvalidAddressException e) {
          sLogger.error("Could not read store delta " + deltas[i].getName(), e);
        }
      }
    }
    return storeDeltas;
  }
}

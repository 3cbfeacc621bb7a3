package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.IMicSimulator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Klasse zum Speichern bzw. Laden eines Teil oder Gesamtzustandes des JMic
 *
 */
class DateiZugriff {
  /**
   * Block codes for the parser state in laden. 0 means no block is open, so a data line there
   * fails with "noblock"; PART_IGNORE skips the lines of unknown blocks.
   */
  private static final int PART_IGNORE = 1;
  private static final int PART_MPS = 2;
  private static final int PART_HS = 3;
  private static final int PART_REG = 4;
  private static final int PART_BZ = 5;

  protected Projekt projekt;

  /**
   * Liefert eine Hexadezimaldarstellung der Zahl val, mit fuehrenden Nullen auf 'len' Stellen
   * aufgefuellt.
   */
  public static String hexVal(int val, int len) {
    // Pads with leading zeros but never truncates: hexVal(0x1a, 4) gives "001a", while
    // hexVal(0x12345, 4) stays "12345".
    String nv = Integer.toHexString(val);
    if (nv.length() >= len)
      return nv;

    StringBuffer buf = new StringBuffer(len);
    for (int i = nv.length(); i < len; i++) {
      buf.append('0');
    }
    buf.append(nv);
    return buf.toString();
  }

  // f wird fuer die Erzeugung von exceptions und fuer getFileName() gehalten
  private File f = null;

  /**
   * Legt einen neuen DateiZugriff-Handler für das Projekt <code>projekt</code> an
   * 
   * @param projekt
   *          Projekt-Referenz über dessen Zustand der Speicherbestand erfragt werden kann.
   */
  public DateiZugriff(Projekt projekt) {
    this.projekt = projekt;
  }

  /**
   * Lädt den gesammten Status des Projekts aus der Datei <code>datei</code>
   * 
   * @throws IOException
   *           bei Datei-IO Problemen, bzw. ungültigem Datenformat.
   */
  public void laden(File f) throws IOException {
    // Kept so DateiFormatException and getFileName can name the file while it is being loaded.
    this.f = f;
    laden(new java.io.FileInputStream(f));
    this.f = null;
  }

  /**
   * Lädt den gesamten Status des Projekts aus dem Stream in (siehe
   * {@link #laden(java.io.Reader)})
   */
  public void laden(InputStream in) throws IOException {
    laden(new InputStreamReader(in, "UTF-8"));
  }

  /**
   * Lädt den gesamten Status des Projekts aus dem Reader. Wird das Format korrekt erkannt, so wird
   * der Reader anschließend geschlossen.
   *
   * @param reader
   *          Eine Reference auf einen <code>Reader</code> zum einlesen des Projektstatus
   *
   * @throws IOException
   *           bei Datei-IO Problemen, bzw. ungültigem Datenformat.
   */
  public void laden(Reader reader) throws IOException {
    LineNumberReader in;

    // An existing LineNumberReader is reused, so its line count continues instead of restarting.
    if (reader instanceof LineNumberReader) {
      in = (LineNumberReader) reader;
    } else {
      in = new LineNumberReader(reader);
    }

    int part = 0;
    int version = 0;
    int hsstart = -1;
    int hsende = -1;
    int idx = -1;
    int[] hsWerte = null;
    String line;
    Map mps = new HashMap();

    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.length() == 0 || line.startsWith("#")) {
        // Leerzeilen oder Kommentarzeilen ignorieren
      } else if (line.startsWith("version")) {
        // Accepts both "version4", as speichern writes it, and "version 4". Only formats 3 and 4
        // are supported.
        String verstr = line.substring(7).trim();
        try {
          version = Integer.parseInt(verstr);
        } catch (NumberFormatException e) {
          throw new DateiFormatException("version", verstr, projekt, f, in, line);
        }
        if (version < 3 || version > 4) {
          throw new DateiFormatException("version", verstr, projekt, f, in, line);
        }
      } else if (version == 0) {
        // Every content line before the version line is rejected.
        throw new DateiFormatException("noversion", null, projekt, f, in, line);
      } else if (line.endsWith(":")) {
        // idx >= 0 means a main memory range or the register block is still being filled, so a new
        // header is an error there.
        if (idx >= 0) {
          throw new DateiFormatException("blockterm", null, projekt, f, in, line);
        }
        if (line.equals("mikroprogramm:")) {
          part = PART_MPS;
        } else if (line.equals("maschinenprogramm:")) {
          part = PART_HS;
        } else if (line.equals("register:")) {
          part = PART_REG;
          // idx counts registers from 0. The block stays open until 16 (version 3) or 17 (version
          // 4) values have been read.
          idx = 0;
        } else if (line.equals("befehlszaehler:")) {
          part = PART_BZ;
        } else {
          // Unknown block names are accepted and their lines are skipped.
          part = PART_IGNORE;
        }
      } else {
        switch (part) {
          case PART_IGNORE:
            // irgendein weiterer Block
            // die (idx >= 0) Bedingung stellt sicher, dass nicht in mitten
            // eines HS- oder Reg-Blocks gewechselt werden kann
            break;
          // Line layout: a 3-digit hex address, a space, an optional label, then ten " xx" byte
          // fields that fill the last 30 characters. This gives a minimum length of 33.
          case PART_MPS:
            // Mikroinstruktion
            if (line.length() < 33) {
              throw new DateiFormatException("mps", null, projekt, f, in, line);
            }
            try {
              short[] data = new short[10];
              // ds is the index of the first data field. Example: "010 lbl" plus 30 data
              // characters has length 37, so ds = 7 and the label is "lbl". Without a label ds = 3
              // and the label is null.
              int ds = line.length() - 30;
              Integer addr = Integer.valueOf(line.substring(0, 3), 16);
              if (line.charAt(3) != ' ') {
                throw new DateiFormatException("mps", null, projekt, f, in, line);
              }
              String label;
              if (ds < 4) {
                label = null;
              } else {
                label = line.substring(4, ds).trim();
                // Version 3 writes "x-x-x" for a missing label. Underscores that version 3 wrote
                // in place of spaces are not turned back.
                if (version == 3 && label.equals("x-x-x"))
                  label = null;
              }
              for (int i = 0; i < 10; i++) {
                if (line.charAt(ds + 3 * i) != ' ') {
                  throw new DateiFormatException("mps", null, projekt, f, in, line);
                }
                data[i] = Short.parseShort(line.substring(ds + 3 * i + 1, ds + 3 * i + 3), 16);
              }
              ExtUInst ui = new ExtUInst(data, label, false);
              // A repeated address replaces the earlier entry. Entries are only applied after the
              // whole file has been read.
              mps.put(addr, ui);
            } catch (NumberFormatException e) {
              throw new DateiFormatException("mps", null, projekt, f, in, line);
            }
            break;
          case PART_HS:
            try {
              // A '-' at index 4 opens a range "ssss-eeee". A new range is refused while the
              // previous one is still incomplete.
              if (line.indexOf('-') == 4) {
                if (hsWerte != null) {
                  throw new DateiFormatException("hs", null, projekt, f, in, line);
                }
                hsstart = Integer.parseInt(line.substring(0, 4), 16);
                hsende = Integer.parseInt(line.substring(5), 16);
                if (hsstart > hsende || hsstart < 0) {
                  throw new DateiFormatException("hs", null, projekt, f, in, line);
                }
                // The range must lie within main memory.
                if (hsende >= projekt.getSim().liesHsGroesse()) {
                  throw new DateiFormatException("hsovr", null, projekt, f, in, line);
                }
                hsWerte = new int[hsende - hsstart + 1];
                idx = 0;
              } else {
                if (hsWerte == null) {
                  throw new DateiFormatException("hsrange", null, projekt, f, in, line);
                }
                int count;
                int val;
                // "cccc*vvvv" repeats the value vvvv cccc times. A count of 0 writes nothing.
                if (line.indexOf('*') == 4) {
                  count = Integer.parseInt(line.substring(0, 4), 16);
                  val = Integer.parseInt(line.substring(5), 16);
                } else {
                  count = 1;
                  val = Integer.parseInt(line, 16);
                }
                if (val < 0 || val > 0xFFFF) {
                  throw new DateiFormatException("hs", null, projekt, f, in, line);
                }
                while (count-- > 0) {
                  // Once the range has been stored below, any repetitions left over run past its
                  // end.
                  if (hsWerte == null) {
                    throw new DateiFormatException("hsoutofrange", null, projekt, f, in, line);
                  }
                  hsWerte[idx++] = val;
                  // The whole range is stored in one setzeHSBlock call once its last word is
                  // filled.
                  if (idx == hsWerte.length) {
                    projekt.getSim().setzeHSBlock(hsstart, hsWerte);
                    hsstart = hsende = idx = -1;
                    hsWerte = null;
                  }
                }
              }
            } catch (NumberFormatException e) {
              throw new DateiFormatException("hs", null, projekt, f, in, line);
            }
            break;
          case PART_REG:
            try {
              int reg = Integer.parseInt(line, 16);
              // Register values are passed on without a range check.
              projekt.getSim().setzeRegister(idx++, reg);
              if ((version == 3 && idx == 16) || (version == 4 && idx == 17)) {
                idx = -1;
                // Resetting part makes any further data line without a new header fail with
                // "noblock".
                part = 0;
              }
            } catch (NumberFormatException e) {
              throw new DateiFormatException("reg", Integer.toString(idx), projekt, f, in, line);
            }
            break;
          case PART_BZ:
            try {
              // Only the length tells the counters apart: 4 hex digits set the MBZ, 3 set the UBZ.
              if (line.length() == 4) {
                projekt.getSim().setzeMBZ(Integer.parseInt(line, 16));
              } else if (line.length() == 3) {
                projekt.getSim().setzeUBZ(Integer.parseInt(line, 16));
              } else {
                throw new DateiFormatException("bz", null, projekt, f, in, line);
              }
            } catch (NumberFormatException e) {
              throw new DateiFormatException("bz", null, projekt, f, in, line);
            }
            break;
          default:
            throw new DateiFormatException("noblock", null, projekt, f, in, line);
        }
      }
    }

    // update the MPS model as a whole
    if (!mps.isEmpty()) {
      // The microprogram is replaced in one call. Without mikroprogramm lines the current one is
      // kept. This runs before the premeof check, and memory blocks are already written by then,
      // so a truncated file still changes the state.
      projekt.mpsAendern(mps);
    }
    // sicherstellen das Ende des HS- bzw. Register-Blockes erreicht wurde
    if (idx >= 0) {
      throw new DateiFormatException("premeof", null, projekt, f, null, null);
    }
    // Reached only when the whole file has parsed. Closing the reader also closes the underlying
    // stream.
    reader.close();
    // signal that all values of the model changed
    projekt.fireAllChanges();
    // bei gesetztem Mikrobefehlszaehler die aktuelle Mikroinstruktion neu setzen
    IMicSimulator mic = projekt.getSim();
    // With a nonzero UBZ, the MIR is reloaded from the loaded microprogram at the current address.
    if (mic.liesUBZ() > 0) {
      mic.setzeUInstruktion(projekt.liesUPS(projekt.currInstr.getValue()));
      projekt.fireMicChange(new MirChangeEvent(projekt));
    }
  }

  /**
   * Speichert den gesamten Zustand des Simulationsspeichers in der Datei <code>datei</code>.
   *
   * @throws IOException
   *           bei Schreibzugriff-Problemen.
   * @see #speichern(OutputStream, int)
   * @see #speichern(PrintWriter, int)
   */
  public void speichern(File f, int version) throws IOException {
    this.f = f;
    speichern(new java.io.FileOutputStream(f), version);
    this.f = null;
  }

  /**
   * Speichert den gesamten Zustand der aktuellen Simulation in den Stream out (siehe
   * {@link #speichern(java.io.PrintWriter, int)})
   */
  public void speichern(OutputStream out, int version) throws IOException {
    speichern(new PrintWriter(new OutputStreamWriter(out, "UTF-8")), version);
  }

  /**
   * Speichert den gesamten Zustand der aktuellen Simulation in den Stream out ohne Berücksichtigung
   * eines Dateinamens.
   *
   * @throws IOException
   *           bei Schreibzugriff-Problemen.
   * @see #speichern(File, int)
   * @see #speichern(OutputStream, int)
   */
  public void speichern(PrintWriter out, int version) throws IOException {
    // Only formats 3 and 4 are written, matching what laden accepts.
    if (version < 3 || version > 4)
      throw new IllegalArgumentException("version" + version);

    int addr;
    ExtUInst ui;
    short[] werte;

    // There is no space after "version"; laden accepts this.
    out.println("version" + version);

    // Mikroprogrammspeicher ausgeben
    out.println("mikroprogramm:");
    Map mps = projekt.getMpsInhalt();
    if (!(mps instanceof SortedMap)) {
      // Sorting by address fixes the line order. The keys must be mutually comparable Numbers.
      mps = new TreeMap(mps);
    }

    for (Iterator iter = mps.entrySet().iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry) iter.next();
      addr = ((Number) entry.getKey()).intValue();
      ui = (ExtUInst) entry.getValue();
      String lbl = ui.getLabel();
      if (lbl == null) {
        // Version 3 uses "x-x-x" for a missing label and replaces spaces with underscores. Version
        // 4 writes labels unchanged, and laden reads them back as the text between the address and
        // the 30 data characters.
        if (version == 3)
          lbl = " x-x-x";
        else
          lbl = "";
      } else {
        if (version == 3)
          lbl = " " + lbl.replace(' ', '_');
        else
          lbl = " " + lbl;
      }
      werte = ui.lies();
      out.print(hexVal(addr, 3) + lbl);

      for (int di = 0; di < werte.length; di++) {
        out.print(' ' + hexVal(werte[di], 2));
      }
      out.println();
    }
    // Hauptspeicher
    int i;
    int hsSize = projekt.getSim().liesHsGroesse();
    int[] hs = projekt.getSim().liesHSBlock(0, hsSize);
    // das Ende des nicht genullten Speicherbereichs suchen
    for (i = hsSize - 1; i >= 0; i--) {
      if (hs[i] != 0)
        break;
    }
    // Version 4 omits this section when memory is all zero. Version 3 always writes it.
    if (i >= 0 || version == 3) {
      out.println("maschinenprogramm:");
      int hsEnde;
      // Version 3 writes up to 256 words past the last nonzero one: a last nonzero word at 0x10
      // gives 0000-0110, and all-zero memory gives 0000-00ff. Version 4 always covers the full
      // memory.
      if (version == 3)
        hsEnde = Math.min(i + 256, hsSize - 1);
      else
        hsEnde = hsSize - 1;
      out.println("0000-" + hexVal(hsEnde, 4));
      for (i = 0; i <= hsEnde; i++) {
        if (version > 3) {
          int j;
          for (j = i + 1; j <= hsEnde; j++) {
            if (hs[j] != hs[i])
              break;
          }
          // The count is capped at 0xFFFF so it fits the four digits laden reads before '*'.
          if (j - i >= 0xFFFF)
            j = i + 0xFFFF;
          // Runs of 16 or more equal words become "cccc*vvvv"; for example, 0x20 zeros give
          // "0020*0000". Setting i = j - 1 lets the loop increment land on the first differing
          // word.
          if (j - i >= 16) {
            out.print(hexVal(j - i, 4) + "*");
            i = j - 1;
          }
        }
        out.println(hexVal(hs[i], 4));
      }
    }
    // Register
    out.println("register:");
    // Registers 0 to 15 exist in both versions. Version 4 adds register 16 and the befehlszaehler
    // block.
    for (i = 0; i < 16; i++) {
      out.println(hexVal(projekt.getSim().liesRegister(i), 4));
    }
    if (version == 3) {
      // Closing the writer also closes the stream passed in.
      out.close();
      if (out.checkError())
        throw new IOException("Schreibfehler");
      return;
    }

    out.println(hexVal(projekt.getSim().liesRegister(16), 4));
    out.println("befehlszaehler:");
    out.println(hexVal(projekt.getSim().liesMBZ(), 4));
    // MBZ is written with 4 digits and UBZ with 3, the lengths laden uses to tell them apart.
    out.println(hexVal(projekt.getSim().liesUBZ(), 3));
    out.close();
    if (out.checkError())
      throw new IOException("Schreibfehler");
  }

  /**
   * Liefert den Namen der Datei, die gerade geladen bzw. gespeichert wird, sonst einen leeren
   * String.
   */
  public String getFileName() {
    // Non-empty only while laden(File) or speichern(File) is running.
    if (f != null)
      return f.getName();
    else
      return "";
  }
}

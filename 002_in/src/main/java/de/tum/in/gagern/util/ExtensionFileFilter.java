package de.tum.in.gagern.util;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

/** Ein FileFilter, welcher anhand der Erweiterung des
    Dateinamens entscheidet, ob eine Datei angezeigt werden soll
    oder nicht. Verzeichnisse werden immer angezeigt.
    
    Ein kurzes Beispiel, wie dieser Filter verwendet werden kann:
    <pre>
    fc.addChoosableFileFilter (new ExtensionFileFilter ("jmi", "JMicroInterface-Dateien"));
    </pre>
 */
public class ExtensionFileFilter
  extends FileFilter
{

  Collection ext;
  String descr;

  /** Erzeugt einen FileFilter, der alle Dateien, deren Name
      auf eine der übergebenen Erweiterungen endet, akzeptiert.
      @param extensions Die Erweiterungen auf welche ein Dateiname passen soll
      @param description Die Beschreibung des Filters oder null
   */
  public ExtensionFileFilter (Collection extensions, String description)
  {
    // Null is rejected here so accept and getDescription can iterate ext without checks. The
    // entries are compared with equals against a lower-cased extension, so only lower-case String
    // entries can match.
    if (extensions == null)
      throw new NullPointerException ();
    ext = extensions;
    descr = description;
  }

  public ExtensionFileFilter (String extension, String description)
  {
    this (Collections.singleton (extension), description);
  }

  public ExtensionFileFilter (String[] extensions, String description)
  {
    this (Arrays.asList (extensions), description);
  }

  public boolean accept (File f)
  {
    if (f.isDirectory ())
      return true;
    String n = f.getName ();
    int p = n.lastIndexOf ('.');
    // p <= 0 covers names without a dot or with only a leading dot, such as ".jmi". p at the last
    // index covers names ending in a dot. Both count as having no extension.
    if (p <= 0 || p >= n.length () - 1)
      return false;
    // Lower-cased so that "A.JMI" matches the entry "jmi".
    String ex = n.substring (p + 1).toLowerCase ();
    for (Iterator i = ext.iterator (); i.hasNext (); )
      if (ex.equals (i.next ()))
        return true;
    return false;
  }

  public String getDescription ()
  {
    // E.g. the entries {"jmi"} with description "X" give "X (*.jmi)". Without a description only
    // "*.jmi" is returned.
    StringBuffer buf = new StringBuffer ();
    for (Iterator i = ext.iterator (); i.hasNext (); )
      {
        String ex = (String) i.next ();
        if (buf.length () != 0)
          buf.append (", ");
        buf.append ("*.").append (ex);
      }
    if (descr != null)
      return descr + " (" + buf + ")";
    else
      return buf.toString ();
  }

  /** Hängt die erste der Erweiterungen an, falls der Dateiname
      noch keine Erweiterung besitzt.
      @param f Die Datei, die zugelassen werden würde
      @return f selbst, oder f mit angehängter erster Erweiterung
   */
  public File withExt (File f)
  {
    if (f.isDirectory ())
      return f;
    String n = f.getName ();
    int p = n.lastIndexOf ('.');
    // Uses the same no-extension test as accept. A name with any other extension is returned
    // unchanged, even if accept would reject it. An empty ext makes iterator().next() throw
    // NoSuchElementException.
    if (p <= 0 || p >= n.length () - 1)
      return new File (f.getParentFile (), n + '.'
                       + ((Collection) ext).iterator ().next ());
    else
      return f;
  }

}

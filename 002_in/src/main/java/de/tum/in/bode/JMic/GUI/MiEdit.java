/*
 * Builds the editor for one 80-bit microinstruction held in miref. Bit ranges are grouped into
 * titled GridBagLayout panels. Each Komponente call turns a bit range von..bis into an optional
 * label and an input component: a bit switch, negated bit switch, combo box or number field. Each
 * input works through a UInstManip over its range unless another manipulator is passed in.
 * Positions come as compact code strings decoded by gbc. A MiControl across the bottom shows and
 * toggles the raw bits of the same miref.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Mit dieser View können die Daten zum aktuell editierten Mikrobefehl 
 * eingegeben werden.
 */
class MiEdit extends AbstractView {
  // Hier wird der aktuelle MI gespeichert
  protected UInstRef miref;
  
  // Die verschiedenen Komponentenarten:
  protected final static int KOMPONENTE_BIT = 1; // interne Darstellung als Bit
  protected final static int KOMPONENTE_NEGBIT = 2; // interne Darstellung als negiertes Bit
  protected final static int KOMPONENTE_COMBO = 3; // interne Darstellung als Combobox
  protected final static int KOMPONENTE_ZAHL = 4; // interne Darstellung als ZahlenFeld
  protected final static int KOMPONENTE_REGNUM = 5; // interne Darstellung als Mikroregister
  
  
  /**
   * @param projekt das aktuell bearbeitete Projekt
   * @param miref der aktuell bearbeitete Mikrobefehl
   */
  public MiEdit(Projekt projekt, UInstRef miref) {
    // Without explicit labels, the project's labels are used.
    this(projekt, miref, projekt.getLabels());
  }
  
  public MiEdit(Projekt projekt, UInstRef miref, WerteBezeichnungen labels) {
    super(projekt);
    this.miref = miref;

    // Has no title; it only gets the etched border set at the end of the constructor.
    JPanel irld_mwe = new JPanel(); // als Container für IRLD und MWE
    JPanel bz = createPanel("bz");
    JPanel am2910 = createPanel("am2910");
    JPanel am2904 = createPanel("am2904");
    JPanel am2901 = createPanel("am2901");
    JPanel konst = createPanel("konst");
    JPanel intr = createPanel("intr");

    this.setLayout(new GridBagLayout());
    irld_mwe.setLayout(new GridBagLayout());

    // Example: "01---5b3355" gives gridx 0 and gridy 1, default width, height and weight ('-'),
    // anchor CENTER, fill BOTH, and insets of 3 left, 3 right, 5 top and 5 bottom.
    this.add(intr, gbc("01---5b3355"));
    this.add(konst, gbc("02---5b3355"));
    // "1132" places this panel at column 1, row 1, spanning 3 columns and 2 rows.
    this.add(am2901, gbc("1132-5b3355"));
    this.add(am2904, gbc("034--5b3355"));
    this.add(am2910, gbc("042--5b3355"));
    this.add(bz, gbc("24---5b3355"));
    this.add(irld_mwe, gbc("34---5b3355"));
    // Row 5 across 4 columns, with no weight and no fill ('-'), so the bit strip keeps its
    // preferred size.
    this.add(new MiControl(miref, projekt), gbc("054--5-3355"));
    
    // With labelpos null, no label is added for this bit.
    Komponente(intr, 79, "00---4v", null, KOMPONENTE_NEGBIT);
    Komponente(intr, 75, 78, "10--b5h", null, KOMPONENTE_COMBO);
    
    Komponente(konst, 74, "00---4", null, KOMPONENTE_NEGBIT);
    // A 16-bit number field over bits 58..73; number fields get no value descriptions.
    Komponente(konst, 58, 73, "10--b5b", null, KOMPONENTE_ZAHL);
    
    Komponente(am2901, 55, 57, "10--b5h", "00---6h13", KOMPONENTE_COMBO);
    Komponente(am2901, 52, 54, "11--b5h", "01---6h13", KOMPONENTE_COMBO);
    Komponente(am2901, 49, 51, "12--b5h", "02---6h13", KOMPONENTE_COMBO);
    
    // The label is added by hand so its text can cover 44-48, while the register field covers only
    // 45..48 and bit 44 has its own switch.
    am2901.add(new JLabel(projekt.getString("mir/label/ra") + " [44-48]", SwingConstants.RIGHT), gbc("20---6ha3"));
    Komponente(am2901, 45, 48, "30---5b", null, KOMPONENTE_REGNUM);
    Komponente(am2901, 44, "40---4b", null, KOMPONENTE_BIT);
    am2901.add(new JLabel(projekt.getString("mir/label/rb") + " [39-43]", SwingConstants.RIGHT), gbc("21---6ha3"));
    Komponente(am2901, 40, 43, "31---5b", null, KOMPONENTE_REGNUM);
    Komponente(am2901, 39, "41---4b", null, KOMPONENTE_BIT);
      
    am2901.add(new JLabel(projekt.getString("mir/label/ymux") + " [37-38]", 
                          SwingConstants.RIGHT), gbc("22---6ha3"));
    // The two ymux bits are separate negated switches under the common label added just above.
    Komponente(am2901, 37, "32---5b", null, KOMPONENTE_NEGBIT);
    Komponente(am2901, 38, "42---4b", null, KOMPONENTE_NEGBIT);

    Komponente(am2904, 35, 36, "10--b4h", "00--b6h13", KOMPONENTE_COMBO);
    // Bits 31..35 are edited through a ShiftManip instead of a UInstManip; the label text is given
    // explicitly.
    Komponente(am2904, projekt.getString("mif/31/short") + " [31-34, 50]",
               new ResWerteBezeichnungen(projekt.res, "mif/31/"), 
               new ShiftManip(projekt, miref), 31, 35, "11--b4h", "01--b6h13", KOMPONENTE_COMBO);
    Komponente(am2904, 30, "30--b4h", "20--b6ha3", KOMPONENTE_NEGBIT);
    Komponente(am2904, 29, "31--b4h", "21--b6ha3", KOMPONENTE_NEGBIT);
    Komponente(am2904, 27, 28, "50--b4h", "40--b6ha3", KOMPONENTE_COMBO);
    Komponente(am2904, 23, 26, "51--b4h", "41--b6ha3", KOMPONENTE_COMBO);
    // The same bits 23..28 as the two combos above, shown once more as one number spanning 2
    // columns and with no label.
    Komponente(am2904, 23, 28, "60-2-4-", null, KOMPONENTE_ZAHL);

    Komponente(am2910, 22, "10--b4h0a", "00--b6h13", KOMPONENTE_NEGBIT);
    // Bits 18..21 use a SequencerWerteAuswahl added directly, outside Komponente.
    am2910.add(new SequencerWerteAuswahl(new UInstManip(projekt, miref, 18, 21), 
                                         4, new ResWerteBezeichnungen(projekt.res, "mif/18/")),
               gbc("20--b6h"));
    // Bits 6..17, 12 of them, form a combo whose entries come from the labels passed to the
    // constructor.
    Komponente(am2910, null, labels, null, 6, 17, "21--b6h", null, KOMPONENTE_COMBO);
    
    Komponente(bz, 5, "10--b4h", "00--b6h13", KOMPONENTE_NEGBIT);
    Komponente(bz, 4, "11--b4h", "01--b6h13", KOMPONENTE_NEGBIT);
    Komponente(bz, 3, "30--b4h", "20--b6ha3", KOMPONENTE_NEGBIT);
    Komponente(bz, 2, "31--b4h", "21--b6ha3", KOMPONENTE_NEGBIT);
    
    Komponente(irld_mwe, 1, "10--v4h", "00--v6h13", KOMPONENTE_NEGBIT);
    Komponente(irld_mwe, 0, "11--v4h", "01--v6h13", KOMPONENTE_NEGBIT);

    irld_mwe.setBorder(BorderFactory.createEtchedBorder());
  }
  
  /**
   * Single-bit case: the range von..bis collapses to bit..bit.
   */
  protected void Komponente(Container cont, int bit, String pos, String labelpos, int typ) {
    Komponente(cont, bit, bit, pos, labelpos, typ);
  }
  
  protected void Komponente(Container cont, int von, int bis, 
                            String pos, String labelpos, int typ) {
    Komponente(cont, null, null, null, von, bis, pos, labelpos, typ);
  }
  
  // Fügt eine Komponente für das Update des Bitfeldes ein
  // Wenn pos = null, wird keine Eingabekomponente eingesetzt
  // Wenn labelpos = null, wird überhaupt kein Label eingesetzt
  protected void Komponente(Container cont, String label, 
                            WerteBezeichnungen werte, UInstManip manip,
                            int von, int bis, String pos, String labelpos, 
                            int typ) {
    // When labelpos is null, no label is added even if a label text was given.
    if (labelpos != null)
      // Wenn eine Bezeichnung gesetzt ist, nehme diese als Label,
      // ansonsten konstruiere ein Label aus dem gegebenen Bitbereich
      cont.add(label == null ? labelFor(von, bis) :
                               new JLabel(label, SwingConstants.RIGHT), 
               gbc(labelpos));
    if (pos == null) return; 
    
    // Analog muss ggf. eine Werte-Beschreibung bzw. ein Manipulator konstruiert
    // und ein geeignetes Editeinschub dafür verwendet werden
    if (manip == null) manip = new UInstManip(projekt, miref, von, bis);
    // Unless given, value descriptions come from resources under "mif/<von>/"; number fields get
    // none.
    if (((typ != KOMPONENTE_ZAHL)) && (werte == null))
      werte = new ResWerteBezeichnungen(projekt.res, "mif/" + von + "/");
    
    Component comp;
    // Je nach Komponententyp muss eine andere Instanz erzeugt werden
    switch (typ) {
      case KOMPONENTE_BIT: comp = new BitSwitch(manip, werte, false);
      break;
      case KOMPONENTE_NEGBIT: comp = new BitSwitch(manip, werte, true);
      break;
      // The width is the bit count, e.g. 75..78 gives 4.
      case KOMPONENTE_COMBO: comp = new WerteAuswahl(manip, bis-von+1, werte);
      break;
      case KOMPONENTE_REGNUM: comp = new ZahlFeld(manip, bis-von+1, 2);
      break;
      case KOMPONENTE_ZAHL: comp = new ZahlFeld(manip, bis-von+1);
      break;
      default: throw new IllegalArgumentException("unerlaubter Typ");
    }
    
    // An der richtigen Stelle einfügen
    cont.add(comp, gbc(pos));
  }

  // Konstruiert Grid-Bag-Constraints aus dem übergebenen Code
  // und liefert das Ergebnis
  GridBagConstraints gbc(String cs) {
    // Each character position sets one field: 0 gridx, 1 gridy, 2 and 3 gridwidth and gridheight
    // (a digit or '*' for REMAINDER), 4 weight (h, b or v), 5 anchor as a keypad digit (1
    // bottom-left to 9 top-right), 6 fill (b, v or h), and 7 to 10 the left, right, top and bottom
    // insets. Any other character, such as '-', keeps the default, and a shorter string leaves the
    // remaining fields at their defaults.
    GridBagConstraints gbco = new GridBagConstraints();
    // c starts at -1 and is incremented before each read, so each step can stop as soon as the
    // string ends.
    int c = -1;
    int i;
    
    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    // getNumericValue returns -1 for '-', which leaves the field unchanged; letters count as
    // values from 10, e.g. 'a' is 10.
    if (i>=0) gbco.gridx = i;
    
    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    if (i>=0) gbco.gridy = i;
    
    c++; if (c == cs.length()) return gbco;
    if (cs.charAt(c) == '*')
      gbco.gridwidth = GridBagConstraints.REMAINDER;
    else {
      i = Character.getNumericValue(cs.charAt(c));
      // A width of 0 is ignored, so the default of 1 stays.
      if (i>0) gbco.gridwidth = i;
    }
    
    c++; if (c == cs.length()) return gbco;
    if (cs.charAt(c) == '*')
      gbco.gridheight = GridBagConstraints.REMAINDER;
    else {
      i = Character.getNumericValue(cs.charAt(c));
      if (i>0) gbco.gridheight = i;
    }
    
    c++; if (c == cs.length()) return gbco;
    switch(cs.charAt(c)) {
      case 'h':
        gbco.weightx = 1;
        break;
      case 'b':
        gbco.weightx = 1;
        gbco.weighty = 1;
        break;
      case 'v':
        gbco.weighty = 1;
        break;
    }
        
    c++; if (c == cs.length()) return gbco;
    switch(cs.charAt(c)) {
      case '1': gbco.anchor = GridBagConstraints.SOUTHWEST;
        break;
      case '2': gbco.anchor = GridBagConstraints.SOUTH;
        break;
      case '3': gbco.anchor = GridBagConstraints.SOUTHEAST;
        break;
      case '4': gbco.anchor = GridBagConstraints.WEST;
        break;
      case '5': gbco.anchor = GridBagConstraints.CENTER;
        break;
      case '6': gbco.anchor = GridBagConstraints.EAST;
        break;
      case '7': gbco.anchor = GridBagConstraints.NORTHWEST;
        break;
      case '8': gbco.anchor = GridBagConstraints.NORTH;
        break;
      case '9': gbco.anchor = GridBagConstraints.NORTHEAST;
        break;
    }

    c++; if (c == cs.length()) return gbco;
    switch(cs.charAt(c)) {
      case 'b':
        gbco.fill = GridBagConstraints.BOTH;
        break;
      case 'v':
        gbco.fill = GridBagConstraints.VERTICAL;
        break;
      case 'h':
        gbco.fill = GridBagConstraints.HORIZONTAL;
        break;
    }
        
    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    // Letters work here too: "6ha3" gives anchor EAST, fill HORIZONTAL, left inset 10 ('a') and
    // right inset 3.
    if (i > 0) gbco.insets.left = i;

    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    if (i > 0) gbco.insets.right = i;
        
    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    if (i > 0) gbco.insets.top = i;

    c++; if (c == cs.length()) return gbco;
    i = Character.getNumericValue(cs.charAt(c));
    if (i > 0) gbco.insets.bottom = i;

    return gbco;
  } 
  
  // Erzeugt aus einem Bitbereich ein Label
  JLabel labelFor(int von, int bis) {
    // Example: von 75 and bis 78 give "<short text> [75-78]", and a single bit 79 gives "[79]";
    // the text is looked up under the key for von.
    String str = projekt.getString("mif/" + von + "/short") + " [" +von;
    if (von != bis)
      str += "-"+bis;
    return new JLabel(str+']', SwingConstants.RIGHT); 
  }
  
  JPanel createPanel(String key) {
    // Prefixes the key with "mir/title/" and replaces the panel's layout with a GridBagLayout for
    // the gbc codes.
    JPanel jp = super.createPanel("mir/title/" + key);
    jp.setLayout(new GridBagLayout());
    return jp;
  }
}

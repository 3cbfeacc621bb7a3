package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.UInstruktion;

import java.util.StringTokenizer;

/**
 * Klasse zum internen Speichern von Mikroinstruktionen, um zusätzliche Information mit einer
 * Mikroinstruktion zu halten, wie z.B. einen String Label, welcher von der GUI erstellt wurde (z.B.
 * für CALL Mikrobefehle).
 */
public class ExtUInst extends UInstruktion {
  /* default */String label = null;

  /**
   * The breakpoint state travels with the instruction: clone keeps it and equals compares it.
   */
  boolean breakpoint = false;

  /**
   * Konstruiert einen NOP Mikrobefehl ohne Label.
   */
  public ExtUInst() {}

  /**
   * Konstruiert eine Mikroinstruktion ohne Label aus der Instruktion ui.
   */
  public ExtUInst(UInstruktion ui) {
    super(ui.lies());
  }

  /**
   * Konstruiert eine Mikroinstruktion aus <code>data</code> ohne Label Information.
   *
   * @param data
   *          Ein Array von 10 short Werten, welche die UInst data enthalten
   */
  public ExtUInst(short[] data) {
    this(data, null);
  }

  /**
   * Konstruiert eine ExtUInst aus <code>data</code> mit der Label Information <code>label</code>
   * und ohne Breakpoint.
   */
  public ExtUInst(short[] data, String label) {
    this(data, label, false);
  }

  /**
   * Konstruiert eine ExtUInst aus <code>data</code> mit Label und Breakpoint-Status.
   */
  public ExtUInst(short[] data, String lbl, boolean bp) {
    super(data);
    label = lbl;
    breakpoint = bp;
  }

  /**
   * Versucht eine Instruktion aus einem String im bsekannten Textformat zu erstellen.
   *
   * @throws InstructionFormatException
   *           Wenn text nicht das vorgesehene Format aufweist
   */
  /* default */ExtUInst(String text) throws InstructionFormatException {
    // Expected form, as produced by toString(int): "[!]addr [label] b0 ... b9". The first token
    // only marks a breakpoint by a leading '!'; its address is ignored.
    StringTokenizer st = new StringTokenizer(text, " ");
    String label = null;
    boolean brk = false;
    short[] mi = new short[10];

    int numTokens = st.countTokens();
    if (numTokens < 11)
      throw new InstructionFormatException(); // Ueberhaupt genug Teile?

    brk = (st.nextToken().charAt(0) == '!');

    // A twelfth token is taken as the label, so a label containing spaces keeps only its first
    // word. Tokens after the ten bytes are ignored.
    if (numTokens > 11) {
      label = st.nextToken();
      if (label.equals("x-x-x"))
        label = null;

    }
    try {
      for (int i = 0; i < mi.length; i++) {
        // Each byte is hex and must lie in 0 to 255.
        int mipart = Integer.parseInt(st.nextToken(), 16);
        // Wertebereich ok?
        if (mipart < 0 || mipart > 255)
          throw new InstructionFormatException();
        mi[i] = (short) mipart;
      }
    } catch (NumberFormatException ex) {
      throw new InstructionFormatException();
    }

    setze(mi);
    this.label = label;
    breakpoint = brk;
  }

  /**
   * Liefert einen Strings im Format data[0]...data[9] wobei jeder Bytewert in Hexadezimaldarstellung
   * ausgegeben wird, z.B. "09 ff f2 ec ff 20 01 00 08 08". Existiert ein Label, so steht es,
   * gefolgt von einem Leerzeichen, am Anfang des Strings.
   */
  @Override
  public String toString() {
    // A capacity of 30 fits ten two-digit bytes and their separators.
    StringBuffer sb = new StringBuffer(30 + (label == null ? 0 : label.length() + 1));
    if (label != null)
      sb.append(label + " ");

    for (int i = 0; i < daten.length; i++) {
      String hstr = Integer.toString(daten[i], 16);
      // Single-digit bytes are padded to two hex digits.
      sb.append(((i > 0) ? " " : "") + ((hstr.length() < 2) ? ("0" + hstr) : hstr));
    }

    return new String(sb);
  }

  /**
   * Liefert ein Stringobjekt mit der Adresse dieser Instruktion im Hexadezimalsystem, <i>toString()
   * </i> und label (falls vorhanden). Ein gesetzter Breakpoint wird mit "!" vorangestellt.
   * 
   * @see #toString()
   */
  public String toString(int address) {
    String addrstr = Integer.toString(address, 16);
    StringBuffer pad = new StringBuffer();
    // The address is padded to three hex digits, e.g. 0x1f gives "01f". Longer addresses are not
    // cut.
    for (int i = 0; i < (3 - addrstr.length()); i++) {
      pad.append('0');
    }
    return (istBreakpoint() ? "!" : "") + pad + addrstr + " " + toString();
  }

  /**
   * Liefert eine Kopie dieser ExtUinst. Labels werden nicht geklont. Allerdings ist es irrelevant,
   * da sie immutable sind.
   */
  @Override
  public Object clone() {
    return new ExtUInst(lies(), label, breakpoint);
  }

  /**
   * Testet ein anderes Objekt auf Gleichheit mit diesen UInst. Ist das Objekt eine ExtUInst, so
   * werden auch die Labelstrings und der Breakpoint-Status verglichen, sonst entscheidet
   * UInstruktion.equals.
   * 
   * @see de.tum.in.bode.JMic.Gesamt.UInstruktion#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExtUInst))
      return super.equals(o);

    ExtUInst other = (ExtUInst) o;
    // Labels are compared null-safely; two null labels count as equal.
    return super.equals(other) && this.breakpoint == other.breakpoint
        && ((this.label == null && other.label == null)
            || (this.label != null && this.label.equals(other.label)));
  }

  /**
   * Liefert das Label für diese ExtUInst oder null, falls keines existiert
   */
  public String getLabel() {
    return label;
  }

  public void setLabel(String newLabel) {
    label = newLabel;
  }

  /**
   * Liefert den Status des Breakpoints.
   */
  public boolean istBreakpoint() {
    return breakpoint;
  }

  public void setzeBreakpoint(boolean b) {
    breakpoint = b;
  }

}

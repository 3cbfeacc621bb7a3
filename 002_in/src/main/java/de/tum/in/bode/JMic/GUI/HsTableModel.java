/*
 * Shows simulator main memory as a Swing table of address, value and mnemonic, reading each cell
 * from the project's simulator when asked. The constructor registers the model as a listener.
 * Memory change events become row or whole-table updates, and microprogram changes a full refresh.
 * Value edits write straight into simulator memory and then fire a one-word memory change event.
 * The value and mnemonic cells of a row share one cached memory read.
 */
package de.tum.in.bode.JMic.GUI;

import javax.swing.table.AbstractTableModel;

/**
 * Klasse des TableModels des Hauptspeichers
 */
class HsTableModel extends AbstractTableModel implements MicChangeListener {

  HsTableModel(Projekt projekt) {
    p = projekt;
    p.addMicListener(this);
    String[] c = { p.getString("hsview/colheads/address"),
                                p.getString("hsview/colheads/value"),
                                p.getString("hsview/colheads/mnemo") };
    colHeads = c;
    mnemos = p.getMnemonics();
  }

  public void handleEvent(HsChangeEvent e) {
    // The one-row cache is cleared first, because the cached word may be among the changed
    // addresses.
    cached = -1;
    if (e.isPartial()) {
      fireTableRowsUpdated(e.getRange().getFirst(), e.getRange().getLast());
    } else fireTableDataChanged();
  }

  public void handleEvent(MpsChangeEvent mpse) {
    fireTableDataChanged();
  }

  Projekt p;

  interface HsColumn {
    static final int COUNT = 3;
    static final int ADDR = 0;
    static final int VAL = 1;
    static final int MNEMO = 2;
  }

  String[] colHeads;
  WerteBezeichnungen mnemos;

  public int getColumnCount() { return HsColumn.COUNT; }
  public int getRowCount() { return p.getSim().liesHsGroesse(); }

  public String getColumnName(int col) { return colHeads[col]; }

  public Class getColumnClass(int col) {
    switch(col) {
      case HsColumn.ADDR:
      case HsColumn.VAL:
        return integerClass==null?(integerClass=classForName("java.lang.Integer"))
                                 :integerClass;

      case HsColumn.MNEMO:
        return stringClass==null?(stringClass=classForName("java.lang.String"))
                                 :stringClass;

      default: return getValueAt(0,col).getClass();
    }
  }

  static Class integerClass, stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public boolean isCellEditable(int row, int col) {
    if (p.isLocked()) return false;
    if (col == HsColumn.VAL) return true;
    return false;
  }

  /**
   * cached is the row whose word is held in cachedValue; -1 means no row is cached.
   */
  int cached = -1, cachedValue;

  public Object getValueAt(int row, int col) {
    switch(col) {
      case HsColumn.ADDR:
        return new Integer(row);

      case HsColumn.VAL:
        if (row != cached) {
          cached = row;
          cachedValue = p.getSim().liesHS(row);
        }
        return new Integer(cachedValue);

      case HsColumn.MNEMO: {
        if (row != cached) {
          cached = row;
          cachedValue = p.getSim().liesHS(row);
        }
        // The mnemonic is looked up by the word's high byte, so 0x0312 gives code 3; a zero high
        // byte or a null name shows an empty cell.
        int mnemoFor = cachedValue >> 8;
        Object retval = mnemoFor==0?""
                          :mnemos.bezeichnung(mnemoFor, false);

        if (retval==null) return "";
        return retval;
      }

      default:
        return null;
    }
  }

  public void setValueAt(Object val, int row, int col) {
    if (col == HsColumn.VAL) {

      // Values above 0xFFFF are clamped. Smaller ones, negative values included, go to setzeHS,
      // which keeps their low 16 bits.
      if (((Integer)val).intValue() > 0xFFFF)
        val = new Integer(0xFFFF);

      // The cache is updated together with the write. The change event that follows clears it,
      // so the next redraw reads memory again.
      p.getSim().setzeHS(row, cachedValue = ((Integer)val).intValue());
      cached = row;
      p.fireMicChange(new HsChangeEvent(p, row, 1));
    }
  }
}

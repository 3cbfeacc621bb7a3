/*
 * Table model for the store view: column 0 yields the row number, and column 1 the project's
 * instruction at that address, read anew on each getValueAt. It listens to the project for store
 * changes and repaints either the given rows or the whole table. It also follows the
 * current-instruction value, repainting the old and new rows and scrolling the new one into view.
 * setScrollPane must be called before that value first changes. setValueAt ignores edits.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.AbstractTableModel;

class MpsTableModel extends AbstractTableModel
  implements MicChangeListener, ModelDataListener
{
  Projekt p;
  int oldUBZ;
  /**
   * Row of the previous current instruction, kept so that its highlight can be repainted away.
   */
  int crtInst;


  private JScrollPane scrollPane;

  WerteBezeichnungen labels;

  MpsTableModel(Projekt projekt)
  {
    p= projekt;

    p.addMicListener(this);
    p.currInstr.addModelDataListener(this);

    labels= p.getLabels();
    oldUBZ= p.getSim().liesUBZ();
    crtInst= p.currInstr.getValue();
  }


  public void handleEvent(MpsChangeEvent e)
  {
    // A partial event carries the changed address range; any other event repaints all rows.
    if (e.isPartial())
      fireTableRowsUpdated(e.getRange().getFirst(), e.getRange().getLast());
    else
      fireTableDataChanged();
  }

  
  public void handleEvent(AluChangeEvent e)
  {
  }


  static Class integerClass;
  static Class extUInstClass;

  /**** Interface-Methoden für die Swing-Tabellen-Klassen ****/
  public int getColumnCount() { return 2; }
  /**
   * Rows 0..4094.
   */
  public int getRowCount() { return 4095; }

  public String getColumnName(int col)
  {
    return "";
  }

  public Class getColumnClass(int col)
  {
    if (col == 0)
      return integerClass == null ? 
             integerClass= loadClass("java.lang.Integer") : integerClass;
    
    return extUInstClass == null ? 
           extUInstClass= loadClass("de.tum.in.bode.JMic.GUI.ExtUInst") : extUInstClass;
  }


  /**
   *  Wenn Kernel im Run-Modus, nicht editierbar ...
   */
  public boolean isCellEditable(int row, int col)
  {
    if (col == 0)
      return false;       //Zeilenzahl

    if (p.isLocked())     //Kernel gerade im Run-Modus?
      return false;

    return true;
  }


  public Object getValueAt(int row, int col)
  {
    if (col == 0)
      return new Integer(row);
    else
    {
      ExtUInst mi= p.liesUPS(row, false);
      return mi;
    }
  }

  
  public void setValueAt(Object val, int row, int col)
  {
  }



  public void modelDataChange(ModelDataEvent evnt)
  {
    int newInst= p.currInstr.getValue();

    fireTableRowsUpdated(crtInst, crtInst);
    fireTableRowsUpdated(newInst, newInst);

    JViewport vp= scrollPane.getViewport();
    JTable table= (JTable) (vp.getView());
    // Row 10 with height 48 starts at y=480 and has its middle at 504; the view scrolls only when
    // that middle is hidden, and then puts the row at the top.
    int rowCoords= newInst*table.getRowHeight();
    Point ulCorner= vp.toViewCoordinates(new Point(0, rowCoords));
    Point middle= vp.toViewCoordinates(new Point(0, rowCoords+table.getRowHeight()/2));

    if (!vp.getViewRect().contains(middle))
    {
      vp.setViewPosition(ulCorner);
      scrollPane.setViewport(vp);
    }


    crtInst= newInst;
  }


  void setScrollPane(JScrollPane sp)
  {
    scrollPane= sp;
  }


  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

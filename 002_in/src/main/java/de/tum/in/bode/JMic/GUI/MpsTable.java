/*
 * Shows the microprogram store as a Swing table and turns clipboard commands and a shared
 * breakpoint toggle action into changes to the project's store. The constructor wires renderers, a
 * double-click dialog and selection tracking, and hierarchyChanged later finds the enclosing
 * internal frame. That must happen before actionPerformed or propertyChange run, because both read
 * myFrame through isActionReceiver. Selection changes and frame activation push the lead row's
 * breakpoint state into the action's "selected" value, and changes to that value go back to the
 * project through propertyChange. Copied rows travel as text lines, and paste rebuilds them at the
 * selection while keeping their relative spacing.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MpsTable extends JTable
  implements PropertyChangeListener, ActionListener, HierarchyListener
{
  Clipboard sysClip= Toolkit.getDefaultToolkit().getSystemClipboard();
  /**
   * Hold the last copied text; the StringSelection built in copyToClipBrd clears both once another
   * owner takes the system clipboard.
   */
  StringSelection clipSrv; 
  String clipData;

  /**
   * Set by hierarchyChanged as soon as the table sits inside a JInternalFrame.
   */
  JInternalFrame myFrame;
  MpsTableModel mpsm;
  MiDialog midlg;
  /**
   * Shared toggle action: "selected" mirrors the lead row's breakpoint, and "enabled" follows
   * activation of this table's frame.
   */
  Action breakpoint;


  MpsTable(MpsTableModel anmpsm)
  {
    super(anmpsm);
    // A single interval guarantees that the min and max selection indices span contiguous rows,
    // which cut and copy rely on.
    getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION); 
                       // multiple interval selection zu leicht für versehentl. Verschieben

    mpsm= anmpsm;

    MiRenderer mr= new MiRenderer(mpsm.p.res, mpsm.p.getLabels());
    breakpoint= (Action) mpsm.p.res.getObject("control/breakpoint");
    breakpoint.addPropertyChangeListener(this);

    mpsm.p.res.registerActionListener("clipbrd", this);

    // The Class objects are looked up once and cached in static fields; cells of column 1
    // (ExtUInst) are drawn by MiRenderer.
    setDefaultRenderer(extUInstClass == null ? 
                                extUInstClass= loadClass("de.tum.in.bode.JMic.GUI.ExtUInst") : extUInstClass, 
                       mr);
    setRowHeight(48);

    midlg= new MiDialog(mpsm.p.mainframe, mpsm.p);

    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
      	int address= getSelectionModel().getLeadSelectionIndex();
      
      	if (e.getClickCount() == 2)
      	  midlg.anzeigen(address);
      }
    
    });

    getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent lse)
      {
	if (lse.getValueIsAdjusting())
	  return;

        adjustBreakpointProperty();
      }

    });


    RadRenderer hr= new RadRenderer(16, Color.lightGray);
    // The resource is read as "name,style,size", e.g. "Monospaced,1,12" gives a bold 12-point
    // font; fewer than three tokens or non-numeric style or size throw here.
    StringTokenizer st= new StringTokenizer(mpsm.p.res.getString("mpsview/addrfont"), ",");
    String font= st.nextToken().trim();
    int fattr= Integer.parseInt(st.nextToken().trim());
    int fsize= Integer.parseInt(st.nextToken().trim());
    hr.setFont(new Font(font, fattr, fsize));
    // Column 0 holds the row number and is drawn by the Integer renderer set below.
    getColumnModel().getColumn(0).setMaxWidth(23);
    setDefaultRenderer(integerClass == null ? 
                                integerClass= loadClass("java.lang.Integer") : integerClass, 
                       hr);

    // The parent is not known yet in the constructor, so the frame lookup is deferred until the
    // table is added.
    addHierarchyListener(this);
  }


  protected void adjustBreakpointProperty()
  {
    int address= getSelectionModel().getLeadSelectionIndex();
    ExtUInst crtMi= mpsm.p.liesUPS(address, false);
    // An empty store cell counts as having no breakpoint.
    boolean newVal= crtMi == null ? false : crtMi.istBreakpoint();

    breakpoint.putValue("selected", newVal ? Boolean.TRUE : Boolean.FALSE);
  }


  public void actionPerformed(ActionEvent ae)
  {
    // Only the table in the currently selected frame reacts to the shared clipboard commands.
    if (!isActionReceiver())
      return;

    String cmd= ae.getActionCommand();
    int selStart= getSelectionModel().getMinSelectionIndex();

    if (cmd.equals("cut") || cmd.equals("copy"))
    {
      int selEnd= getSelectionModel().getMaxSelectionIndex();
      copyToClipBrd(selStart, selEnd);

      // Cut copies first, then removes the same range.
      if (cmd.equals("cut"))
        remMap(selStart, selEnd);
    }
    else if (cmd.equals("paste"))
    {
      pasteFromClipBrd(selStart);
    }
  }


  protected void copyToClipBrd(int start, int end)
  {
    // The size is only a starting capacity: rows 10..12 reserve 2*36+8 = 80 characters.
    StringBuffer sb= new StringBuffer((end-start)*36 + 8);
    
    for (int i= start; i <= end; i++)
    {
      ExtUInst mi= mpsm.p.liesUPS(i, false);

      // Empty addresses are skipped, so the text can have gaps; each line carries its own address,
      // and paste uses it to restore the spacing.
      if (mi != null)
        sb.append(mi.toString(i)+"\n");
    }

    clipData= new String(sb);
    clipSrv= new StringSelection(clipData)
    {
      public void lostOwnership(Clipboard c, Transferable t)
      {
        clipSrv= null;
        clipData= null;
      }
    
    };
    // The selection is also its own owner, so its lostOwnership override runs when the clipboard
    // changes hands.
    sysClip.setContents(clipSrv, clipSrv);
  }


  protected void pasteFromClipBrd(int start)
  {
    Transferable t= sysClip.getContents(this);

    if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor))
      return;

    String data;
    try
    {
      data= (String) (t.getTransferData(DataFlavor.stringFlavor));
    } 
    catch (IOException ex) { return; }
    catch (UnsupportedFlavorException cantHappen) { return; }


    // Each line starts with its hex address in the first four characters, optionally led by '!',
    // in which case only characters 1..3 are parsed.
    StringTokenizer st= new StringTokenizer(data, "\n");
    Map mpsCh= new HashMap();
    int realAddress= -1;
    int oldAddress= -1;

    while (st.hasMoreTokens())
    {
      String token= st.nextToken();
      ExtUInst mi;
      int crtAddress;

      try
      {
        mi= new ExtUInst(token);
        crtAddress= Integer.parseInt(token.substring(token.charAt(0) == '!' ? 1 : 0, 4).trim(), 16);
      }
      catch (IllegalArgumentException numFormatOrInstrFormatEx) { break; }

      // The first line lands at the selection start, and later lines keep their distance: lines at
      // 0x10 and 0x12 pasted at 100 go to 100 and 102.
      if (oldAddress == -1)
        realAddress= start;
      else
        realAddress+= crtAddress-oldAddress;
      oldAddress= crtAddress;
      // Addresses outside 0..4095 end the paste.
      if (realAddress < 0 || realAddress > 4095)
        break;

      // If two lines resolve to the same address, the later one overwrites the earlier in the map.
      mpsCh.put(new Integer(realAddress), mi);
    }

    // All collected lines are handed to the project in one call.
    mpsm.p.mpsAendern(mpsCh);
  }


  protected void remMap(int start, int end)
  {
    Map m= mpsm.p.getMpsInhalt();

    // The lock also makes cells non-editable in the model; if the project is already locked,
    // nothing is removed.
    if (mpsm.p.isLocked())
      return;
    mpsm.p.setLocked(true);

    for (int i= start; i <= end; i++)
      m.remove(new Integer(i));

    mpsm.p.setLocked(false);
    // One event covers the whole range, e.g. rows 5..7 give count 3.
    mpsm.p.fireMicChange(new MpsChangeEvent(this, start, end-start+1));
  }



  public void propertyChange(PropertyChangeEvent pce)
  {
    // Ignores other properties and changes that arrive while this table's frame is not selected.
    if (!isActionReceiver() || pce.getPropertyName() != "selected")
      return;
    if (!((Boolean) breakpoint.getValue("enabled")).booleanValue())
      return;


    int address= getSelectionModel().getLeadSelectionIndex();

    // Only occupied addresses can hold a breakpoint; otherwise the toggle is reset to false.
    if (mpsm.p.getMpsInhalt().containsKey(new Integer(address)))
      mpsm.p.setzeBreakpoint(address, (Boolean) (pce.getNewValue()));
    else
      breakpoint.putValue("selected", Boolean.FALSE);
  }


  protected boolean isActionReceiver()
  {
    return myFrame.isSelected();
  }


  public void hierarchyChanged(HierarchyEvent he)
  {
    // Walks up the ancestors to the first JInternalFrame, then removes itself so that the frame
    // listener is attached only once.
    if ((he.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == 0)
      return;

    Component c= getParent();

    do
    {
      if (c instanceof JInternalFrame)
      {
        myFrame= (JInternalFrame) c;
        myFrame.addInternalFrameListener(new BreakpointDisabler(this));
        removeHierarchyListener(this);
        return;
      }

      c= c.getParent();
    }
    while (c != null);
  }


  /**
   * On activation, enables the shared action and resyncs it with the selection; on deactivation,
   * disables it and clears "selected" so that no stale state shows.
   */
  static class BreakpointDisabler extends InternalFrameAdapter
  {
    private final MpsTable table;

    BreakpointDisabler(MpsTable table) { this.table= table; }

    public void internalFrameActivated(InternalFrameEvent e)
    {
      table.breakpoint.putValue("enabled", Boolean.TRUE);
      table.adjustBreakpointProperty();
    }

    public void internalFrameDeactivated(InternalFrameEvent e)
    {
      table.breakpoint.putValue("enabled", Boolean.FALSE);
      table.breakpoint.putValue("selected", Boolean.FALSE);
    }

  }


  /**
   * Turns the checked lookup failure into an error, so the caching expressions in the constructor
   * need no try block.
   */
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

  static Class integerClass;
  static Class extUInstClass;
}

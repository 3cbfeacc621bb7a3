/*
 * Lets the user edit the microinstruction store one address at a time and then apply or discard
 * all edits together. The address model mpsaddr decides which entry is shown; whenever it changes,
 * mpsaddrMirefLink first records the edit of the address being left in aenderungen, then loads a
 * clone of the new entry into miref, which the editors in the dialog modify. tabellenEintrag reads
 * a pending change before the project's stored entry, so moving back to an edited address shows
 * the edit again. OK passes the map to projekt.mpsAendern; OK, cancel and hide all clear the map.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Der Dialog bietet Bearbeitungsmöglichkeiten für den Mikrobefehlsspeicher. 
 * Die Änderungen können entweder bestätigt oder verworfen werden. 
 * Der abgespeicherte Projektstand wird nie beeinflußt.
 */
class MiDialog extends JDialog {
  // Dazugehöriges Projekt
  protected Projekt projekt;
  /**
   * Holds the instruction being edited, always a clone loaded by tabellenEintrag(addr, true),
   * never the stored entry itself.
   */
  protected UInstRef miref;
  /**
   * Current store address; the arrow buttons keep it within 0..4095.
   */
  protected IntManip mpsaddr;
  
  // Hier können in der form MPS-Adresse -> modifizierter Mikrobefehl
  // die Änderungen registriert werden
  protected Map aenderungen = new HashMap();
  
  private ModelDataListener mpsaddrMirefLink;
  private ModelDataListener mirefLabelLink;

  // Rand der Pfeil-Buttons
  protected static final Insets ARROWMARGIN = new Insets(5,5,5,5);
  /**
   * Serves as its own icon and steps mpsaddr by one; it stays registered on mpsaddr so its enabled
   * state and colour follow every address change.
   */
  protected static class ArrowButton extends JButton implements Icon, ActionListener, ModelDataListener {
    protected boolean left;
    private final MiDialog dialog; 
    public ArrowButton(MiDialog dialog, boolean left) {
      this.dialog = dialog;
      this.left = left;
      setIcon(this);
      setFocusPainted(false);
      setMargin(ARROWMARGIN);
      addActionListener(this);
      dialog.mpsaddr.addModelDataListener(this);
      setEnabled(shouldBeEnabled());
    }

    public int getIconHeight() { return 11; } 
    public int getIconWidth() { return 11; } 
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(shouldBeEnabled() ? Color.black : Color.lightGray);
      // Triangle inside the 11x11 icon: the left button has its tip at (x+3, y+5) and its base at
      // x+8, and the right button is mirrored with its tip at x+7.
      g.fillPolygon(new int[] { x+(left ? 8 : 2), x+(left ? 3 : 7), x+(left ? 8 : 2) },
                    new int[] { y, y+5, y+10 }, 3);
    }
    
    /**
     * Clamps to 0..4095; setting the value goes through mpsaddrMirefLink, which records the
     * current edit and loads the new address.
     */
    public void actionPerformed(ActionEvent evnt) {
      int oldval = dialog.mpsaddr.getValue();
      if (left) {
        if (oldval > 0) dialog.mpsaddr.setValue(oldval-1);
      } else {
        if (oldval < 4095) dialog.mpsaddr.setValue(oldval+1);
      }
    }

    public void modelDataChange(ModelDataEvent evnt) {
      setEnabled(shouldBeEnabled());
      repaint();
    }
    
    protected boolean shouldBeEnabled() {
      int addr = dialog.mpsaddr.getValue();
      return (left ? addr > 0 : addr < 4095);
    }
  }
  
  /**
   * For the address on screen the label comes from miref, because its edits are not in aenderungen
   * until the address is left; other addresses use a pending change or the project's store.
   */
  protected class LabelsLookup implements LabelsMnemonics.Lookup {
    public String lookup(int wert) {
      if (wert == mpsaddr.getValue()) return miref.get().getLabel();
      return tabellenEintrag(wert, false).getLabel();
    }
    
    public int getSize() { return 4096; }
  }
  
  
  /**
   * Konstruktor der Messagebox. Das Komponentenlayout wird erzeugt.
   * @param owner das aufrufende Frame-Objekt
   * @param projekt das aktuelle Projekt
   */
  public MiDialog(Frame owner, Projekt projekt) {
    super(owner, projekt.getString("title/midlg"));
    this.projekt = projekt;
    setResizable(false);
    
    miref = new UInstRef();
    mpsaddr = new IntManip();
    
    mpsaddrMirefLink = new ModelDataListener() {
      // -1 marks that no address is loaded yet, so the first change, from setValue(0) below,
      // records nothing.
      int val = -1;
      public void modelDataChange(ModelDataEvent evnt) {
        if (val >= 0) {
          aenderungMerken(val);
        }
        // Example: moving from 5 to 6 calls aenderungMerken(5), which stores miref if it differs
        // from entry 5; then val becomes 6 and miref gets a clone of entry 6.
        val = mpsaddr.getValue();
        miref.set(tabellenEintrag(val, true));
      }};
    mpsaddr.addModelDataListener(mpsaddrMirefLink);
    mpsaddr.setValue(0);
    
    JPanel south = new JPanel();
    JPanel north = new JPanel();
    JButton btnok, btnrev, btndef, btncancel;
    LabelsMnemonics labels = new LabelsMnemonics(new LabelsLookup());
    
    mirefLabelLink = new ModelDataListener() {
      public void modelDataChange(ModelDataEvent evnt) {
        // Only events for which inBereich(81) holds refresh the label texts; other bit edits leave
        // them alone.
        if (evnt.inBereich(81)) labels.refreshWerte();
      } 
    };
    miref.addModelDataListener(mirefLabelLink);
    
    // Mikrobefehl editierbar
    getContentPane().add(new MiEdit(projekt, miref, labels));
    getContentPane().add(south, BorderLayout.SOUTH);
    getContentPane().add(north, BorderLayout.NORTH);
    
    north.setLayout(new FlowLayout(FlowLayout.LEFT));
    north.add(new ArrowButton(this, true));
    north.add(new ZahlFeld(mpsaddr, 12));
    north.add(new ArrowButton(this, false));
    north.add(new LabelFeld(miref));
    
    // Buttons
    // Eine Änderung wird bestätigt, indem alle Änderungen in der Form
    // MPS-Adresse -> Mikrobefehl an das Projekt übergeben werden
    btnok = new JButton(new AbstractAction(projekt.getString("mir/midlg/ok")) {
      public void actionPerformed(ActionEvent evnt)  {onOk();}});
    
    btnrev = new JButton(new AbstractAction(projekt.getString("mir/midlg/revert")) {
      public void actionPerformed(ActionEvent evnt) {
        // Drops the pending change for this address and reloads the entry from the project store;
        // val in the link still equals this address, so the edit made afterwards is compared
        // against the reloaded entry.
        aenderungen.remove(new Integer(mpsaddr.getValue()));
        miref.set(tabellenEintrag(mpsaddr.getValue(), true));
      }});

    btndef = new JButton(new AbstractAction(projekt.getString("mir/midlg/default")) {
      // The default instruction enters aenderungen only when the address is left or OK is pressed.
      public void actionPerformed(ActionEvent evnt)  {miref.setze(Projekt.DEFAULTUINST);}});

    btncancel = new JButton(new AbstractAction(projekt.getString("mir/midlg/cancel")) {
      public void actionPerformed(ActionEvent evnt) {onCancel();}});

    south.add(btnok);
    south.add(btnrev);
    south.add(btndef);
    south.add(btncancel);
  }
  
  // Ermittelt, ob sich der Wert an der angegebenen Adresse gegenüber gegenüber
  // ursprünglichem Wert geändert hat und vermerkt dies gegebenenfalls in der
  // Map 'aenderungen'
  protected void aenderungMerken(int addr) {
    // Compares against the uncloned table entry, which is the pending change if one exists and
    // otherwise the project's store; nothing is stored when they are equal.
    if (!miref.get().equals(tabellenEintrag(addr,false)))
      aenderungen.put(new Integer(addr), miref.get());
  } 

  /**
   * The current address must be recorded here, because the link records an address only when it is
   * left.
   */
  protected void onOk() {
    // Änderungen übergeben
    aenderungMerken(mpsaddr.getValue());
    if (!aenderungen.isEmpty())
      projekt.mpsAendern(aenderungen);
    // hide() clears aenderungen right after mpsAendern returns, so the project must not keep
    // relying on this map.
    hide();
  }
  
  protected void onCancel() {
    hide();
  }
  
  protected ExtUInst tabellenEintrag(int addr, boolean clone) {
    // Lookup order: pending change first, then the project's store entry.
    ExtUInst res = (ExtUInst) aenderungen.get(new Integer(addr));
    if (res == null) 
      res = projekt.liesUPS(addr);
    if (clone)
      return (ExtUInst) res.clone();
    else 
      return res;
  }
  
  public void anzeigen(int addr) {
    // Changing the address here records the old address's edit through the link, but anzeigen()
    // then clears the map, so that edit is discarded.
    mpsaddr.setValue(addr);
    anzeigen();
  }
  
  /**
   * Öffnet die Messagebox und bringt diese in den Vordergrund.
   */
  public void anzeigen() {
    aenderungen.clear();
    // Reloads from the project, because miref may still hold an edit from the previous session
    // that the cleared map no longer reflects.
    miref.set(tabellenEintrag(mpsaddr.getValue(), true));
    show();
    pack();
  }
  
  public void hide() {
    super.hide();
    // Clearing here covers both OK and cancel, so no edits carry over to the next opening.
    aenderungen.clear();
  }
}

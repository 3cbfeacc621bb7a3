package de.tum.in.bode.JMic.GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Dargestellt wird ein 80 bit breiter Bit-Vektor, alse üblicherweise 
 * der Inhalt eines Mikro-Befehls.
 */
class MiControl extends JComponent implements MouseListener, ModelDataListener {
  UInstRef ref;
  Projekt projekt;
  
  static final int BITSIZE = 6;
  static final Color BORDER = new Color(0,0,0); // schwarz

  // Farbe für nicht gelöschte Bits (= 1)
  static final Color HIGH = new Color(102,255,0); // hellgrün
  // Farbe für gelöschte Bits (= 0)
  static final Color LOW = new Color(0,102,51); // dunkelgrün
  
  // dto. bei gesperrten Projekten
  static final Color HIGHDIS = new Color(153,153,153); 
  static final Color LOWDIS = new Color(51,51,51);
  
  // der benötigte Platz für Breite von 80 Bits und eine 1 Pixel breite
  // Umrandung
  static final Dimension PREFSIZE = new Dimension(80*(BITSIZE+1)+1,BITSIZE+2);
  
  public MiControl(UInstRef ref, Projekt projekt) {
    this.ref = ref;
    this.projekt = projekt;
    ref.addModelDataListener(this);
    projekt.addModelDataListener(this);
    addMouseListener(this);
  }
  
  public Dimension getPreferredSize() {
  	return PREFSIZE;
  }
  
  // Komponente zeichnen
  public void paintComponent(Graphics g) {
  	// den Mikrobefehl in ein Bit-Feld eintragen
    boolean[] bit = ref.get().liesBool();
    
    // Umrandung der Komponente zeichnen 
    g.setColor(BORDER);
    // The whole preferred area is filled black first; the 1-pixel gaps left between the bit
    // squares form the grid lines.
    g.fillRect(0,0,PREFSIZE.width,PREFSIZE.height);
    
    // Bit 79 is drawn leftmost, so cell i shows bit 79-i; the same mapping is used in
    // mouseClicked.
    for (int i=0; i<80; i++) {
      if ((projekt != null) && projekt.isLocked()) 
        g.setColor(bit[79-i] ? HIGHDIS : LOWDIS);
      else
        g.setColor(bit[79-i] ? HIGH : LOW);
      // Cells are spaced BITSIZE+1 = 7 pixels apart, each 6x6 with a 1-pixel border, e.g. cell 2
      // starts at x = 15.
      g.fillRect(1+7*i,1,6,6);
    }
  }
  
  public void mouseClicked(MouseEvent evnt) {
    // Locked projects ignore clicks, matching the grey colours used when painting.
    if ((projekt != null) && projekt.isLocked()) return; 
    int x = evnt.getX();
    int y = evnt.getY(); 
    // With x = 15, xb = 1 and the click hits bit 79 - 15/7 = 77; xb == 0 falls on a grid line.
    int xb = x % (BITSIZE+1);
    if ((xb == 0) || (y == 0) || (y > BITSIZE)) return; // Klick zwischen 2 Bits
    ref.invertBit(79-x/(BITSIZE+1));
  }
  
  public void mousePressed(MouseEvent evnt) {}
  public void mouseReleased(MouseEvent evnt) {}
  public void mouseEntered(MouseEvent evnt) {} 
  public void mouseExited(MouseEvent evnt) {} 

  //Reagiert auf Änderungen im Referenzierten UInst
  //und bewirkt so eine Neudarstellung des Bit-Vektors
  public void modelDataChange(ModelDataEvent evnt) {
    repaint();
  }
}

/*
 * Builds an information dialog about the program: the constructor enables window events, assembles
 * nested panels in jbInit, then packs and centres the dialog over its parent. The logo sits on the
 * left, a text column above a grid of author lines fills the centre, and an OK button sits at the
 * bottom. The OK button (through actionPerformed) and a window close request (through
 * processWindowEvent) both end in cancel, which hides and disposes the dialog.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Dieser Dialog dient dazu, dem Benutzer die Informationen zum
	Programm anzuzeigen. */

public class AboutBox extends JDialog
	implements ActionListener
{

  private String version = null;

  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();
  JPanel insetsPanel3 = new JPanel();
  JPanel insetsPanel4 = new JPanel();
  JPanel insetsPanel5 = new JPanel();
	JPanel insetsPanel6 = new JPanel();
  JButton button1 = new JButton();
  JLabel imageLabel = new JLabel();
  JLabel label1 = new JLabel();
  JLabel label2 = new JLabel();
  JLabel label3 = new JLabel();
  JLabel label4 = new JLabel();
  JLabel label5 = new JLabel();
  JLabel label6 = new JLabel();
  JLabel label7 = new JLabel();
	JLabel label8 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Static, so the logo is loaded once per class and shared by every dialog; the leading slash
   * resolves the path from the classpath root rather than from this package.
   */
  private static final ImageIcon frostImage =
  	new ImageIcon(AboutBox.class.getResource("/resources/logo.png"));

  /** Konstruiert einen neuen Information-Dialog.
	@param parent das Elternfenster */

  public AboutBox(Frame parent)
  {
	super(parent);
    // Without this mask, processWindowEvent would receive no window events unless a WindowListener
    // were registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    jbInit();
    // Packing after jbInit sizes the dialog from the finished content; centring comes afterwards
    // so it uses that final size.
    pack();
		setLocationRelativeTo(parent);
  }

  private void jbInit()
  {
	imageLabel.setIcon(frostImage);
    setTitle("Über JMic");
	setResizable(false);
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    insetsPanel1.setLayout(flowLayout1);
    // Both panels share one FlowLayout instance, which holds only alignment and gaps, so sharing
    // it does not couple the two panels.
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    // Ten cells filled row by row: label8 and an empty filler form the first row, the seven author
    // labels fill the next cells, and the last cell stays empty.
    gridLayout1.setRows(5);
    gridLayout1.setColumns(2);
    label1.setText("JMic, Version 1.02");
		label2.setText("");
    label3.setText("Fachgebiet Beispielsysteme");
    label4.setText("Beispielhochschule Musterstadt");
		label5.setText("Prof. X. Muster");
		label6.setText("");
		label7.setText("Projektleitung: E. Exempel");
		label8.setText("Autoren:");
    JLabel label9 = new JLabel("A. Anders, B. Berger, C. Claas,");
    JLabel label10 = new JLabel("D. Dorn, F. Falk, G. v. Grau,");
    JLabel label11 = new JLabel("H. Hahn, I. Iser, K. Kalt,");
    JLabel label12 = new JLabel("L. Lenz, N. Nolte, O. Ost,");
    JLabel label13 = new JLabel("P. Pohl, Q. Quast, R. Rau,");
    JLabel label14 = new JLabel("U. Ufer, V. W. Vogt, W. Wolf,");
    JLabel label15 = new JLabel("Y. Yilmar, Z. Zorn, E.Exempel");
    insetsPanel3.setLayout(gridLayout1);
    insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    insetsPanel4.setLayout(new BoxLayout(insetsPanel4, BoxLayout.Y_AXIS));
    insetsPanel4.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    insetsPanel5.setLayout(new BoxLayout(insetsPanel5, BoxLayout.X_AXIS));
    insetsPanel5.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	insetsPanel6.setLayout(new BoxLayout(insetsPanel6, BoxLayout.Y_AXIS));
    button1.setText("OK");
    // The dialog listens to its own button, and actionPerformed checks the source before reacting.
    button1.addActionListener(this);
    // insetsPanel2 holds only the logo, with a 10-pixel empty border, and goes to the west of
    // panel2.
    insetsPanel2.add(imageLabel, null);
    panel2.add(insetsPanel2, BorderLayout.WEST);
    getContentPane().add(panel1, null);
    insetsPanel6.add(label1);
    insetsPanel6.add(Box.createVerticalStrut(10));
    insetsPanel6.add(new JLabel("Copyright (c) 2004 by:"), null);
    insetsPanel6.add(label3, null);
    insetsPanel6.add(label4, null);
    insetsPanel6.add(label5, null);
    insetsPanel6.add(new JLabel("http://www.lehre.example"));
    insetsPanel6.add(new JLabel("kontakt@lehre.example"));
    insetsPanel6.add(Box.createVerticalStrut(10));
	insetsPanel6.add(label7, null);
    insetsPanel3.add(label8, null);
    insetsPanel3.add(new JLabel(""), null);
    insetsPanel3.add(label9, null);
    insetsPanel3.add(label10, null);
    insetsPanel3.add(label11, null);
    insetsPanel3.add(label12, null);
    insetsPanel3.add(label13, null);
    insetsPanel3.add(label14, null);
    insetsPanel3.add(label15, null);
	insetsPanel5.add(insetsPanel6, null);
	// The horizontal glue takes up spare width so the text column stays left-aligned.
	insetsPanel5.add(Box.createHorizontalGlue());
	insetsPanel4.add(insetsPanel5, null);
	insetsPanel4.add(insetsPanel3, null);
	// The vertical glue takes up spare height below the author grid, keeping both blocks at the
	// top.
	insetsPanel4.add(Box.createVerticalGlue());
    panel2.add(insetsPanel4, BorderLayout.CENTER);
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // cancel runs before the superclass call, so registered window listeners still receive the
    // closing event afterwards.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();
    super.processWindowEvent(e);
  }

  private String getVersion()
  {
    if (version == null)
	{
      version = "Version: " + getClass().getPackage().getSpecificationVersion();
    }
    return version;
  }

  void cancel()
  {
    hide();
    dispose();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == button1)
      cancel();
  }

}

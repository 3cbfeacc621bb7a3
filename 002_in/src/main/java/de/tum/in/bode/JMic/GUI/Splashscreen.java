/*
 * Undecorated window that shows the logo and the text JMic in a raised border, and closes on a
 * mouse click or after three seconds. The time limit comes from a Swing timer whose only callback
 * is actionPerformed.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Startbild mit dem Logo, das sich nach einigen Sekunden oder bei einem Klick schliesst.
 */
class Splashscreen extends JWindow implements ActionListener {
    Splashscreen () {
	JLabel bild = new JLabel("JMic", new ImageIcon(Splashscreen.class.getResource("/resources/logo.png")),
				 JLabel.CENTER);
	bild.setBorder(BorderFactory.createRaisedBevelBorder());
	getContentPane().add(bild, BorderLayout.CENTER);
	pack();
	addMouseListener(new MouseAdapter() {
		public void mouseClicked (MouseEvent e) { dispose(); }
	    });
	Timer t = new Timer(3000, this);
	// Without this the timer would fire every three seconds; a second dispose after a click has no
	// further effect.
	t.setRepeats(false);
	t.start();
    }

    public void actionPerformed (ActionEvent e) {
	dispose();
    }
}

package de.tum.in.gagern.hornamente;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Main window: the canvas with its controls and menus. A group file given on the command line
 * opens in restricted mode; otherwise the tiling of the controls' angles is shown.
 */
@SuppressWarnings("serial")
public class Hornamente extends JFrame {
    final Canvas canvas;

    public Hornamente(String[] args) {
        super("Hyperbolic Ornaments");
        canvas = new Canvas(new BusyFeedback(this));
        final Controls controls = canvas.getControls();
        getContentPane().add(canvas, BorderLayout.CENTER);
        getContentPane().add(controls, BorderLayout.EAST);
        // laid out first: the tiling is computed for the canvas size
        pack();
        controls.runCommandLine(args);
        // In restricted mode the group loaded from the command line stays as it is.
        if (!Settings.isRestricted())
            controls.setGroup(controls.getGroup(), true);
        // built after the command line, which may turn on restricted mode
        setJMenuBar(controls.buildMenu());
        // Closing goes through controls.quit, which decides whether the window actually closes.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
                @Override public void windowClosing(WindowEvent e) {
                    controls.quit();
                }
            });
        // Packed again because the menu bar has been added.
        pack();
    }

    public static void main(final String[] args) {
        // The window is built on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new Hornamente(args).setVisible(true);
                }
            });
    }
}

/*
 * Keeps one radio menu entry in a window menu for each internal frame. The entry tracks the
 * frame's activation through InternalFrameListener callbacks, and clicking it selects and
 * deiconifies the frame. The constructor hides the shared noOpenWindow placeholder and adds the
 * entry to the menu. When a frame closes, its entry is removed, and the placeholder is shown again
 * once the desktop holds no frames.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * "Radio button", which raises corresponding internal frame when activated from class window menu.
 */
class WindowMenuItem 
    extends JRadioButtonMenuItem
    implements ActionListener, InternalFrameListener
{
    /**
     * Returns a title that no button in the menu uses yet; if needed,
     * a running number is appended to the given title.
     */
    static String uniqueTitle(String title, JMenu menu) {

		// Example: with "Mem" and "Mem (2)" already in the menu, the first pass finds "Mem", the
		// second builds and finds "Mem (2)", and the third returns "Mem (3)"; numbering therefore
		// starts at (2).
		String str = title;
		int i = 0, j;
		do {
			// Check whether the new uniqueTitle exists in windowMenu
			if (i++>0) str = title + " (" + i + ")"; 
			// j drops below zero only if no button text matched, which ends the do-while.
			for(j = menu.getMenuComponentCount()-1; j>=0; j--) {
				Component c = menu.getMenuComponent(j);
				if (c instanceof AbstractButton 
					&& str.equals(((AbstractButton)c).getText()))
					break;
			}
		} while (j>=0);
		return str;
	}
    
    
    JInternalFrame jif;
    JDesktopPane desktop;
    JMenu windowMenu;
    Component noOpenWindow;
	
    WindowMenuItem(JInternalFrame jif, JDesktopPane desktop,
		   JMenu windowMenu, Component noOpenWindow) 
    {
		super(uniqueTitle(jif.getTitle(), windowMenu));
		this.jif = jif;
		this.desktop = desktop;
		this.windowMenu = windowMenu;	      
		this.noOpenWindow = noOpenWindow;

		// At least one frame is listed now, so the placeholder entry must not show.
		noOpenWindow.setVisible(false);
		addActionListener(this);
		jif.addInternalFrameListener(this);
		// The initial radio state mirrors the frame, which may already be selected when it is
		// registered.
		setSelected(jif.isSelected());
		windowMenu.add(this); 
    }

    
    public void actionPerformed(ActionEvent evnt) {
    	try {
    		// A vetoed selection or deiconify is ignored, so the frame simply stays as it was.
    		jif.setSelected(true);
    		jif.setIcon(false);
    	} catch (PropertyVetoException e) {
    	}
    }
	
    public void internalFrameActivated(InternalFrameEvent evnt) {
    	setSelected(true);
    }
	
    public void internalFrameClosed(InternalFrameEvent evnt) {
    	windowMenu.remove(this);
		
    	// The placeholder returns only when the desktop has no frames left, not just when this
    	// frame closes.
    	if (desktop.getAllFrames().length == 0) {
    		noOpenWindow.setVisible(true);
    	}
    }
	
    public void internalFrameClosing(InternalFrameEvent evnt) {}

    public void internalFrameDeactivated(InternalFrameEvent evnt) {
    	setSelected(false);
    }
	
    public void internalFrameDeiconified(InternalFrameEvent evnt) {
    	setSelected(jif.isSelected());
    }

    public void internalFrameIconified(InternalFrameEvent evnt) {
    	setSelected(jif.isSelected());
    }

    public void internalFrameOpened(InternalFrameEvent evnt) {
    	setSelected(jif.isSelected());
    }
    
}

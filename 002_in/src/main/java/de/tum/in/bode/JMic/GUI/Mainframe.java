/*
 * The main window takes its title, icon, menu bar, toolbar and background from the project's
 * resources and registers itself as their listener, so commands arrive in actionPerformed as
 * strings. cif wraps a view in an internal frame on the desktop and adds a window menu entry for
 * it. The file field holds the last chosen project file, or only its directory after a failed load
 * or save. open, save and saveAs use that field as their start directory and use DateiZugriff to
 * read or write the file.
 */
package de.tum.in.bode.JMic.GUI;

import de.tum.in.gagern.util.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * Hauptfenster der Anwendung.
 */
public class Mainframe extends JFrame implements ActionListener {
    protected Projekt projekt;
    protected JDesktopPane desktop;
    protected MiDialog midlg;
    protected File file;
    /**
     * Counts only frames that are shown automatically, and is used to stagger their positions.
     */
    protected int nFrames = 0;
    /**
     * The menu that holds the noOpenWindow entry; if it stays null, new frames get no window menu
     * entry.
     */
    protected JMenu windowMenu;
    protected Component noOpenWindow;

    public Mainframe (Projekt projekt) {
	super(projekt.getString("title/mainframe"));

	// Icons are optional, and a missing resource leaves the default icon in place.
	try {
	    setIconImage((Image)projekt.res.getObject("icons/mainframe"));
	} catch (MissingResourceException e) { }

	this.projekt = projekt;
	projekt.res.registerActionListener("mainframe", this);
	projekt.mainframe = this;
	
	setSize(1023, 700);
	if (Toolkit.getDefaultToolkit().isFrameStateSupported(MAXIMIZED_BOTH))
	    setExtendedState(MAXIMIZED_BOTH);
	
	setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);	
	JMenuBar menubar = (JMenuBar)projekt.res.getObject("control/menu");
	setJMenuBar(menubar);
	
	// Menue suchen, das den Eintrag fuer "kein offenes Fenster" enthaelt
	Action nowa = (Action)projekt.res.getObject("control/noOpenWindow");
	// Scans the menus and their items from the end and stops at the first item bound to the very
	// same Action object, since identity rather than equality is compared.
	for (int i = menubar.getMenuCount()-1; i >= 0; i--) {
	    JMenu menu = menubar.getMenu(i);
	    
	    for (int j = menu.getMenuComponentCount()-1; j >= 0; j--) {
		Component comp = menu.getMenuComponent(j);
		if (comp instanceof AbstractButton) {
		    AbstractButton btn = (AbstractButton)comp;
		    
		    if (nowa == btn.getAction()) {
			windowMenu = menu;
			noOpenWindow = comp;
			break;
		    }
		}
	    }
	    // The inner break leaves only the item loop, so this check is what ends the menu loop.
	    if (windowMenu != null)
		break;
	}
	
	if (windowMenu == null)
	    System.err.println("noOpenWindow nicht funden");
	
	desktop = new HintergrundDesktop((Image)projekt.res.getObject("images/bg"));
	getContentPane().add(desktop);
	getContentPane().add((JToolBar)projekt.res.getObject("control/toolbar"), BorderLayout.NORTH);
    }
    
    public JInternalFrame cif (String titleKey, Container content, boolean resizable, boolean autoshow) {
	JInternalFrame jif = new JInternalFrame(
						projekt.getString("title/"+titleKey), 
					     	resizable, true, true, true);
	
	try { jif.setFrameIcon(new ImageIcon((Image)projekt.res.getObject("icons/" + titleKey))); }
	catch (MissingResourceException e) { }

	jif.setContentPane(content);
	desktop.add(jif);
	if (autoshow) {
	    // Offsets step by 32 pixels, with x wrapping after 15 frames and y after 10; the twelfth
	    // frame (nFrames 11) lands at (352, 32), and only this line increases nFrames.
	    jif.setLocation(32*(nFrames%15), 32*(nFrames++%10));
	    jif.show();
	}
	// pack gives every frame its content's preferred size, which Main reads for its layout.
	jif.pack();
	if (windowMenu != null)
	    new WindowMenuItem(jif, desktop, windowMenu, noOpenWindow);
	return jif;
    }
    
    public JDesktopPane getDesktop () { return desktop; }    

    public void actionPerformed (ActionEvent evnt) {
	// ActionCommands
	String  cmd  = evnt.getActionCommand();
	
	// A null command is ignored, and unknown strings fall through every branch with no effect.
	if (cmd == null) return;
	
	if (cmd.equals("midlg"))
	    {
		// The dialog is created once and reused, and each call shows it for the current liesUBZ
		// value.
		if (midlg == null) midlg = new MiDialog(this, projekt);
		midlg.anzeigen(projekt.getSim().liesUBZ());
	    }
		    
	else if (cmd.equals("mpsview")) cif("mps", new MpsView(projekt), true, true);
	else if (cmd.equals("mirview")) cif("mir", new MirView(projekt), false, true);
	else if (cmd.equals("alumlwview")) cif("alu-mlw", 
                                               new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                              true, new AluView(projekt),
                                                              new MlwView(projekt)), false, true);
	else if (cmd.equals("hsview2")) cif("hs", new HsView(projekt, 2), true, true);
	else if (cmd.equals("hsview8")) cif("hs", new HsView(projekt, 8), true, true);
	else if (cmd.equals("hsview10")) cif("hs", new HsView(projekt, 10), true, true);
	else if (cmd.equals("hsview16")) cif("hs", new HsView(projekt, 16), true, true);
	
	else if (cmd.equals("open")) open();
	else if (cmd.equals("save")) save();
	else if (cmd.equals("saveAs")) saveAs();
	else if (cmd.equals("about"))
            {
                AboutBox dlg = new AboutBox(this);
                dlg.setModal(true);
                dlg.show();
            }
    }
    
    protected File currentDir () {
	// With no file yet, the chooser starts in the working directory; after a failure, file holds a
	// directory, which is returned as it is.
	if (file == null) return (new File("")).getAbsoluteFile();
	else if (file.isDirectory()) return file;
	else return file.getParentFile();
    }

    protected void open () {
	String errmsg = null, errtitle = null;

	ExtensionFileFilter filter = new ExtensionFileFilter("mpr", projekt.getString("file/descr"));
	JFileChooser chooser = new JFileChooser(currentDir());
	chooser.setFileFilter(filter);
	if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;

	try {
	    file = chooser.getSelectedFile();
	    // filter.withExt is applied only to a name that doesn't exist; an existing name is loaded
	    // as typed.
	    if (!file.exists()) file = filter.withExt(file);	
	    new DateiZugriff(projekt).laden(file);
	} 
	catch (DateiFormatException e) {
	    // Keeping only the parent directory lets the next chooser open in the same folder, and
	    // because file is no longer a regular file, the next save goes to saveAs.
	    file = file.getParentFile();
	    errmsg = e.getMessage();
	    errtitle = projekt.getString("file/errtitle/format");
	}
	catch (IOException e) {
	    file = file.getParentFile();
	    errmsg = projekt.res.getStringIns("file/error/read", new String[] {
						  "class", e.getClass().getName(),
						  "message", e.getLocalizedMessage(),
						  "str", e.toString(),
						  "file", file.getAbsolutePath(),
						  "trace", Projekt.fmtStackTrace(e, 2)
					      });
	    errtitle = projekt.getString("file/errtitle/read");
	}
	// Errors are collected inside the try and shown afterwards, in one dialog for either kind of
	// failure.
	if (errmsg != null)
	    JOptionPane.showMessageDialog(this, errmsg, errtitle, JOptionPane.ERROR_MESSAGE);
    }

    protected void save () {
	// Saves without asking only when file is an existing regular file; otherwise it asks for a
	// name.
	if (file != null && file.isFile()) saveImpl();
	else saveAs();
    }

    void saveAs () {
	ExtensionFileFilter filter = new ExtensionFileFilter("mpr", projekt.getString("file/descr"));
	JFileChooser chooser = new JFileChooser(currentDir());
	chooser.setFileFilter(filter);
	if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
	
	file = chooser.getSelectedFile();
	// Unlike open, saveAs applies the extension step to every chosen name.
	file = filter.withExt(file);	
	saveImpl();
    }
    
    protected void saveImpl () {
	try {
	    new DateiZugriff(projekt).speichern(file, 4);
	} catch (IOException e) {
	    // As in open, a failed write leaves only the directory, so the next save asks for a name
	    // again.
	    file = file.getParentFile();
	    String errmsg = projekt.res.getStringIns("file/error/write", new String[] {
						 "class", e.getClass().getName(),
						 "message", e.getLocalizedMessage(),
						 "str", e.toString(),
						 "trace", Projekt.fmtStackTrace(e, 2)
					     });
	    String errtitle = projekt.getString("file/errtitle/write");
	    JOptionPane.showMessageDialog(this, errmsg, errtitle, JOptionPane.ERROR_MESSAGE);
	}
    } 
}

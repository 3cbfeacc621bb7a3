/*
 * Standalone Swing frame for browsing model files. The toolbar button picks a directory, and
 * updateModels() fills the left list with that directory's XML files. Selecting a file parses it
 * and replaces the centre editor with the one that EditorComponentFactory chooses from the root
 * element. The constructor ends by showing the frame, so main() fills the list only afterwards,
 * when a directory argument is given. currentEditor is the state the selection listener reads and
 * replaces on each change.
 */
package de.tum.in.net.authone.models.editor;

import de.tum.in.net.authone.development.LicenseControl;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class ModelEditor extends JFrame {

    /** Unique version id. */
    private static final long serialVersionUID = -911742001438273722L;

    /** The icon manager. */
    private IconManager iconManager;

    /** The list control containing the available model elements. */
    private JList availableElements;

    /** The current editor. */
    private EditorComponentBase currentEditor;

    /** The directory the models were read from. */
    private File sourceDirectory;

    /**
     * Create a new simple model editor.
     */
    public ModelEditor() {
        this.iconManager = new IconManager("de/tum/in/net/authone/models/editor/icons/");
        this.availableElements = new JList();
        this.currentEditor = null;
        this.sourceDirectory = null;

        this.setTitle("ACMP Model Definition Editor");
        this.setSize(1024, 768);
        this.setLayout(new BorderLayout());
        // Centring runs after setSize, so the 1024x768 size is what gets centred.
        this.setLocation(UIHelper.getCenterPosition(this.getSize(), this));
        // Closing this window exits the whole JVM.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        this.add(new TitleWidget(this.iconManager.getImage("application", 48, 48), "Model Definition Editor"),
                BorderLayout.NORTH);

        final JPanel mainPanel = new JPanel(new BorderLayout());

        // The renderer casts each value to File, which matches the arrays that updateModels()
        // supplies.
        this.availableElements.setCellRenderer(new ModelListCellRenderer(this.iconManager));
        mainPanel.add(new JScrollPane(this.availableElements), BorderLayout.WEST);

        this.availableElements.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (ModelEditor.this.currentEditor != null) {
                    ModelEditor.this.currentEditor.isTainted();
                }

                // The selected value is expected to be a File, as updateModels() puts only File
                // objects in the list.
                File s = (File) ModelEditor.this.availableElements.getSelectedValue();
                Document d = XMLHelper.getDocumentFromFile(s);

                // The editor is null for an unknown root element, and nothing is shown then.
                EditorComponentBase ed = EditorComponentFactory.createEditor(d, ModelEditor.this.iconManager);

                // The previous editor is removed first so that only one editor ever sits in the
                // centre slot. When ed is null, the slot is left empty.
                if (ModelEditor.this.currentEditor != null) {
                    mainPanel.remove(ModelEditor.this.currentEditor);
                }

                if (ed != null) {
                    mainPanel.add(ed, BorderLayout.CENTER);
                }
                ModelEditor.this.currentEditor = ed;

                // Update the main panel.
                mainPanel.revalidate();
                // revalidate() lays out the swapped component, and repaint() clears whatever the
                // removed editor had drawn.
                mainPanel.repaint();
                mainPanel.repaint();
            }
        });

        this.add(mainPanel, BorderLayout.CENTER);

        JToolBar toolBar = new JToolBar();
        JButton selectDirectory = new JButton("Select Source Directory", IconManager.getInstance().getIcon(
                "actions/open", 22, 22));
        toolBar.add(selectDirectory);
        selectDirectory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser starts in the working directory and offers only directories.
                JFileChooser chooser = new JFileChooser(new File("."));
                chooser.setDialogTitle("Select Model Source Directory ...");
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int result = chooser.showOpenDialog(ModelEditor.this);
                if (result == JFileChooser.APPROVE_OPTION) {
                    // A cancelled or closed chooser leaves the current list and editor as they
                    // are.
                    ModelEditor.this.updateModels(chooser.getSelectedFile());
                }
            }
        });
        this.add(toolBar, BorderLayout.SOUTH);

        this.setVisible(true);
    }

    /**
     * Trigger the model list update.
     * 
     * @param sourceDirectory the directory to scan files.
     */
    public void updateModels(File sourceDirectory) {
        // The suffix test is case-sensitive, so ".XML" files are skipped.
        File[] files = sourceDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("xml");
            }
        });

        // The list is replaced entirely, in the order listFiles() returns, which is unsorted.
        this.availableElements.setListData(files);
        this.sourceDirectory = sourceDirectory;
    }

    /**
     * Run the simple editor.
     * 
     * @param args the argument list
     */
    public static void main(String[] args) {
        // A console appender is set up before anything logs.
        BasicConfigurator.configure();
        try {
            // If the look and feel cannot be loaded, the default one stays in use and only an
            // error is logged.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (Exception e) {
            Logger.getLogger(LicenseControl.class).error(
                    "Could not load Nimbus look and feel, falling back to normal");
        }

        ModelEditor e = new ModelEditor();

        // Only the first argument is used, as the source directory; any further arguments are
        // ignored.
        if (args.length != 0) {
            e.updateModels(new File(args[0]));
        }
    }

}

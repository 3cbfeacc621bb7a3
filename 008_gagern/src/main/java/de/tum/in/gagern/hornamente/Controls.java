/*
 * Builds the side panel and menu bar for a hyperbolic tiling canvas. The panel has two tabs: one
 * holds predefined group buttons, the other holds expert controls (three angle spinners and an
 * editable transformation list). Below the tabs come display-mode radio buttons, a colour palette
 * and a hover info area. Angle and transformation edits live in the canvas's own models;
 * "Calculate triangles" hands the angles to canvas.setTiling, "Define group" calls
 * canvas.defineGroup, and setGroup runs both in that order. Loaded or bookmarked Group objects
 * become GroupAction buttons kept in the groups list, which the Bookmarks menu and bookmark saving
 * read back.
 */
package de.tum.in.gagern.hornamente;

import static de.tum.in.gagern.hornamente.GetText.__;

import de.tum.in.gagern.hornamente.storage.Group;
import de.tum.in.gagern.hornamente.storage.Groups;
import de.tum.in.gagern.hornamente.storage.Storage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.beans.ExceptionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;

/**
 * The control panel for the canvas, containing interaction facilities.
 * Angles, transformations and other things can be edited here.
 */
class Controls extends JPanel {

    /**
     * The canvas whose transformation list model, display-mode value model and image this panel
     * reads and changes; every control writes through it.
     */
    private Canvas canvas;

    /*
     * convenience fields to reduce the amount of repetitive typing
     */
    private GridBagConstraints gbc1, gbc2;

    /**
     * Three spinners, where index i is labelled n(i+1); getAngles and setAngles walk them in this
     * order, so the order fixes which triangle angle each one means.
     */
    private AngleSpinner[] angles;
    /**
     * Displays the canvas's transformation list model directly, so adds and removes made through
     * that model show up here without copying.
     */
    private JList transformationList;
    /**
     * Entry field for one transformation: Enter adds its text, Ctrl+Enter replaces the selected
     * list entries with it.
     */
    private JTextField transformationEdit;
    /**
     * Enabled only while HypTiling.isValid accepts the three current angles; each AngleSpinner
     * recomputes this whenever its value or infinity box changes.
     */
    private JButton triangleButton;

    /**
     * Model of the Pen checkbox; isPenActive combines it with the selected tab, so the checkbox
     * alone does not decide pen mode.
     */
    private ButtonModel penActive;
    /**
     * Selection model of the tab pane, where index 0 is the Predefined tab; isPenActive treats
     * that tab as pen mode.
     */
    private SingleSelectionModel tabModel;
    /**
     * Four-column grid holding one button per GroupAction, filled by addGroup and emptied by
     * clearGroups.
     */
    private JPanel groupButtons;
    /**
     * Kept in step with groupButtons by addGroup and clearGroups; the Bookmarks menu, bookmark
     * saving and runCommandLine all read it.
     */
    private List<GroupAction> groups;
    private static final Insets GRPBTN_MARGIN = new Insets(2, 2, 2, 2);

    /**
     * Last triangle passed to setHoverTriangle; it is compared by reference so that repeated
     * hovers over the same triangle skip the text update.
     */
    private HypTriangle hoverTriangle;
    private JTextComponent hoverTriangleInfo;
    /**
     * Text shown in the info area whenever no triangle is hovered.
     */
    private String defaultInfoText;

    /**
     * Set up a new Control panel for the given canvas.
     * Creates all the needed widgets with appropriate layout
     * and adds the needed listeners to the respective models.
     */
    public Controls(Canvas canvas) {
        this.canvas = canvas;

        setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        setLayout(new GridBagLayout());
        // gbc1 fills horizontally and leaves the row open. gbc2 is cloned from it, then ends the
        // row and takes spare width, so anything added with gbc2 sits on its own row. The clone
        // keeps later changes to gbc2 from leaking into gbc1.
        gbc1 = new GridBagConstraints();
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc2 = (GridBagConstraints) gbc1.clone();
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.weightx = 1.0;

        JTabbedPane tabbedPane = new JTabbedPane();
        tabModel = tabbedPane.getModel();
        // Changing tabs can switch pen mode on, so the hover info is reset when the new state is
        // pen mode; the canvas is repainted on every tab change.
        tabModel.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (isPenActive())
                        setHoverTriangle(null);
                    Controls.this.canvas.repaint();
                }
            });
        add(tabbedPane, gbc2);

        groupButtons = new JPanel();
        // Zero rows in GridLayout means any number of rows, with four buttons per row.
        groupButtons.setLayout(new GridLayout(0, 4));
        JScrollPane groupScroll = new JScrollPane(groupButtons);
        groupScroll.setPreferredSize(new Dimension(100, 100));
        tabbedPane.addTab(__("Predefined"), groupScroll);

        JPanel expertPanel = new JPanel();
        expertPanel.setLayout(new GridBagLayout());
        tabbedPane.addTab(__("Expert Controls"), expertPanel);
        expertPanel.addHierarchyListener(new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                }
            });

        // Initial values are 2, 4 and 6 for n1 to n3; each spinner rejects values below 2.
        angles = new AngleSpinner[3];
        angles[0] = new AngleSpinner(0, 2);
        angles[1] = new AngleSpinner(1, 4);
        angles[2] = new AngleSpinner(2, 6);
        for (int i = 0; i < 3; ++i)
            expertPanel.add(angles[i], gbc2);

        triangleButton =
            new JButton(new AbstractAction(__("Calculate triangles")) {
                    public void actionPerformed(ActionEvent e) {
                        calculateTriangles();
                    }
                });
        expertPanel.add(triangleButton, gbc2);

        transformationList =
            new JList(this.canvas.getTransformationList());
        // A fresh ActionMap whose parent is the list's existing map adds the two named actions
        // while the default list actions stay reachable through the parent.
        ActionMap listActionMap = new ActionMap();
        listActionMap.setParent(transformationList.getActionMap());
        transformationList.setActionMap(listActionMap);
        // Despite its name, this action adds nothing: it moves focus to the edit field and selects
        // its text, so typing replaces the old content and Enter then inserts it.
        listActionMap.put("addNewElement", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    transformationEdit.selectAll();
                    transformationEdit.requestFocusInWindow();
                }
            });
        listActionMap.put("removeSelectedElements", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    deleteSelectedTransformations();
                }
            });
        // Same parent-chaining as the ActionMap, so the list's default key bindings still work
        // alongside the four keys bound below.
        InputMap listInputMap = new InputMap();
        listInputMap.setParent(transformationList.getInputMap(
                                   JComponent.WHEN_FOCUSED));
        transformationList.setInputMap(JComponent.WHEN_FOCUSED,
                                       listInputMap);
        // Insert and Enter both lead to the edit field; Delete and Backspace remove every selected
        // entry.
        listInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
                         "addNewElement");
        listInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                         "addNewElement");
        listInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                         "removeSelectedElements");
        listInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
                         "removeSelectedElements");
        // A left double-click selects the clicked row and copies its text into the edit field,
        // ready for Ctrl+Enter to replace that row. locationToIndex gives -1 on an empty list, and
        // such clicks are ignored.
        transformationList.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getButton() != MouseEvent.BUTTON1) return;
                    if (e.getClickCount() < 2) return;
                    int row = transformationList.locationToIndex(e.getPoint());
                    if (row < 0) return;
                    transformationList.setSelectedIndex(row);
                    String el = Controls.this.canvas
                        .getTransformationList().get(row).toString();
                    transformationEdit.setText(el);
                    transformationEdit.selectAll();
                    transformationEdit.requestFocusInWindow();
                }
            });
        transformationList.setVisibleRowCount(10);
        JScrollPane transformationScroll = new JScrollPane(transformationList);
        transformationScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        expertPanel.add(transformationScroll, gbc2);

        transformationEdit = new JTextField();
        ActionMap editActionMap = new ActionMap();
        editActionMap.setParent(transformationEdit.getActionMap());
        transformationEdit.setActionMap(editActionMap);
        // Inserts at the first selected row, or appends when nothing is selected, then empties the
        // field for the next entry.
        editActionMap.put("addElement", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    addTransformation(transformationEdit.getText());
                    transformationEdit.setText("");
                }
            });
        // The insert must run before the delete. The list selection shifts down past the new row,
        // and addTransformation deselects that new row, so the delete removes only the rows
        // selected before. Example: rows 2 and 3 are selected; the text goes in at 2; the old rows
        // become 3 and 4 and are the ones removed.
        editActionMap.put("replaceElements", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    addTransformation(transformationEdit.getText());
                    deleteSelectedTransformations();
                    transformationEdit.setText("");
                }
            });
        InputMap editInputMap = new InputMap();
        editInputMap.setParent(transformationEdit.getInputMap(
                                   JComponent.WHEN_FOCUSED));
        transformationEdit.setInputMap(JComponent.WHEN_FOCUSED,
                                       editInputMap);
        editInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                         "addElement");
        // Ctrl plus Enter picks the replace action, while a plain Enter picks the add action bound
        // just above.
        editInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                         KeyEvent.CTRL_MASK),
                         "replaceElements");
        expertPanel.add(transformationEdit, gbc2);

        expertPanel.add(new JButton(new AbstractAction(__("Define group")) {
                public void actionPerformed(ActionEvent e) {
                    defineGroup();
                }
            }), gbc2);

        // Empties the transformation list and sets the display mode back to TRIANGLES.
        expertPanel.add(new JButton(new AbstractAction(__("Clear group")) {
                public void actionPerformed(ActionEvent e) {
                    Controls.this.canvas
                        .getTransformationList().clear();
                    Controls.this.canvas.getDisplayMode()
                        .setValue(DisplayMode.TRIANGLES);
                }
            }), gbc2);

        JCheckBox penBox = new JCheckBox(__("Pen"));
        penActive = penBox.getModel();
        // Ticking or unticking Pen resets the hover info when pen mode results and repaints the
        // canvas, mirroring the tab listener.
        penActive.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isPenActive())
                        setHoverTriangle(null);
                    Controls.this.canvas.repaint();
                }
            });
        expertPanel.add(penBox, gbc2);

        SimpleValueModel displayMode = this.canvas.getDisplayMode();
        JPanel displayModePanel = new JPanel();
        DisplayMode[] modes = DisplayMode.values();
        displayModePanel.setLayout(new GridLayout(0, 2));
        // One radio button is made per DisplayMode constant that has a label here. Any other
        // constant appears only when the environment variable HORNAMENTE_EXT_MODES equals "1",
        // labelled by its toString. If reading the variable throws, the error is printed and that
        // mode is skipped.
        for (DisplayMode mode: modes) {
            String label = null;
            switch (mode) {
                case TRIANGLES:
                    label = __("Triangles");
                    break;
                case HBRUSHTRI:
                    label = __("Hyp. Brush Triangles");
                    break;
                case ORBITS:
                    label = __("Orbits");
                    break;
                case DOMAINS:
                    label = __("Domains");
                    break;
                case BLANK:
                    label = __("Blank Canvas");
                    break;
            }
            if (label == null) {
                try {
                    if (!"1".equals(System.getenv("HORNAMENTE_EXT_MODES")))
                        continue;
                    label = mode.toString();
                } catch (Exception e) {
                    System.err.println(e);
                    continue;
                }
            }
            JRadioButton modeButton = new JRadioButton(label);
            // Each button's model is built from the shared display-mode value model and its own
            // mode, so the radio buttons and the canvas work on the same value.
            modeButton.setModel(new SimpleValueButtonModel
                                (displayMode, mode));
            displayModePanel.add(modeButton);
        }
        // In restricted mode the display starts as BLANK, whatever mode was set before.
        if (Settings.isRestricted()) {
            displayMode.setValue(DisplayMode.BLANK);
        }
        add(displayModePanel, gbc2);

        add(Box.createVerticalStrut(10), gbc2);
        add(new JButton(new AbstractAction(__("Clear image")) {
                public void actionPerformed(ActionEvent e) {
                    Controls.this.canvas.clearImage();
                }
            }), gbc2);
        add(Box.createVerticalStrut(10), gbc2);

        JPanel colorPanel = new JPanel();
        ButtonGroup group = new ButtonGroup();
        colorPanel.setLayout(new GridLayout(0, 5));
        // Twenty palette entries, laid out five per row by the GridLayout above.
        final int[] colors = {
            0x000000, // black
            0x3f3f3f, // grays
            0x7e7e7e,
            0xbdbdbd,
            0xfcfcfc,
            0x7e7e00,
            0x007e00,
            0x00fc00,
            0x00fc7e,
            0xfcfc00,
            0x7e007e,
            0x00007e,
            0x0000fc,
            0x007efc,
            0x00fcfc,
            0x7e0000,
            0xfc007e,
            0xfc0000,
            0xfc7e00,
            0xffffffff, // white
        };
        add(colorPanel, gbc2);
        // Each ColorButton joins one ButtonGroup, so at most one colour is selected; the button at
        // index 4 starts selected.
        for (int i = 0; i < colors.length; ++i) {
            ColorButton buttonModel = new ColorButton(colors[i], this.canvas);
            group.add(buttonModel);
            colorPanel.add(buttonModel);
            if (i == 4) buttonModel.setSelected(true);
        }

        // Only this strut gets weighty 1, so it soaks up extra height and pushes the info area to
        // the bottom; it also holds the panel at least 200 pixels wide. Resetting weighty stops
        // later gbc2 additions from stretching.
        gbc2.weighty = 1.0;
        add(Box.createHorizontalStrut(200), gbc2);
        gbc2.weighty = 0.0;

        defaultInfoText = __("Created by Alex Example\n" +
                             "http://hyporna.example/projects/HypOrna/\n" +
                             "Feel free to write me your impressions");
        // Read-only area of three rows and twenty columns with no scrollbars; setHoverTriangle
        // swaps its text.
        hoverTriangleInfo = new JTextArea(3, 20);
        hoverTriangleInfo.setEditable(false);
        hoverTriangleInfo.setText(defaultInfoText);
        JScrollPane infoScroll = new JScrollPane(hoverTriangleInfo,
                                                 JScrollPane.
                                                 VERTICAL_SCROLLBAR_NEVER,
                                                 JScrollPane.
                                                 HORIZONTAL_SCROLLBAR_NEVER);
        infoScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        add(infoScroll, gbc2);

        // Created last, but before any caller can reach addGroup, since loading only happens
        // through runCommandLine or the menus once construction ends.
        groups = new ArrayList<GroupAction>();
    }

    /**
     * Calculate the triangle area and fill it with tiles.
     */
    private void calculateTriangles() {
        // Angle values of 0 stand for infinity, as produced by AngleSpinner.get.
        canvas.setTiling(getAngles());
    }

    /**
     * Define a new group.
     */
    private void defineGroup() {
        // Defines a group on the canvas from its current transformation list.
        canvas.defineGroup();
    }

    /**
     * Load group for command line.
     * @param args command line arguments; the single non-option
     *        argument is the file to be loaded.
     */
    public void runCommandLine(String[] args) {
        // A bundled restricted.xml.gz resource takes priority, and command-line arguments are then
        // ignored. Otherwise, empty arguments and those starting with '-' are skipped, and more
        // than one remaining argument cancels loading. Example: {"-v", "a.xml"} loads a.xml, while
        // {"a", "b"} loads nothing.
        InputStream in = Controls.class.getResourceAsStream("restricted.xml.gz");
        if (in != null) {
            load(in);
            // Restricted mode is switched on after load returns, even if load only showed an error
            // dialog, because load catches its own exceptions.
            Settings.setRestricted(true);
        } else if (args != null && args.length != 0) {
            String file = null;
            for (String arg: args) {
                if (arg.length() == 0 || arg.charAt(0) == '-')
                    continue;
                if (file != null) return;
                file = arg;
            }
            if (file == null) return;
            load(new File(file));
            Settings.setRestricted(true);
        } else {
            return;
        }
        // Only a Groups file fills the groups list; its first entry is then applied with triangles
        // recalculated. A single Group is already applied inside load.
        if (!groups.isEmpty()) {
            setGroup(groups.get(0).getGroup(), true);
        }
    }

    /**
     * Add a group action as a button to the predefined groups.
     * The button shows the action's large icon, if it has one.
     */
    private void addGroup(GroupAction ga) {
        // The list entry and the button are added together, keeping the index of groups and
        // groupButtons in step.
        groups.add(ga);
        JButton grpBtn = new JButton(ga);
        grpBtn.setHorizontalTextPosition(JButton.CENTER);
        grpBtn.setVerticalTextPosition(JButton.BOTTOM);
        grpBtn.setMargin(GRPBTN_MARGIN);
        Object o = ga.getValue(javax.swing.Action.LARGE_ICON_KEY);
        if (o != null && o instanceof Icon)
            grpBtn.setIcon((Icon) o);
        groupButtons.add(grpBtn);
        // Invalidating the grid and validating this panel lays out the new button at once instead
        // of on the next resize.
        groupButtons.invalidate();
        validate();
    }

    /**
     * Remove all group buttons
     */
    private void clearGroups() {
        // Both the list and the buttons are cleared, so menu items and saved bookmarks lose these
        // groups too.
        groups.clear();
        groupButtons.removeAll();
        groupButtons.invalidate();
        validate();
    }

    /**
     * Small convenience method which takes a text and a component,
     * places a label with the text left of the component,
     * and binds the label to the component.
     */
    private void addLabeledComponent(String label, Component c) {
        // The label uses gbc1 and the component uses gbc2, so both share one row with the
        // component ending it.
        JLabel jl = new JLabel(label);
        jl.setLabelFor(c);
        add(jl, gbc1);
        add(c, gbc2);
    }

    /**
     * Small convenience method to add a radio button
     * to this panel
     */
    public void addRadioButton(String label, ButtonModel modelSrc) {
        // The caller's model decides the selection state; the button is placed on its own row.
        JRadioButton button = new JRadioButton(label);
        button.setModel(modelSrc);
        add(button, gbc2);
    }

    /**
     * Returns the angles currently displayed by the angle spinners.
     * Angles of infinity are represented by the value 0.
     */
    private int[] getAngles() {
        // Returns a fresh array each call, so callers may keep or change it.
        int[] a = new int[3];
        for (int i = 0; i < 3; ++i)
            a[i] = angles[i].get();
        return a;
    }

    /**
     * Updates the angle spinners with the given array.
     * Angles of infinity are represented by the value 0.
     *
     * @throws IllegalArgumentException if array has a length other than 3.
     */
    private void setAngles(int[] a) {
        // Each set call also re-evaluates whether triangleButton is enabled.
        if (a.length != 3) throw new IllegalArgumentException();
        for (int i = 0; i < 3; ++i)
            angles[i].set(a[i]);
    }

    /**
     * Used to query if pen drawing mode is active.
     */
    public boolean isPenActive() {
        // True whenever the Predefined tab is showing, whatever the Pen checkbox says.
        return tabModel.getSelectedIndex() == 0 || penActive.isSelected();
    }

    /**
     * Remove selected elements from the transformations list.
     */
    private void deleteSelectedTransformations() {
        // With an empty selection both min and max indices are -1, so this early return skips the
        // loop.
        if (transformationList.isSelectionEmpty()) return;
        DefaultListModel listModel = canvas.getTransformationList();
        int lowIdx = transformationList.getMinSelectionIndex();
        int highIdx = transformationList.getMaxSelectionIndex();
        // Walking from the highest index down keeps indices still to be checked valid after each
        // removal. Example: a selection of {1, 3} removes 3 first, then 1. Rows between min and
        // max that are not selected are kept.
        for (int i = highIdx; i >= lowIdx; --i)
            if (transformationList.isSelectedIndex(i))
                listModel.remove(i);
    }

    /**
     * Add an element to the transformation list.
     * If elements are selected, the new element will be inserted
     * at the first selected location. Otherwise, it will be added
     * at the end of the list.
     */
    private void addTransformation(String repr) {
        // getMinSelectionIndex gives -1 when nothing is selected, and that case becomes an append
        // at size().
        int sel = transformationList.getMinSelectionIndex();
        DefaultListModel listModel = canvas.getTransformationList();
        if (sel < 0)
            sel = listModel.size();
        listModel.add(sel, repr);
        // The inserted row picks up selection from the shifted rows, and deselecting it keeps the
        // replace action from deleting the entry it just added.
        transformationList.removeSelectionInterval(sel, sel);
    }

    /**
     * The canvas notifies us about a triangle we hover with the mouse.
     */
    public void setHoverTriangle(HypTriangle triangle) {
        // Reference equality, so a distinct but equal triangle still refreshes the text.
        if (triangle == hoverTriangle) return;
        hoverTriangle = triangle;
        if (triangle == null) {
            hoverTriangleInfo.setText(defaultInfoText);
        } else {
            // Shows the triangle's label, orbit and domain on three tab-aligned lines.
            hoverTriangleInfo.setText
                (String.format(__("label:\t%s\norbit:\t%d\ndomain:\t%d"),
                               triangle.toString(),
                               triangle.orbit, triangle.domain));
        }
    }

    /**
     * Gets a group describing the current configuration of angles
     * and transformations.
     */
    public Group getGroup() {
        // Stores the angles in spinner order, 0 meaning infinity, followed by each transformation
        // as its string form.
        Group grp = new Group();
        for (int a: getAngles()) grp.getAngle().add(a);
        DefaultListModel trafoList = canvas.getTransformationList();
        for (int i = 0; i < trafoList.size(); ++i)
            grp.getTransformation().add(trafoList.get(i).toString());
        return grp;
    }

    /**
     * Set the Controls to a given configuration of angles and
     * transformations.
     */
    public void setGroup(Group grp, boolean updateTriangles) {
        // Reads the first three angles, so the group must hold at least three.
        int[] a = new int[3];
        for (int i = 0; i < a.length; ++i)
            a[i] = grp.getAngle().get(i);
        setAngles(a);
        DefaultListModel trafoList = canvas.getTransformationList();
        // Existing transformations are replaced, not merged with the new ones.
        trafoList.clear();
        for (String trafo: grp.getTransformation())
            trafoList.addElement(trafo);
        // Computes the tiling before defining the group, the same order as pressing the two expert
        // buttons.
        if (updateTriangles) {
            calculateTriangles();
            defineGroup();
        }
    }

    /**
     * Build the main menu bar.
     */
    public JMenuBar buildMenu() {
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu(__("File"));
        menuBar.add(fileMenu);
        fileMenu.add(new JMenuItem(new FileOpen()));
        fileMenu.add(new JMenuItem(new FileSave(false)));
        JMenu recentMenu = new JMenu(__("Open Recent"));
        fileMenu.add(recentMenu);
        // The recent-files submenu starts empty and is rebuilt by its listener each time it opens.
        recentMenu.addMenuListener(new RecentMenuListener());
        fileMenu.add(new JMenuItem(new FileLoadBitmap()));
        fileMenu.add(new JMenuItem(new FileExport()));
        // Settings appear only when configurable and not restricted; the Bookmarks menu below is
        // also hidden in restricted mode.
        if (Settings.isConfigurable() && !Settings.isRestricted()) {
            fileMenu.addSeparator();
            fileMenu.add(new JMenuItem(new FileSettings()));
        }
        fileMenu.addSeparator();
        fileMenu.add(new JMenuItem(new FileQuit()));

        if (!Settings.isRestricted()) {
            JMenu bookMenu = new JMenu(__("Bookmarks"));
            menuBar.add(bookMenu);
            // Add, Clear and Save must stay the first three items, because BookmarksMenuListener
            // deletes everything from index 3 on.
            bookMenu.add(new JMenuItem(new BookmarksAdd()));
            bookMenu.add(new JMenuItem(new BookmarksClear()));
            bookMenu.add(new JMenuItem(new FileSave(true)));
            bookMenu.addMenuListener(new BookmarksMenuListener());
        }

        return menuBar;
    }

    /**
     * Dump profiling data and quit the application.
     */
    public void quit() {
        // Dumps the profiling data first, because System.exit ends the process immediately.
        Profiler.dump();
        System.exit(0);
    }

    /**
     * Load a file from the given location.
     */
    private void load(File file) {
        // The file goes into history before loading, so files that fail to load still appear under
        // Open Recent.
        Settings.addFileToHistory(file);
        try {
            Object o = Storage.load(file);
            // A null result is turned into an exception so it reaches the same error dialog as
            // other failures.
            if (o == null) throw new NullPointerException();
            if (o instanceof Group)
                setGroup((Group) o, true);
            else if (o instanceof Groups)
                for (Group grp: ((Groups) o).getGroup())
                    addGroup(new GroupAction(this, grp));
            else
                throw new ClassCastException
                    ("Loaded object of unexpected class "
                     + o.getClass().getName());
        } catch (Exception e) {
            // Shown as an error rather than a warning, titled Open File.
            showException(e, __("Open File"), false);
        }
    }

    /**
     * Load some data from the given resource.
     */
    private void load(InputStream res) {
        try {
            // Same handling as the file version, but without a history entry and with the dialog
            // titled Open Resource.
            Object o = Storage.load(res);
            if (o == null) throw new NullPointerException();
            if (o instanceof Group)
                setGroup((Group) o, true);
            else if (o instanceof Groups)
                for (Group grp: ((Groups) o).getGroup())
                    addGroup(new GroupAction(this, grp));
            else
                throw new ClassCastException
                    ("Loaded object of unexpected class "
                     + o.getClass().getName());
        } catch (Exception e) {
            showException(e, __("Open Resource"), false);
        }
    }

    /**
     * This listener presents exceptions to the user
     * in the form of a popup window.
     */
    private class PopupExceptionListener implements ExceptionListener {
        private String title;
        public PopupExceptionListener(String title) {
            this.title = title;
        }
        /**
         * Forwards to showException with this listener's fixed title.
         */
        public void exceptionThrown(Exception e, boolean isWarning) {
            showException(e, title, isWarning);
        }
        public void exceptionThrown(Exception e) {
            // The one-argument form treats every exception as a warning.
            exceptionThrown(e, true);
        }
    }

    /**
     * Show an error or warning dialog.
     * For details on class, message and stack trace, please see stderr.
     */
    private void showException(Exception e, String title, boolean isWarning) {
        // The full stack trace goes to stderr, while the dialog shows only the exception's
        // toString.
        e.printStackTrace();
        int messageType = isWarning
            ? JOptionPane.WARNING_MESSAGE
            : JOptionPane.ERROR_MESSAGE;
        JOptionPane.showMessageDialog(canvas,
                                      e.toString(),
                                      title, messageType);
    }

    /**
     * Find the frame in which we reside.
     */
    private static Frame frameFor(final JComponent comp) {
        // Falls back to JOptionPane's shared root frame when this component is not inside a Frame,
        // so dialogs still get an owner.
        Container a = comp.getTopLevelAncestor();
        if (a instanceof Frame)
            return (Frame) a;
        else
            return JOptionPane.getRootFrame();
    }

    /**
     * An action to exit the program
     */
    private class FileQuit extends AbstractAction {
        public FileQuit() {
            super(__("Quit"));
        }
        public void actionPerformed(ActionEvent e) {
            quit();
        }
    }

    /**
     * Bring up the configuration dialog.
     */
    private class FileSettings extends AbstractAction {
        public FileSettings() {
            super(__("Settings..."));
        }
        public void actionPerformed(ActionEvent e) {
            new SettingsDlg(frameFor(Controls.this)).showSettings();
        }
    }

    /**
     * Action class used for "File / Open Recent" menu items.
     */
    private class FileOpenRecent extends AbstractAction {
        /**
         * File to reopen; the menu item shows only its name, not its path.
         */
        File file;
        public FileOpenRecent(File file) {
            super(file.getName());
            this.file = file;
        }
        public void actionPerformed(ActionEvent e) {
            load(file);
        }
    }

    /**
     * Scans the file history to generate the "File / Open Recent"
     * submenu on the fly.
     */
    private class RecentMenuListener implements MenuListener {
        public void menuSelected(MenuEvent e) {
            JMenu recent = (JMenu) e.getSource();
            // The submenu is cleared and rebuilt on every open, so it reflects the history as it
            // is at that moment.
            recent.removeAll();
            List<File> history = Settings.getFileHistory();
            // An empty history gives one disabled placeholder item instead of an empty submenu.
            if (history.isEmpty()) {
                JMenuItem noFile = new JMenuItem(__("(no recent files)"));
                noFile.setEnabled(false);
                recent.add(noFile);
                return;
            }
            for (File file: history)
                recent.add(new JMenuItem(new FileOpenRecent(file)));
        }
        public void menuDeselected(MenuEvent e) {}
        public void menuCanceled(MenuEvent e) {}
    }

    /**
     * Listen for menu selections so we can update the list below
     * the Add and Clear menu items.
     */
    private class BookmarksMenuListener implements MenuListener {
        public void menuSelected(MenuEvent e) {
            JMenu mm = (JMenu) e.getSource();
            // Removes the items from index 3 upward, keeping Add, Clear and Save.
            for (int i = mm.getItemCount() - 1; i >= 3; --i)
                mm.remove(i);
            // The separator is added only when at least one group exists.
            if (groups.isEmpty()) return;
            mm.addSeparator();
            // Each menu item shares its GroupAction with the matching group button.
            for (GroupAction ga: groups)
                mm.add(new JMenuItem(ga));
        }
        public void menuDeselected(MenuEvent e) {}
        public void menuCanceled(MenuEvent e) {}
    }

    /**
     * Add a bookmark, asking the user for a name.
     */
    private class BookmarksAdd extends AbstractAction {
        public BookmarksAdd() {
            super(__("Add..."));
        }
        /**
         * Target height of the bookmark thumbnail in pixels.
         */
        private static final double ICON_SIZE = 64.0;
        public void actionPerformed(ActionEvent e) {
            Group group = getGroup();
            BufferedImage image = canvas.getImage();
            // Uniform scale to a height of 64, keeping the aspect ratio. Example: an 800 by 512
            // image scales by 0.125 to 100 by 64.
            double scale = ICON_SIZE / image.getHeight();
            AffineTransform xform = AffineTransform.getScaleInstance(scale, scale);
            RenderingHints hints = new RenderingHints(null);
            hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            AffineTransformOp op = new AffineTransformOp(xform, hints);
            // The destination image is sized by the op to the scaled bounds of the source.
            BufferedImage icon = op.createCompatibleDestImage(image, null);
            op.filter(image, icon);
            Object res = JOptionPane.showInputDialog
                (canvas, __("Please enter a name for this group"),
                 __("Add Bookmark"), JOptionPane.PLAIN_MESSAGE,
                 new ImageIcon(icon), null, "");
            // Cancelling the dialog returns null and adds nothing; an empty name leaves the group
            // without a set name.
            if (res == null) return;
            if (!res.equals(""))
                group.setName(res.toString());
            GroupAction ga = new GroupAction(Controls.this, group);
            // The thumbnail is stored on the action so it can serve as the group button's icon.
            ga.setIcon(icon);
            addGroup(ga);
        }
    }

    /**
     * Clear the list of bookmarks.
     */
    private class BookmarksClear extends AbstractAction {
        public BookmarksClear() {
            super(__("Clear"));
        }
        public void actionPerformed(ActionEvent e) {
            // Clears the bookmark list and the matching group buttons.
            clearGroups();
        }
    }

    /**
     * Bring up an open dialog and load the given file.
     */
    private class FileOpen extends AbstractAction {
        public FileOpen() {
            super(__("Open..."));
        }
        public void actionPerformed(ActionEvent e) {
            // The chooser starts in the directory kept by Settings.
            JFileChooser jfc = new JFileChooser(Settings.getOpenSaveDir());
            if (jfc.showOpenDialog(canvas) != JFileChooser.APPROVE_OPTION)
                return;
            load(jfc.getSelectedFile());
        }
    }

    /**
     * Load an image into the canvas, so the user can use it as a background.
     */
    private class FileLoadBitmap extends AbstractAction {
        public FileLoadBitmap() {
            super(__("Load Bitmap..."));
        }
        public void actionPerformed(ActionEvent e) {
            JFileChooser jfc = new JFileChooser(Settings.getOpenSaveDir());
            if (jfc.showOpenDialog(canvas) != JFileChooser.APPROVE_OPTION)
                return;
            File file = jfc.getSelectedFile();
            try {
                BufferedImage image = ImageIO.read(file);
                // Loading a bitmap turns pen mode on through the checkbox, resetting the hover
                // info first, so the image can be drawn over.
                if (!isPenActive()) {
                    setHoverTriangle(null);
                    penActive.setSelected(true);
                }
                canvas.loadImage(image);
            } catch (Exception ex) {
                showException(ex, __("Load Bitmap"), false);
            }
        }
    }

    /**
     * Export the canvas to disk.
     */
    private class FileExport extends AbstractAction {
        public FileExport() {
            super(__("Export..."));
        }
        public void actionPerformed(ActionEvent e) {
            JFileChooser jfc = new JFileChooser(Settings.getOpenSaveDir());
            if (jfc.showSaveDialog(canvas) != JFileChooser.APPROVE_OPTION)
                return;
            File file = jfc.getSelectedFile();
            try {
                // A name ending in .cdy, in any case, goes through CindyExport. Any other name is
                // written as PNG, and ".png" is appended unless already present. Example: "tiles"
                // becomes "tiles.png", while "Tiles.PNG" is kept as is.
                if (file.getName().toLowerCase().endsWith(".cdy")) {
                    CindyExport export = new CindyExport(file);
                    canvas.export(export);
                } else {
                    if (!file.getName().toLowerCase().endsWith(".png"))
                        file = new File(file.getPath() + ".png");
                    canvas.export(file);
                }
            } catch (IOException ex) {
                showException(ex, __("Export"), false);
            }
        }
    }

    /**
     * Save tiling details to disk.
     */
    private class FileSave extends AbstractAction {
        /**
         * True saves every bookmarked group as one Groups file; false saves only the current
         * angles and transformations.
         */
        boolean bookmarks;
        public FileSave(boolean bookmarks) {
            super(__("Save..."));
            this.bookmarks = bookmarks;
        }
        public void actionPerformed(ActionEvent e) {
            JFileChooser jfc = new JFileChooser(Settings.getOpenSaveDir());
            if (jfc.showSaveDialog(canvas) != JFileChooser.APPROVE_OPTION)
                return;
            File file = jfc.getSelectedFile();
            // Restricted mode refuses to overwrite an existing file; otherwise an existing file is
            // overwritten without asking.
            if (file.exists() && Settings.isRestricted()) {
                JOptionPane.showMessageDialog
                    (canvas, __("File exists"), __("Save File"),
                     JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The history entry is added before saving, so even a failed save is listed under Open
            // Recent.
            Settings.addFileToHistory(file);
            try {
                if (bookmarks) {
                    Groups grps = Storage.getInstance().createGroups();
                    for (GroupAction ga: groups)
                        grps.getGroup().add(ga.getGroup());
                    Storage.save(file, grps);
                } else {
                    Storage.save(file, getGroup());
                }
            } catch (Exception ex) {
                showException(ex, __("Save File"), false);
            }
        }
    }

    /**
     * A custom widget consisting of a numeric value and a
     * checkbox, which forces infinity to be represented by
     * the value 0. Any nonzero value will be in the range [2,oo[.
     */
    private class AngleSpinner extends JPanel
            implements ActionListener, ChangeListener {

        /**
         * Allows values from 2 up to 0x1FFFFFFF in steps of 1; infinity is kept separately in
         * infty, not in this model.
         */
        private SpinnerNumberModel model;
        private JSpinner spinner;

        /**
         * When selected, get returns 0 no matter what the spinner shows, and actionPerformed
         * disables the spinner.
         */
        private ButtonModel infty;

        /**
         * Sets up a new angle spinner with a given label, such as n1.
         * @param num number of the control, starting with 0.
         * @param val initial spinner value.
         */
        public AngleSpinner(int num, int val) {
            // Uses the outer gbc1 and gbc2, so the label and spinner share a row that the checkbox
            // ends.
            model = new SpinnerNumberModel(val, 2, 0x1FFFFFFF, 1);
            spinner = new JSpinner(model);
            // num is zero-based, so spinner 0 is labelled n1.
            String label = MessageFormat.format(__("n{0} = "), num+1);
            JLabel jl = new JLabel(label);
            jl.setLabelFor(spinner);

            JCheckBox checkBox = new JCheckBox(__("\u221E"));
            infty = checkBox.getModel();

            // This spinner listens to both its own models, so either kind of change re-checks
            // triangleButton.
            model.addChangeListener(this);
            infty.addActionListener(this);

            setLayout(new GridBagLayout());
            add(jl, gbc1);
            add(spinner, gbc1);
            add(checkBox, gbc2);
        }

        /**
         * Return the current value as infinity coded integer.
         */
        public int get() {
            // Example: with infinity ticked and the spinner at 5, the result is 0; unticked, it is
            // 5.
            return infty.isSelected() ? 0 : model.getNumber().intValue();
        }

        /**
         * Update the spinner to display the given value.
         */
        public void set(int val) {
            // For 0 only the checkbox changes and the spinner keeps its old number, ready for when
            // infinity is unticked.
            infty.setSelected(val == 0);
            if (val != 0) model.setValue(val);
            triangleButton.setEnabled(HypTiling.isValid(getAngles()));
        }

        /**
         * The infinity checkbox has changed state.
         */
        public void actionPerformed(ActionEvent e) {
            // Disabling the spinner while infinity is ticked shows that its number is being
            // ignored.
            spinner.setEnabled(!infty.isSelected());
            triangleButton.setEnabled(HypTiling.isValid(getAngles()));
        }

        /**
         * The numeric value has changed.
         */
        public void stateChanged(ChangeEvent e) {
            // Any spinner change re-validates all three angles together, since validity depends on
            // the whole triple.
            triangleButton.setEnabled(HypTiling.isValid(getAngles()));
        }

    }

}

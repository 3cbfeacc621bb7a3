/*
 * A panel of toolbar controls in a flow layout that can collapse to a thin strip. A double click
 * toggles collapse, which sets the components aside or puts them back and then repacks the
 * enclosing Frame. The initial state comes from a preference keyed by the id. A popup trigger
 * builds the menu once, with one item per action, and shows it later through PopupRunner.
 * heightFor reports the height needed for a given width by simulating the flow's wrapping.
 */
package app.net;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class Toolbar extends JPanel implements de.telnetec.controls.HeightProvider, MouseListener {
    static final Logger log = Logger.getLogger("cinderella.toolkit.toolbar");
    
    private boolean collapsed;
    private boolean collapsible = true;
    private Dimension preferredSize;
    private String id;
    PopupMenu popupMenu;
    
    private de.telnetec.actions.Action[] actions;
    private Component hiddenComponents[];
    
    public Toolbar(String id, de.telnetec.actions.Action[] actions) {
        this.actions = actions;
        
        // Flow alignment follows the localization's text direction, with 2-pixel gaps both ways
        // that computeHeight reads back.
        setLayout(new FlowLayout(
            de.telnetec.controls.Localization.rightToLeft
                ? FlowLayout.RIGHT
                : FlowLayout.LEFT,
            2, 2));
        applyComponentOrientation(ComponentOrientation.getOrientation(de.telnetec.controls.Localization.getLocale()));
        addMouseListener(this);

        this.id = id;
        // The preference key is the id followed by ".collapsed", defaulting to false.
        setCollapsed(de.telnetec.controls.Preferences.getBoolean(id.concat(".collapsed"), false));
    }
    
    /**
     * add a spacer to this toolbar
     *
     */
    public void addSpacer() {
        add(new ToolbarSpacer());
    }
    
    /**
     * add a separator to this toolbar
     *
     */
    public void addSeparator() {
        add(new ToolbarSeparator());
    }
    
    public boolean isCollapsed() {
        return collapsed;
    }
    
    @Override
    public void mousePressed(MouseEvent evt) {
        // Popups are checked on both press and release because platforms differ on which event is
        // the popup trigger.
        if (evt.isPopupTrigger()) {
            showPopup(evt);
        }
    }
    
    private void showPopup(MouseEvent evt) {
        if (popupMenu == null) {
            buildPopup();
        }
        // This reads the first action, so the actions array must not be empty here.
        log.debug("ID = " + id + "; pup=" + actions[0].getName());
        
        // The menu is attached to the main component before the show is deferred to a later task.
        de.telnetec.toolkit.ImageLoader.getMainComponent().add(popupMenu);

        de.telnetec.toolkit.SwingTasks.invokeLater(new PopupRunner(this, evt));
    }
    
    private void buildPopup() {
        popupMenu = new PopupMenu();
        for (de.telnetec.actions.Action action : actions) {
            MenuItem menuItem
              = new MenuItem(de.telnetec.controls.Localization.getString(action.getName()));
            menuItem.addActionListener(new MenuItemListener(this, action));
            popupMenu.add(menuItem);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            showPopup(evt);
        }
    }
    
    public void rejectLayout(LayoutManager layoutManager) {
        throw new IllegalAccessError("cannot set layout on Toolbar");
    }
    
    /**
     * no-op
     * @see MouseListener
     */
    @Override
    public void mouseEntered(MouseEvent evt) {}
    @Override
    public void mouseExited(MouseEvent evt) {}
    
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && collapsible) {
            setCollapsed(! collapsed);
        }
    }
    
    /**
     * returns the id
     */
    public String getId() {
        return id;
    }
    
    /**
     * collapse / expand the toolbar
     *
     */
    public synchronized void setCollapsed(boolean collapsed) {
        // Nothing happens when the state is unchanged, so hiddenComponents is only read after a
        // collapse has filled it.
        if (this.collapsed != collapsed) {
            this.collapsed = collapsed;
            if (this.collapsed) {
                hiddenComponents = getComponents();
                removeAll();
            } else {
                for (Component c : hiddenComponents)
                    add(c);
                hiddenComponents = null;
            }
            
            invalidate();
            Component root = this;
            // Walks up the parents to the nearest Frame and packs it so the window resizes.
            // Without a Frame ancestor, only invalidate takes effect.
            while (root != null && (! (root instanceof Frame)))
                root = root.getParent();
            if (root != null)
                ((Frame) root).pack();
        }
    }
    
    @Override
    public int heightFor(int width) {
        int h = computeHeight(width);
        // A collapsed toolbar reports 7 pixels before grid snapping.
        if (collapsed)
            h = 7;
        
        // Snapping rounds up to a multiple of 4: 7 becomes 8, and 36 stays 36.
        if (de.telnetec.controls.Preferences.snapToGrid)
            h = (h + 3) / 4 * 4;
        return h;
    }
    
    public synchronized int computeHeight(int width) {
        int cur_height = 0, cur_row_height = 0, cur_row_offset;
        int yGap = ((FlowLayout) getLayout()).getVgap();
        int hGap = ((FlowLayout) getLayout()).getHgap();
        Insets insets = getInsets();
        cur_row_offset = insets.left + insets.right + hGap;

        // While collapsed, the hidden components are measured, so the result reflects the full
        // content.
        Component all[] = (hiddenComponents != null) ? hiddenComponents : getComponents();
        for (Component c : all) {
            Dimension d = c.getPreferredSize();
            // Example: width 100, insets 3, gap 2 and three components 40 by 30. The offset starts
            // at 8 and reaches 50, then 92; the third component wraps, adding 32. The end adds 30
            // + 6 + 4, for 72. With no components, the result is 0.
            if (cur_row_offset + d.width > width) {
                cur_row_offset = insets.left + insets.right + hGap;
                cur_height += cur_row_height + yGap;
                cur_row_height = 0;
            }
            cur_row_offset += d.width + hGap;
            cur_row_height = Math.max(cur_row_height, d.height);
        }
        
        if (all.length != 0)
            cur_height += cur_row_height + insets.top + insets.bottom + 2 * yGap;
        return cur_height;
    }
    
    @Override
    public Insets getInsets() {
        // Returns 3 pixels on every side, which computeHeight includes in its rows and total.
        return new Insets(3, 3, 3, 3);
    }
    
    @Override
    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }
    
    @Override
    public Dimension getPreferredSize() {
        // Returns the stored size, which is null until setPreferredSize is called.
        return preferredSize;
    }
}

package de.tum.in.net.authone.models.editor;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders File entries, using the name prefix for the icon and the rest of the name as the label.
 */
class ModelListCellRenderer extends JLabel implements ListCellRenderer {

    /** Unique version id. */
    private static final long serialVersionUID = -4321716824255008562L;

    /** The extended datatype icon. */
    private Icon extendedDatatypeIcon;

    /** The model type icon. */
    private Icon modelTypeIcon;

    /** The composed datatype icon. */
    private Icon composedDatatypeIcon;

    /** The unknown icon. */
    private Icon unknownIcon;

    /**
     * Create a new ModelListCellRenderer object.
     * 
     * @param iconManager the icon manager to use
     */
    public ModelListCellRenderer(IconManager iconManager) {
        this.extendedDatatypeIcon = null;
        this.modelTypeIcon = null;
        this.composedDatatypeIcon = null;
        this.unknownIcon = null;

        this.extendedDatatypeIcon = iconManager.getIcon("list/extended-datatype", 16, 16);
        this.modelTypeIcon = iconManager.getIcon("list/model", 16, 16);
        this.composedDatatypeIcon = iconManager.getIcon("list/composed-datatype", 16, 16);
        this.unknownIcon = iconManager.getIcon("list/unknown", 16, 16);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean,
     * boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        File f = (File) value;

        // The first three characters of the file name give the element type.
        String t = f.getName().substring(0, Math.min(3, f.getName().length()));

        // For "cdt_address.xml" this shows "address". Names shorter than four characters, or with
        // no dot after the fourth character, are shown whole.
        int dot = f.getName().indexOf(".", 4);
        String n = dot >= 0 ? f.getName().substring(4, dot) : f.getName();

        this.setText(n);

        if ("cdt".equals(t)) {
            this.setIcon(this.composedDatatypeIcon);
        } else if ("edt".equals(t)) {
            this.setIcon(this.extendedDatatypeIcon);
        } else if ("mtd".equals(t)) {
            this.setIcon(this.modelTypeIcon);
        } else {
            this.setIcon(this.unknownIcon);
        }

        // The same label is reused for every cell, so each call must set both text and icon.
        return this;
    }

}

package de.tum.in.net.authone.models.editor;

import javax.swing.JPanel;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base class for model editors; subclasses set tainted when data changes and write their state
 * back through serialize.
 */
public abstract class EditorComponentBase extends JPanel {


    /** Unique version id. */
    private static final long serialVersionUID = 7720785704375664895L;

    /** The xpath. */
    protected final XPath xpath;

    /** Whether the editor changed data. */
    protected boolean tainted;

    /**
     * Create a new editor component.
     */
    public EditorComponentBase() {
        // Each instance gets its own XPath because XPath objects are not thread-safe.
        this.xpath = XPathFactory.newInstance().newXPath();
        this.tainted = false;
    }

    /**
     * Whether unsaved changes are pending.
     * 
     * @return true if unsaved changes are pending, else false
     */
    public boolean isTainted() {
        return this.tainted;
    }

    /**
     * Save the edited data into the specified document.
     * 
     * @param d the document to serialize into
     * @return the root element that should be stored
     */
    public abstract Node serialize(Document d);

}

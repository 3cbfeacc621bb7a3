package de.tum.in.net.authone.models.editor;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.models.editor.components.ComposedDatatypeEditor;
import de.tum.in.net.authone.models.editor.components.ExtendedDatatypeEditor;
import de.tum.in.net.authone.models.editor.components.ModelDefinitionEditor;

import javax.swing.JOptionPane;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class EditorComponentFactory {

    /** Our static logger. */
    private static final Logger sLogger = Logger.getLogger(EditorComponentFactory.class);

    /** The static xpath instance. */
    private static final XPath xpath = XPathFactory.newInstance().newXPath();

    /**
     * Create a new editor component for a specific model component.
     * 
     * @param d the document to analyze
     * 
     * @param iconManager the icon manager
     * @return the editor component according to the source document
     */
    public static EditorComponentBase createEditor(Document d, IconManager iconManager) {

        try {

            // Evaluating "/" returns the Document node itself, from which the root element name is
            // read.
            String elementName = ((Document) xpath.evaluate("/", d, XPathConstants.NODE)).getDocumentElement()
                    .getNodeName();

            // Strip a namespace prefix.
            if (elementName.indexOf(":") != -1) {
                // For example, "xs:model-definition" becomes "model-definition".
                elementName = elementName.substring(elementName.indexOf(":") + 1);
            }

            if ("extended-datatype".equals(elementName)) {
                return new ExtendedDatatypeEditor(d, iconManager);

            } else if ("composed-datatype".equals(elementName)) {
                return new ComposedDatatypeEditor(d, iconManager);

            } else if ("model-definition".equals(elementName)) {
                return new ModelDefinitionEditor(d, iconManager);

            } else {
                // For an unknown root name the user sees an error and the method returns null.
                JOptionPane.showMessageDialog(null, "Unknown element name " + elementName, "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Any failure also ends in a null return, so callers must handle a missing editor.
            sLogger.error("Could not get root node of document", e);
        }
        return null;
    }

}

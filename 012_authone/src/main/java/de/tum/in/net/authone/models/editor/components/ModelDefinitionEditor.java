package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A {@link ModelDefinitionEditor} can be used to define model templates.
 * 
 * 
 */
public class ModelDefinitionEditor extends ExtendedDatatypeEditor {
	
	/**
	 * Shows the model definition as an extended datatype is shown.
	 */
	public ModelDefinitionEditor(Document d, IconManager iconManager) throws XPathExpressionException {
		super(d, iconManager, "list/model", "Model Definition");
	}

	/**
	 * Always returns null, so callers appending the result must handle a null node.
	 */
	@Override
	public Node serialize(Document d) {
		// TODO enter serialization code here
		return null;
	}
	
}

package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * An {@link ComposedDatatypeEditor} can be used to edit composed datatypes
 * 
 * 
 */
public class ComposedDatatypeEditor extends ExtendedDatatypeEditor {

	private static final long serialVersionUID = 3181367641614810577L;

	/**
	 * Shows the composed datatype as an extended datatype is shown.
	 */
	public ComposedDatatypeEditor(Document d, IconManager iconManager) throws XPathExpressionException {
		super(d, iconManager, "list/composed-datatype", "Composed Datatype");
	}

	/**
	 * Always returns null, so callers appending this result to a parent node must not rely on it.
	 */
	@Override
	public Node serialize(Document d) {
		// TODO enter serialization code here
		return null;
	}
	
}

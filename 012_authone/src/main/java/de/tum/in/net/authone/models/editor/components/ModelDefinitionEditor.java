package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A {@link ModelDefinitionEditor} can be used to define model templates.
 * 
 * 
 */
public class ModelDefinitionEditor extends EditorComponentBase {
	
	/**
	 * The document argument is not read, so this editor has no content.
	 */
	public ModelDefinitionEditor(Document d) {
		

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

package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * An {@link ComposedDatatypeEditor} can be used to edit composed datatypes
 * 
 * 
 */
public class ComposedDatatypeEditor extends EditorComponentBase {

	private static final long serialVersionUID = 3181367641614810577L;

	/**
	 * The document argument is not read, so this editor shows no content.
	 */
	public ComposedDatatypeEditor(Document d) {
		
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

package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FieldEditor extends EditorComponentBase {

	private static final long serialVersionUID = 5122368561453518068L;

	private String fieldName;

	private String fieldType;

	private boolean dataTypeDefinition = false;

	/**
	 * The item node is not read yet, so the field name stays null and list cells show no text.
	 */
	public FieldEditor(Node item, boolean dataTypeDefinition) {
		super();
		this.dataTypeDefinition = dataTypeDefinition;

		setLayout(new BorderLayout());

		// Name field
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		add(namePanel, BorderLayout.NORTH);

		namePanel.add(new JLabel("Field's Name: "));

	}

	/**
	 * Returns null, which FieldsEditor.serialize passes on to appendChild for every field.
	 */
	@Override
	public Node serialize(Document d) {
		return null;
	}

	public String getFieldName() {
		return fieldName;
	}
	
}

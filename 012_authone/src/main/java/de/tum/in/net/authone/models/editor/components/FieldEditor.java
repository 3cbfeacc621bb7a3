/*
 * Reads the name and type attributes of one field element once, when built, and shows each as a
 * read-only label beside a caption. The two strings are kept so that FieldListCellRenderer can
 * show the name in the fields list.
 */
package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FieldEditor extends EditorComponentBase {

	private static final long serialVersionUID = 5122368561453518068L;

	private String fieldName;

	private String fieldType;

	private boolean dataTypeDefinition = false;

	/**
	 * Shows the name and type attributes of the field element.
	 */
	public FieldEditor(Node item, boolean dataTypeDefinition) throws XPathExpressionException {
		super();
		this.dataTypeDefinition = dataTypeDefinition;
		// Evaluating an attribute as a string gives the empty string, not null, when the attribute
		// is absent, so the labels and getters then show an empty value.
		this.fieldName = xpath.evaluate("./@name", item);
		this.fieldType = xpath.evaluate("./@type", item);

		setLayout(new BorderLayout());

		// Name field
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The name row sits at the top and the type row takes the centre, so any extra height goes
		// to the type row.
		add(namePanel, BorderLayout.NORTH);

		namePanel.add(new JLabel("Field's Name: "));
		namePanel.add(new JLabel(fieldName));

		// Type field
		JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		add(typePanel, BorderLayout.CENTER);

		typePanel.add(new JLabel("Field's Type: "));
		typePanel.add(new JLabel(fieldType));
	}

	@Override
	public Node serialize(Document d) {
		return null;
	}

	/**
	 * FieldListCellRenderer reads this to label the editor's entry in the fields list.
	 */
	public String getFieldName() {
		return fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}
	
}

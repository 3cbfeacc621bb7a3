/*
 * Shows and edits the provider and annotation texts of a metadata element. Both are read once when
 * built and kept in fields that key listeners update as the user types; serialize writes them back
 * as a new metadata element. Each edit also sets the inherited tainted flag, which PrefaceEditor
 * checks to learn that the metadata changed.
 */
package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A {@link MetadataEditor} is used to display and edit metadata attrs.
 * 
 * 
 */
public class MetadataEditor extends EditorComponentBase {

	private static final long serialVersionUID = 3836231983105578519L;
	
	private String author = null;

	private String annotation = null;

	public MetadataEditor(Document d, Node node) throws XPathExpressionException {
		super();

		setBorder(new TitledBorder(new EtchedBorder(), "Metadata"));
		setLayout(new BorderLayout());

		// Metadata
		author = xpath.evaluate("./provider", node);
		annotation = xpath.evaluate("./annotation", node);

		// Author field
		JPanel authorPanel = new JPanel(new BorderLayout());
		authorPanel.add(new JLabel("Provider: "), BorderLayout.WEST);
		final JTextField authorField = new JTextField(author);
		// keyReleased runs after the character is inserted, so the saved text includes the latest
		// keystroke.
		authorField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				MetadataEditor.this.author = authorField.getText();
				MetadataEditor.this.tainted = true;
			}

		});
		authorPanel.add(authorField, BorderLayout.CENTER);
		add(authorPanel, BorderLayout.NORTH);

		// Annotation field
		final JTextArea annotationField = new JTextArea(annotation);
		// Only key releases copy the text into the stored annotation, so text changed by other
		// means is not stored until the next key release.
		annotationField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				MetadataEditor.this.annotation = annotationField.getText();
				MetadataEditor.this.tainted = true;
			}

		});
		add(new JScrollPane(annotationField), BorderLayout.CENTER);
	}

	@Override
	public Node serialize(Document d) {
		// Both the provider and the annotation child are always written, in that order, even when
		// their text is empty.
		Element e = d.createElement("metadata");
		
		Element providerE = d.createElement("provider");
		providerE.setTextContent(author);
		e.appendChild(providerE);
		
		Element annotation = d.createElement("annotation");
		annotation.setTextContent(this.annotation);
		e.appendChild(annotation);
		
		return e;
	}

}

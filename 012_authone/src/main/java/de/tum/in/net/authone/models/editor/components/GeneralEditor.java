package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A {@link GeneralEditor} is used to display and edit the models <code>name</code>,
 * <code>version</code> and <code>namespace</code> attr.
 * 
 * 
 */
public class GeneralEditor extends EditorComponentBase {

	private static final long serialVersionUID = -4492396817102636371L;

	private String name = null;

	private int version = 0;

	private String namespace = null;

	/**
	 * Reads name, version and namespace attributes from the given root; a missing attribute yields
	 * an empty string from XPath.
	 */
	public GeneralEditor(Document d, Node rootNode) throws XPathExpressionException {
		super();
		this.name = xpath.evaluate("./@name", rootNode);
		String v = xpath.evaluate("./@version", rootNode);
		// A missing version attribute defaults to 1; a non-numeric value throws
		// NumberFormatException.
		if ("".equals(v)) {
			version = 1;
		} else {
			version = Integer.parseInt(v);
		}
		this.namespace = xpath.evaluate("./@namespace", rootNode);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Panel containing the name field
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(new JLabel("Name: "));

		final JTextField nameField = new JTextField(50);
		nameField.setText(name);
		namePanel.add(nameField);
		// keyReleased fires after the typed character reaches the text field, so the stored name
		// follows the field.
		nameField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				GeneralEditor.this.name = nameField.getText();
				tainted = true;
			}

		});
		add(namePanel);

		// Panel containing the version field
		JPanel versionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		versionPanel.add(new JLabel("Version: "));

		final JSpinner versionSpinner = new JSpinner();
		versionSpinner.setValue(version);
		// The listener is attached after setValue, so loading the initial version does not mark
		// the editor tainted.
		versionSpinner.getModel().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// The default spinner model holds Integer values, so this cast matches it.
				GeneralEditor.this.version = (Integer) versionSpinner.getValue();
				tainted = true;
			}

		});
		versionPanel.add(versionSpinner);
		add(versionPanel);

		// Panel containing the namespace field
		JPanel namespacePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namespacePanel.add(new JLabel("Namespace: "));

		final JTextField namespaceField = new JTextField(50);
		namespaceField.setText(namespace);
		namespacePanel.add(namespaceField);
		// As with the name field, the captured text includes the last character typed.
		namespaceField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				GeneralEditor.this.namespace = namespaceField.getText();
				tainted = true;
			}

		});
		add(namespacePanel);

	}

	/**
	 * Always returns null, so name, version and namespace edits are not written out by this
	 * method.
	 */
	@Override
	public Node serialize(Document d) {
		// TODO general serialization
		return null;
	}

}

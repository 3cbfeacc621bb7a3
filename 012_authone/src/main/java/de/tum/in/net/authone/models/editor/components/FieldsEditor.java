package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A {@link FieldsEditor} displays all fields an types specified in the model
 * file and can display a {@link FieldEditor} to alter the properties of the
 * selected field.
 * 
 * 
 */
public class FieldsEditor extends EditorComponentBase {

	private static final long serialVersionUID = -3582752370351174667L;

	/**
	 * Shadowed by the local NodeList of the same name in the constructor; there, the list is
	 * reached only through this.fields.
	 */
	private final JList fields = new JList();

	/**
	 * Holds whichever panel currently fills the lower grid cell, so it can be removed on the next
	 * selection change.
	 */
	private JPanel currentField = null;

	private final List<FieldEditor> editors = new ArrayList<FieldEditor>();

	/**
	 * Constructor
	 * 
	 * @param d
	 *            Model file's Document Object
	 * @param node
	 *            Node of fields element
	 * @param enableEdits
	 *            Decides if the user should be enabled to edit fields
	 * @param dataTypeDefinition
	 *            Should the edited items be fields or types
	 * @throws XPathExpressionException
	 *             Passed to sub editors for further processing
	 */
	public FieldsEditor(Document d, Node node, boolean enableEdits, boolean dataTypeDefinition)
			throws XPathExpressionException {
		// Two rows: the field list on top and the selected field's editor below.
		setLayout(new GridLayout(2, 1));

		JPanel fieldList = new JPanel(new BorderLayout());
		fieldList.setBorder(new TitledBorder(new EtchedBorder(), "Available Fields"));

		fieldList.add(new JScrollPane(fields), BorderLayout.CENTER);

		// Buttons
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));

		JButton addField = new JButton(IconManager.getInstance().getIcon("actions/add", 22, 22));
		controlPanel.add(addField);
		// Enable if selected entity is a extended-datatype
		addField.setEnabled(enableEdits);

		JButton removeField = new JButton(IconManager.getInstance().getIcon("actions/remove", 22, 22));
		controlPanel.add(removeField);
		// Enable if selected entity is a extended-datatype
		removeField.setEnabled(enableEdits);

		fieldList.add(controlPanel, BorderLayout.EAST);

		add(fieldList);

		currentField = new JPanel(new FlowLayout(FlowLayout.CENTER));
		currentField.add(new JLabel("No field selected"));

		add(currentField);

		// Only direct field children of the given node are read; an empty set leaves the list
		// empty.
		NodeList fields = (NodeList) xpath.evaluate("./field", node, XPathConstants.NODESET);
		int n = fields.getLength();
		for (int i = 0; i < n; i++) {
			FieldEditor editor = new FieldEditor(fields.item(i), dataTypeDefinition);
			editors.add(editor);
		}

		this.fields.setCellRenderer(new FieldListCellRenderer());
		// The list holds the editors themselves, which is why the renderer and the selection
		// handler cast values to FieldEditor and JPanel.
		this.fields.setListData(editors.toArray());
		this.fields.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Removing the old panel first keeps the grid at two children; adding without it
				// would grow the layout.
				FieldsEditor.this.remove(currentField);
				// When the selection is cleared this is null, so a placeholder panel is shown
				// instead.
				currentField = (JPanel) FieldsEditor.this.fields.getSelectedValue();
				if (currentField == null) {
					currentField = new JPanel(new FlowLayout(FlowLayout.CENTER));
					currentField.add(new JLabel("No field selected"));
				}

				add(currentField);
				revalidate();
				repaint();
			}

		});

	}

	@Override
	public Node serialize(Document d) {
		// Field order in the output follows the order of field elements in the source.
		Element fieldsE = d.createElement("fields");
		for (FieldEditor editor : editors) {
			fieldsE.appendChild(editor.serialize(d));
		}

		return fieldsE;
	}

}

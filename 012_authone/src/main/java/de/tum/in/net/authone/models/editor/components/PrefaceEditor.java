/*
 * Builds a three-row panel for a preface element: a metadata editor, the import texts and the
 * extend texts, each list filled once from its child elements. serialize rebuilds a preface
 * element from the metadata editor and the current list contents. isTainted combines this editor's
 * flag with the metadata editor's.
 */
package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A {@link PrefaceEditor} is used to display the <code>preface</code> contents.
 * 
 * 
 */
public class PrefaceEditor extends EditorComponentBase {

	private static final long serialVersionUID = -7516906613020593675L;

	/**
	 * Both lists hold plain strings, which serialize reads back by casting each model element to
	 * String.
	 */
	private JList imports = new JList();

	private JList parents = new JList();

	private MetadataEditor metaData;

	@SuppressWarnings("unchecked")
	public PrefaceEditor(Document d, Node node, boolean disableExtend) throws XPathExpressionException {
		super();

		// A node result is used, so a preface without a metadata child passes null to the
		// MetadataEditor.
		this.metaData = new MetadataEditor(d, (Node) xpath.evaluate("./metadata", node, XPathConstants.NODE));
		// The three rows get equal heights, in the order metadata, imports, extends as they are
		// added.
		setLayout(new GridLayout(3, 1));

		add(metaData);

		// Imports
		JPanel importPanel = new JPanel(new BorderLayout());
		importPanel.setBorder(new TitledBorder(new EtchedBorder(), "Imports"));

		importPanel.add(imports, BorderLayout.CENTER);

		JPanel importControlPanel = new JPanel();
		importControlPanel.setLayout(new BoxLayout(importControlPanel, BoxLayout.Y_AXIS));
		JButton addInput = new JButton(IconManager.getInstance().getIcon("actions/add", 22, 22));
		importControlPanel.add(addInput);
		JButton removeInput = new JButton(IconManager.getInstance().getIcon("actions/remove", 22, 22));
		importControlPanel.add(removeInput);
		importPanel.add(importControlPanel, BorderLayout.EAST);

		// The local array shadows the field: this.imports is the JList, while imports here is the
		// array of texts.
		NodeList importValues = (NodeList) xpath.evaluate("./imports/import", node, XPathConstants.NODESET);
		String[] imports = new String[importValues.getLength()];
		for (int i = 0; i < imports.length; i++) {
			// Each entry is the first text node's value, or the empty string for an import with no
			// text.
			imports[i] = xpath.evaluate("./text()", importValues.item(i));
		}
		this.imports.setListData(imports);

		add(importPanel);

		// Extends
		JPanel extendPanel = new JPanel(new BorderLayout());
		extendPanel.setBorder(new TitledBorder(new EtchedBorder(), "Extends"));

		extendPanel.add(parents, BorderLayout.CENTER);

		JPanel extendControlPanel = new JPanel();
		extendControlPanel.setLayout(new BoxLayout(extendControlPanel, BoxLayout.Y_AXIS));
		JButton addExtend = new JButton(IconManager.getInstance().getIcon("actions/add", 22, 22));
		extendControlPanel.add(addExtend);
		JButton removeExtend = new JButton(IconManager.getInstance().getIcon("actions/remove", 22, 22));
		extendControlPanel.add(removeExtend);

		NodeList extendValues = (NodeList) xpath.evaluate("./extends/extend", node, XPathConstants.NODESET);
		String[] extend = new String[extendValues.getLength()];
		for (int i = 0; i < extend.length; i++) {
			extend[i] = xpath.evaluate("./text()", extendValues.item(i));
		}
		parents.setListData(extend);

		extendPanel.add(extendControlPanel, BorderLayout.EAST);

		// Only the extends controls are disabled; the import buttons stay enabled whatever this
		// flag is.
		if (disableExtend) {
			addExtend.setEnabled(false);
			removeExtend.setEnabled(false);
			parents.setEnabled(false);
		}

		add(extendPanel);

	}

	@Override
	public boolean isTainted() {
		// Metadata edits set only the MetadataEditor's own flag, so it has to be checked here as
		// well.
		if (tainted || metaData.isTainted()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Node serialize(Document d) {
		Element e = d.createElement("preface");
		e.appendChild(metaData.serialize(d));

		int size = imports.getModel().getSize();
		// An empty list writes no wrapper element: zero imports omit imports entirely, while two
		// give an imports element with two import children.
		if (size != 0) {
			Element ims = d.createElement("imports");
			for (int i = 0; i < size; i++) {
				Element im = d.createElement("import");
				im.setTextContent((String) imports.getModel().getElementAt(i));
				ims.appendChild(im);
			}

			e.appendChild(ims);
		}

		size = parents.getModel().getSize();
		if (size != 0) {
			Element ims = d.createElement("extends");
			for (int i = 0; i < size; i++) {
				Element im = d.createElement("extend");
				im.setTextContent((String) parents.getModel().getElementAt(i));
				ims.appendChild(im);
			}

			e.appendChild(ims);
		}

		return e;
	}

}

package de.tum.in.net.authone.models.editor.components;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;
import de.tum.in.net.authone.models.editor.EditorComponentBase;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A {@link ExtendedDatatypeEditor} is used to display extended datatypes
 * 
 * 
 */
public class ExtendedDatatypeEditor extends EditorComponentBase {

	private static final long serialVersionUID = -882294597882711583L;
	
	private GeneralEditor general;
	
	private PrefaceEditor preface;
	
	private FieldsEditor fields;

	/**
	 * Expects a document whose root element is extended-datatype; each tab reads its own subtree
	 * from that root.
	 */
	public ExtendedDatatypeEditor(Document d, IconManager iconManager) throws XPathExpressionException {
		this(d, iconManager, "list/extended-datatype", "Extended Datatype");
	}

	/**
	 * Shows the general data, preface and fields of the document's root element under a title with
	 * the given icon.
	 */
	protected ExtendedDatatypeEditor(Document d, IconManager iconManager, String icon, String title) throws XPathExpressionException {
		super();
		setLayout(new BorderLayout());

		// Title
		add(new TitleWidget(iconManager.getImage(icon, 48, 48), title, false),
				BorderLayout.NORTH);

		// Contents
		JTabbedPane mainPane = new JTabbedPane();
		// The tabbed pane is added before tabs are filled, which is fine because Swing lays out on
		// revalidation.
		add(mainPane, BorderLayout.CENTER);

		// General Tab
		this.general = new GeneralEditor(d, (Node) xpath.evaluate("/*", d, XPathConstants.NODE));
		mainPane.addTab("General", iconManager.getIcon("editors/general", 16, 16), general);

		// Preface Tab, for a document that has a preface
		Node prefaceNode = (Node) xpath.evaluate("/*/preface", d, XPathConstants.NODE);
		if (prefaceNode != null) {
			this.preface = new PrefaceEditor(d, prefaceNode, true);
			mainPane.addTab("Preface", iconManager.getIcon("editors/preface", 16, 16), preface);
		}

		// Field Tab
		this.fields = new FieldsEditor(d, (Node) xpath.evaluate("/*/fields", d, XPathConstants.NODE), false, true);
		mainPane.addTab("Field", iconManager.getIcon("editors/fields", 16, 16), fields);
	}
	
	@Override
	public boolean isTainted() {
		if(general.isTainted () || fields.isTainted () || (preface != null && preface.isTainted ())){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns null, so edits on these tabs are not written back by this method.
	 */
	@Override
	public Node serialize(Document d) {
		//TODO user enters serialization
		return null;
	}

}

package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStoreListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tree to display all values contained in the knowledge store
 */
public class KnowledgeTree extends TreeBase implements IKnowledgeStoreListener {

	private static final long serialVersionUID = 3293518498958819208L;

	/**
	 * Data element containing a list of values
	 */
	private class DataElement extends DefaultMutableTreeNode {
		private static final long serialVersionUID = -2188564145629880411L;
		private final String configuration;

		/**
		 * Parse data element
		 * 
		 * @param value
		 *            DOM reflection of data element
		 * @throws XPathExpressionException
		 *             XPath parsing failed (internal error)
		 */
		public DataElement(Node value) throws XPathExpressionException {
			// Pick the configuration ID
			Node configNode = value.getAttributes().getNamedItem("configuration");
			// A data element without a configuration attribute gets an empty string, which
			// toString shows as "<default>".
			if (configNode == null) {
				this.configuration = "";
			} else {
				this.configuration = configNode.getNodeValue();
			}

			// Only direct child elements are selected; each becomes a ValueElement that recurses
			// further.
			NodeList list = (NodeList) xpath.evaluate("./*", value,
					XPathConstants.NODESET);

			for (int i = 0; i < list.getLength(); i++) {
				this.add(new KnowledgeTree.ValueElement(list.item(i)));
			}
		}

		@Override
		public String toString() {
			if (this.configuration.length() == 0) {
				return "Data: <default>";
			} else {
				return "Data: " + this.configuration;
			}
		}

	}

	/**
	 * Tree cell renderer for knowledge tree, using icons
	 */
	private class KnowledgeTreeRenderer implements TreeCellRenderer {
		private ImageIcon dataIcon = null;
		private ImageIcon metaIcon = null;
		private ImageIcon nodeIcon = null;
		private JLabel renderer = new JLabel();
		private ImageIcon valueIcon = null;
		private ImageIcon folderIcon = null;

		/**
		 * Create new renderer, load icons
		 */
		public KnowledgeTreeRenderer() {
			super();
			this.renderer.setOpaque(false);

			this.nodeIcon = new ImageIcon(IconManager.getInstance().getImage(
					"store/node", 16, 16));
			this.metaIcon = new ImageIcon(IconManager.getInstance().getImage(
					"store/meta", 16, 16));
			this.valueIcon = new ImageIcon(IconManager.getInstance().getImage(
					"store/value", 16, 16));
			this.dataIcon = new ImageIcon(IconManager.getInstance().getImage(
					"store/data", 16, 16));
			this.folderIcon = new ImageIcon(IconManager.getInstance().getImage(
					"store/folder", 16, 16));
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			DefaultMutableTreeNode v = (DefaultMutableTreeNode) value;
			this.renderer.setText(v.toString());

			if (v instanceof NodeElement) {
				this.renderer.setIcon(this.nodeIcon);
			} else if (v instanceof ContextElement) {
				this.renderer.setIcon(this.metaIcon);
			} else if (v instanceof ValueElement) {
				// Value elements with sub-elements get a folder icon; leaf values get the value
				// icon.
				if (((ValueElement) v).hasChildren()) {
					this.renderer.setIcon(this.folderIcon);
				} else {
					this.renderer.setIcon(this.valueIcon);
				}
			} else if (v instanceof DataElement) {
				this.renderer.setIcon(this.dataIcon);
			} else {
				this.renderer.setIcon(null);
			}

			return this.renderer;
		}

	}

	/**
	 * Context element containing a list of properties
	 */
	private class ContextElement extends DefaultMutableTreeNode {
		private static final long serialVersionUID = 3781966694558004694L;

		/**
		 * Create new context element
		 * 
		 * @param meta
		 *            Node set referencing meta element
		 * @throws XPathExpressionException
		 *             XPath call failed (internal error)
		 */
		public ContextElement(NodeList meta) throws XPathExpressionException {
			super();

			// A node without a context element yields an empty "Context Information" entry rather
			// than a failure.
			if (meta == null || meta.getLength() == 0) {
				return;
			}
			NodeList list = (NodeList) xpath.evaluate("./*", meta.item(0),
					XPathConstants.NODESET);

			for (int i = 0; i < list.getLength(); i++) {
				this.add(new ValueElement(list.item(i)));
			}
		}

		@Override
		public String toString() {
			return "Context Information";
		}

	}

	/**
	 * Element representing a node
	 */
	private class NodeElement extends DefaultMutableTreeNode {
		private static final long serialVersionUID = 2252605166855165817L;
		private String id = null;

		/**
		 * Create node element with the specified id
		 * 
		 * @param id
		 *            Node id
		 */
		public NodeElement(String id) {
			super();
			// The user object holds the XPath step for this node, e.g. id "a1" gives
			// node[@id='a1']; the id goes in unescaped, so an id containing a single quote breaks
			// the expression.
			this.setUserObject("node[@id='" + id + "']");
			this.id = id;
		}

		@Override
		public String toString() {
			// TODO: Also add the models
			return this.id;
		}
	}

	/**
	 * Tree element containing one and only one value
	 */
	private class ValueElement extends DefaultMutableTreeNode {
		private static final long serialVersionUID = 6854219913109721785L;

		private String name = null;
		private String value = null;
		private boolean children = false;

		/**
		 * Parse value element
		 * 
		 * @param value
		 *            DOM reflection of the value element
		 * @throws XPathExpressionException
		 *             XPath parsing failed (internal error)
		 */
		public ValueElement(Node value) throws XPathExpressionException {
			super();

			NodeList children = (NodeList) xpath.evaluate("./*", value,
					XPathConstants.NODESET);

			// Only leaf elements keep their text; an element with children shows just its name, as
			// toString prints the name alone when value is null.
			if (children.getLength() == 0) {
				this.value = value.getTextContent();
			} else {
				this.children = true;
				for (int i = 0; i < children.getLength(); i++) {
					this.add(new ValueElement(children.item(i)));
				}
			}

			this.name = value.getNodeName();
		}

		@Override
		public String toString() {
			if (this.value == null) {
				return this.name;
			} else {
				return this.name + ": " + this.value;
			}
		}

		/**
		 * Check if the given value has children
		 * 
		 * @return True if it has (sub-) elements
		 */
		public boolean hasChildren() {
			return this.children;
		}
	}

	private DefaultMutableTreeNode root = null;
	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * Create new knowledge tree, load data
	 */
	public KnowledgeTree() {
		super(new DefaultMutableTreeNode("Knowledge Store"));
		// The root is kept to be cleared and refilled on each rebuild, so the same root node stays
		// installed in the tree.
		this.root = this.getRoot();
		this.setCellRenderer(new KnowledgeTreeRenderer());
		this.setRootVisible(true);
		this.rebuildModel();

		// The listener is added after the first build, so the tree is populated at construction
		// without waiting for a store change.
		AgentCore.getInstance().getKnowledgeStore().addListener(this);
	}

	@Override
	public void dataChanged(StoreDelta data) {
		this.rebuildModel();
	}

	/**
	 * Re-build tree
	 */
	public void rebuildModel() {
		// Clear tree
		this.root.removeAllChildren();

		// We get all nodes directly from the store, whether they are virtual or
		// not
		IKnowledgeStore store = AgentCore.getInstance().getKnowledgeStore();
		List<String> nodeIds = store.getAllNodeIds();

		// Virtual nodes are skipped; the descriptor is dereferenced without a null check, so every
		// stored id must be known to the register.
		for (String id : nodeIds) {
			// Check if virtual
			if (AgentCore.getInstance().getManagement()
					.getKnowledgeObjectRegister().getKnowledgeDescriptor(id)
					.isVirtual()) {
				continue;
			}

			NodeElement n = new NodeElement(id);
			this.root.add(n);

			String nodeString = "node[@id='" + id + "']";

			// Get context information
			try {
				// A failure while reading the context is printed and skipped; the node stays in
				// the tree with only its data children.
				ContextElement meta = new ContextElement(
						(NodeList) store.getValue(
								new KnowledgeObjectAddress(nodeString + "/context"),
								ReturnValueType.NODESET, ContextInformation
										.getLocalContext()));
				n.add(meta);
			} catch (InvalidAddressException e) {
				e.printStackTrace();
			} catch (InsufficientCredentialsException e) {
				e.printStackTrace();
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}

			// Get all data elements
			try {
				NodeList dataElements = (NodeList) store.getValue(
						new KnowledgeObjectAddress(nodeString + "/data"),
						ReturnValueType.NODESET, ContextInformation
								.getLocalContext());

				// Fetch each data element by its configuration
				int count = dataElements.getLength();
				for (int i = 0; i < count; i++) {
					// A data element lacking the configuration attribute is the default one and is
					// shown as it is.
					Node configNode = dataElements.item(i).getAttributes()
							.getNamedItem("configuration");
					if (configNode == null) {
						n.add(new DataElement(dataElements.item(i)));
						continue;
					}
					String configuration = configNode.getNodeValue();

					// Each data element is fetched again by its configuration, and only the first
					// match is shown, so duplicate configurations show the same element once per
					// duplicate.
					NodeList data = (NodeList) store.getValue(
							new KnowledgeObjectAddress((nodeString + "/data[@configuration='" + configuration + "']")),
							ReturnValueType.NODESET, ContextInformation.getLocalContext());

					if (data.getLength() == 0) {
						continue;
					}

					DataElement d = new DataElement(data.item(0));
					n.add(d);
				}

			} catch (InvalidAddressException e) {
				e.printStackTrace();
			} catch (InsufficientCredentialsException e) {
				e.printStackTrace();
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}

		// Refreshes the look of the tree after its nodes were replaced; the tree model is not
		// notified through a model event.
		SwingUtilities.updateComponentTreeUI(this);
	}

	@Override
	public void knowledgeObjectAdded(String id, List<String> models) {
		// Irrelevant
	}

	@Override
	public void knowledgeObjectUnregistered(String id) {
		// Irrelevant
	}

	@Override
	public void requestExecuted(String request,
			HashMap<String, Object> parameters, Exception result) {
		// Not necessary
	}
}

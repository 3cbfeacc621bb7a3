/*
 * Shows one knowledge object as a header row with its ID, models and icon, above a titled box of
 * location, validity and valid-time labels. The constructor builds every label with placeholder
 * text. setNode later looks up the descriptor in the knowledge object register and overwrites only
 * the ID and model labels. The location, validity and time labels keep their placeholders.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.management.KnowledgeObjectRegister;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that displays most important information about one knowledge object,
 * e.g. basic node information.
 */
public class KnowledgeObjectWidget extends JPanel {
	private static final long serialVersionUID = 7790407543086960476L;
	/**
	 * The labels are kept as fields so their text can be rewritten after construction; setNode
	 * changes only nodeId and nodeModel.
	 */
	private JLabel nodeId = null;
	private JLabel nodeModel = null;
	private JLabel nodeModelIcon = null;
	private JLabel nodeLocation = null;
	private JLabel nodeEntryTime = null;
	private JLabel nodeValid = null;

	/**
	 * Create new knowledge object information widget
	 */
	public KnowledgeObjectWidget() {
		super();
		this.setLayout(new BorderLayout());

		// LEADING alignment lines up ID, models and icon from the leading edge and wraps them when
		// the panel is too narrow.
		JPanel titlePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
		titlePane.setBorder(BorderFactory.createEtchedBorder());

		this.nodeId = new JLabel("Node ID: <unknown>");
		this.nodeModel = new JLabel("Model: <none>");
		this.nodeModelIcon = new JLabel(new ImageIcon(IconManager.getInstance()
				.getImage("store/node", 48, 48)));

		titlePane.add(this.nodeId);
		titlePane.add(this.nodeModel);
		titlePane.add(this.nodeModelIcon);

		JPanel nodeInformation = new JPanel();
		// A Y_AXIS BoxLayout stacks the detail labels one per row, in the order they are added
		// below.
		nodeInformation.setLayout(new BoxLayout(nodeInformation,
				BoxLayout.Y_AXIS));
		nodeInformation.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Node Information"));
		
		this.nodeLocation = new JLabel("Location: <unknown>");
		nodeInformation.add(this.nodeLocation);
		
		this.nodeValid = new JLabel("Entry valid: false");
		nodeInformation.add(this.nodeValid);
		
		this.nodeEntryTime = new JLabel("Valid Time: -1");
		nodeInformation.add(this.nodeEntryTime);
		
		// The header in NORTH gets its preferred height; the details box in CENTER takes all
		// remaining space.
		this.add(titlePane, BorderLayout.NORTH);
		this.add(nodeInformation, BorderLayout.CENTER);
	}

	/**
	 * Set the node contained address in widget
	 * 
	 * @param id
	 *            Id of the address
	 */
	public void setNode(String id) {
		// TODO: Deliver all additional information not available in the
		// descriptor
		KnowledgeObjectRegister register = AgentCore.getInstance()
				.getManagement().getKnowledgeObjectRegister();
		// The descriptor returned for this id is dereferenced directly, so an id that yields null
		// throws NullPointerException.
		this.nodeId.setText("Node ID: " + id);
		// The prefix changes from the constructor's "Model:" to "Models:". The descriptor's models
		// are joined by StringHelper.join with a comma separator.
		this.nodeModel.setText("Models: "
				+ StringHelper.join(register.getKnowledgeDescriptor(id)
						.getModels(), ","));
	}
}

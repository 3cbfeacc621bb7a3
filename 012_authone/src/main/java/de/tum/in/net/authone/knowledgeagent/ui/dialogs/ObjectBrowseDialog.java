/*
 * Builds a modal dialog for picking one knowledge object from an agent. The constructor queries
 * the connector three times, for agent, model and object nodes, reads one attribute from each node
 * into a string array and shows each array in its own list. Only the object list has a selection
 * listener, which copies the chosen alias into objectId. OK closes the dialog only when objectId
 * is set, and Cancel clears it before closing. The caller reads the result with
 * getSelectedObjectId after the modal setVisible(true) call returns.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

public class ObjectBrowseDialog extends JDialog {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = -2620122902860222336L;

	/**
	 * Alias of the currently selected knowledge object. It is null until the object list reports a
	 * selection, and Cancel resets it to null so a cancelled dialog reports no choice.
	 */
	private String objectId = null;

	/**
	 * All queries and attribute reads run in this constructor, so any connector or XPath failure
	 * propagates out of it and no dialog is created.
	 */
	public ObjectBrowseDialog(IKnowledgeAgentConnector connector)
			throws InvalidAddressException, InsufficientCredentialsException,
			TransmissionException, OperationException, XPathExpressionException {

		setSize(800, 600);
		this.setTitle("Browse Knowledge Objects ...");
		setLayout(new BorderLayout());
		setModal(true);
		setAlwaysOnTop(true);
		// Centering reads getSize, so it must come after setSize; called earlier, it would center
		// a zero-sized window.
		setLocation(UIHelper.getCenterPosition(getSize(), this));

		add(new TitleWidget(IconManager.getInstance().getImage(
				"applications/browse", 48, 48),
				"Browse Knowledge Objects ..."), BorderLayout.NORTH);

		// Pane which holds the information panes
		JPanel objectPanel = new JPanel(new GridLayout(1, 2));
		// The one-by-two grid gives the left half to the stacked agent and model lists and the
		// right half to the object list.
		add(objectPanel, BorderLayout.CENTER);

		// Lists which hold the agents, models and knowledge objects
		final JList agentList = new JList();
		final JList modelList = new JList();

		JPanel selectionPanel = new JPanel(new GridLayout(2, 1));
		// scroll pane
		JScrollPane agentPane = new JScrollPane(agentList);
		agentPane.setBorder(new TitledBorder(new EtchedBorder(), "Agents"));

		JScrollPane modelPane = new JScrollPane(modelList);
		modelPane.setBorder(new TitledBorder(new EtchedBorder(), "Models"));

		// Add agent/model store to panel
		selectionPanel.add(agentPane);
		selectionPanel.add(modelPane);
		objectPanel.add(selectionPanel);

		final JList objectList = new JList();
		JScrollPane objectPane = new JScrollPane(objectList);
		objectPane.setBorder(new TitledBorder(new EtchedBorder(),
				"Knowledge Objects"));
		objectPanel.add(objectPane);

		// Panel which has the OK and Cancel buttons
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// OK button
		JButton ok = new JButton("OK", new ImageIcon(IconManager.getInstance()
				.getImage("actions/ok", 16, 16)));
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Because the dialog is modal, hiding it returns control to the code that called
				// setVisible(true), which then reads the selection.
				if (objectId != null)
					setVisible(false);
				else
					JOptionPane
							.showMessageDialog(ObjectBrowseDialog.this,
									"You need to select a knowledge object first",
									"No Object Selected",
									JOptionPane.WARNING_MESSAGE);
			}
		});

		// Cancel Button
		JButton cancel = new JButton("Cancel", new ImageIcon(IconManager
				.getInstance().getImage("actions/cancel", 16, 16)));
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing the field is what tells the caller the dialog was cancelled, even if an
				// object was highlighted.
				objectId = null;
				setVisible(false);
			}
		});

		// add buttons
		buttonPanel.add(ok);
		buttonPanel.add(cancel);

		// Fill lists

		// agents
		NodeList agents = (NodeList) connector.get("management/agent",
				ReturnValueType.NODESET, null);
		// models
		NodeList models = (NodeList) connector.get("management/models",
				ReturnValueType.NODESET, null);
		// objects
		NodeList objects = (NodeList) connector.get("node",
				ReturnValueType.NODESET, null);

		// Set the data
		// agents and models
		String agentIds[] = new String[agents.getLength()];
		// Each array is sized to its node count, so an empty result gives an empty list rather
		// than an error.
		String modelNames[] = new String[models.getLength()];

		// knowledge object
		String objectIds[] = new String[objects.getLength()];

		// One XPath instance is reused for every object node below.
		XPath xpath = XPathFactory.newInstance().newXPath();

		// iterate over the agent aliases
		for (int i = 0, n = agents.getLength(); i < n; i++)
			agentIds[i] = agents.item(i).getAttributes()
					.getNamedItem("alias").getNodeValue();

		// The loop above needs an alias attribute on every agent node: getNamedItem returns null
		// for a missing one, and the chained getNodeValue then throws NullPointerException.
		agentList.setListData(agentIds);

		// iterate over all models
		for (int i = 0, n = models.getLength(); i < n; i++)
			modelNames[i] = models.item(i).getAttributes()
					.getNamedItem("short-name").getNodeValue();

		// The same rule holds here for the short-name attribute on every model node.
		modelList.setListData(modelNames);

		// iterate over all objects
		for (int i = 0, n = objects.getLength(); i < n; i++) {
			// Unlike the attribute lookups above, evaluating ./@alias on a node without that
			// attribute yields an empty string instead of throwing.
			objectIds[i] = xpath.evaluate("./@alias", objects.item(i));
		}

		objectList.setListData(objectIds);

		// Add a listener to the objects list
		objectList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedValue returns null when the selection is cleared, which makes OK show
				// its warning again.
				objectId = (String) objectList.getSelectedValue();
			}
		});

		add(buttonPanel, BorderLayout.SOUTH);

	}

	/**
	 * Returns objectId as last set: the chosen alias after OK, or null after Cancel.
	 */
	public String getSelectedObjectId() {
		return objectId;
	}
}

/*
 * Modal dialog that lists the ids of knowledge objects fetched through a connector and lets the
 * user confirm one. The constructor builds a node query, optionally narrowed by a model attribute
 * predicate, evaluates ./@id on each returned node and shows the ids in a list. OK copies the
 * current selection into result and Cancel clears it; both hide the dialog. Callers read the
 * choice through getSelectedObject once the modal call returns.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * Dialog which is used to select one object, includes a title
 * widget and ok/cancel buttons.
 * 
 */
public class ObjectSelectionDialog extends JDialog {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 8629838490374599179L;

	/**
	 * Id chosen with OK; null after Cancel or when OK is pressed with nothing selected.
	 */
	private String result = null;

	public ObjectSelectionDialog(IKnowledgeAgentConnector connector,
			List<String> desiredModels) {
		setTitle("Select Object");
		setSize(360, 480);

		setLayout(new BorderLayout());
		setModal(true);

		add(new TitleWidget(IconManager.getInstance().getImage(
				"actions/open", 48, 48), "Select Object ..."),
				BorderLayout.NORTH);

		final JList objectList = new JList();

		// Fetch objects which use the desired models
		String query = "node";

		// desiredModels must not be null. With an empty list the query stays plain node; otherwise
		// the joined names form one predicate, so models a and b give node[@model='a,b'].
		if (!desiredModels.isEmpty())
			query += "[@model='" + StringHelper.join(desiredModels, ",") + "']";

		try {
			NodeList list = (NodeList) connector.get(query,
					ReturnValueType.NODESET, null);

			XPath xpath = XPathFactory.newInstance().newXPath();

			// ids is sized before the loop, and a node without an id attribute yields an empty
			// string.
			String ids[] = new String[list.getLength()];
			for (int i = 0; i < list.getLength(); i++)
				ids[i] = xpath.evaluate("./@id", list.item(i));

			// apply data
			objectList.setListData(ids);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"Could not communicate with agent: " + e.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
			// Returning here leaves the dialog with only its title widget, because the list and
			// the OK and Cancel buttons are never added.
			return;
		}

		add(new JScrollPane(objectList), BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		JButton ok = new JButton("OK", IconManager.getInstance().getIcon("actions/ok", 22, 22));
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// getSelectedValue is null when nothing is selected, so pressing OK then gives the
				// caller the same null as Cancel.
				result = (String)objectList.getSelectedValue();
				
				setVisible(false);
			}
		});
		buttonPanel.add(ok);
		
		JButton cancel = new JButton("Cancel", IconManager.getInstance().getIcon("actions/cancel", 22, 22));
		cancel.setMnemonic('c');
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				result = null;
				
				setVisible(false);
			}
		});
		buttonPanel.add(cancel);
		
		add(buttonPanel, BorderLayout.SOUTH);
	}

	public String getSelectedObject() {
		return result;
	}

}

/*
 * Lets a user browse the data tree of one knowledge-store object like a file system and pick an
 * entry. The currentPath label is the shared state: it starts at "/", each double-clicked
 * directory is appended to it, and the list reloads by querying the connector for nodes below that
 * path. The list shows "name: type" strings with directories first. OK appends the selected
 * entry's name to the path and hides the dialog; Cancel sets the path to the empty string and
 * hides it. A main method opens the dialog for an object given as an argument or chosen through
 * ObjectBrowseDialog.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

public class FileSystemDialog extends JDialog {

	private static final Logger sLogger = Logger.getLogger(FileSystemDialog.class);
	
	private static final long serialVersionUID = -4001256423743425509L;
	
	/**
	 * One XPath instance per dialog, used by the list to read each node's name and type
	 * attributes.
	 */
	private final XPath xpath = XPathFactory.newInstance().newXPath();
	
	/**
	 * Holds the path being browsed and, once OK or Cancel hides the dialog, the chosen path or the
	 * empty string.
	 */
	private JLabel currentPath;
	
	public FileSystemDialog(final IKnowledgeAgentConnector connector, final String object) {
		super.setSize(480, 640);
		super.setTitle("Select File ...");
		super.setLayout(new BorderLayout());
		super.setLocation(UIHelper.getCenterPosition(super.getSize(), this));
		super.add(new TitleWidget(IconManager.getInstance().getImage("actions/open", 48, 48),
				"Select File"), BorderLayout.NORTH);

		final JPanel mainPanel = new JPanel(new BorderLayout());
		super.add(mainPanel, BorderLayout.CENTER);

		final JPanel infoPanel = new JPanel(new BorderLayout());
		final JButton upButton = new JButton(new ImageIcon(IconManager.getInstance().getImage(
				"actions/go-up", 22, 22)));
		infoPanel.add(upButton, BorderLayout.WEST);
		this.currentPath = new JLabel("/");
		infoPanel.add(this.currentPath, BorderLayout.CENTER);
		mainPanel.add(infoPanel, BorderLayout.NORTH);

		// Subclasses JList so its enable method reloads the list; the constructor and the
		// double-click handler call it after the path changes.
		final JList dirContent = new JList() {
			private static final long serialVersionUID = -117072689259208012L;

			// Reloads the list with the content of the current directory
			public void enable() {
				try {
					// The query is the object's node followed by /data and the path, so object x
					// at "/docs" gives node[@id='x']/data/docs.
					final String query = "node[@id='" + object + "']/data" + FileSystemDialog.this.currentPath.getText();
					if (sLogger.isDebugEnabled()) sLogger.debug("Querying directory: " + query);
					final NodeList nodes = (NodeList) connector.get("node[@id='" + object
							+ "']/data" + FileSystemDialog.this.currentPath.getText(),
							ReturnValueType.NODESET, null);
					final String[] entries = new String[nodes.getLength()];
					final int count = nodes.getLength();
					for (int i = 0; i < count; i++) {
						// Each entry becomes "name: type", for example "docs: Directory"; sorting,
						// rendering and click handling all rely on this form.
						entries[i] = FileSystemDialog.this.xpath.evaluate("./@name",
								nodes.item(i))
								+ ": "
								+ FileSystemDialog.this.xpath.evaluate("./@type", nodes.item(i));
					}
					// Puts directories first and sorts each group by the full string: "b: File",
					// "c: Directory", "a: Directory" become "a: Directory", "c: Directory", "b:
					// File".
					Arrays.sort(entries, new Comparator<String>() {
						@Override
						public int compare(String o1, String o2) {
							if (o1.endsWith("Directory")) {
								if (o2.endsWith("Directory"))
									return o1.compareTo(o2);
								return -1;
							}
							if (o2.endsWith("Directory"))
								return 1;
							return o1.compareTo(o2);
						}

					});
					this.setListData(entries);
				} catch (Exception e) {
					JOptionPane
							.showMessageDialog(FileSystemDialog.this, "Could not retrieve directory content: "
									+ e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

				}
			}
		};

		dirContent.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Reacts only to a double click with the left button; non-directory entries and
				// empty selections are ignored.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					String elementName = (String) dirContent.getSelectedValue();
					if (elementName == null || !elementName.endsWith("Directory")) {
						return;
					}
					// The name is everything before the first colon, so a name containing a colon
					// is cut at that colon.
					elementName = elementName.substring(0, elementName.indexOf(":"));
					// A slash is inserted unless the path is the root: "/" plus docs gives
					// "/docs", then "/docs" plus img gives "/docs/img".
					FileSystemDialog.this.currentPath.setText(""
							+ FileSystemDialog.this.currentPath.getText() + (!"/".equals(FileSystemDialog.this.currentPath.getText())?"/":"") + elementName);
					if (dirContent.getSelectedValue() != null) {
						// Only directories reach this point and are reloaded; files are chosen with
						// the OK button.
						if (((String) dirContent.getSelectedValue()).endsWith("Directory")) {
							dirContent.enable();
						}
					}
				}
			}
		});
		// Replaces the default renderer so each entry gets a folder or value icon.
		dirContent.setCellRenderer(new FSCellRenderer());
		// Loads the root listing once before the dialog is shown.
		dirContent.enable();
		mainPanel.add(new JScrollPane(dirContent), BorderLayout.CENTER);

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton ok = new JButton("OK", new ImageIcon(IconManager.getInstance().getImage(
				"actions/ok", 16, 16)));
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Accepts any selected entry, file or directory, and appends its name with the
				// same slash rule as the double-click handler.
				if (dirContent.getSelectedValue() != null) {
					final String selected = (String) dirContent.getSelectedValue();
					FileSystemDialog.this.currentPath.setText(FileSystemDialog.this.currentPath.getText() + (!"/".equals(FileSystemDialog.this.currentPath.getText())?"/":"") + selected.substring(0, selected.indexOf(":")));
					FileSystemDialog.this.setVisible(false);
				} else {
					JOptionPane.showMessageDialog(FileSystemDialog.this, "You need to select a file object first", "No File Selected", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		final JButton cancel = new JButton("Cancel", new ImageIcon(IconManager.getInstance()
				.getImage("actions/cancel", 16, 16)));
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The empty string marks a cancelled selection, which is distinct from the root
				// "/".
				FileSystemDialog.this.currentPath.setText("");
				FileSystemDialog.this.setVisible(false);
			}
		});
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		super.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * A single label is reused for every cell; each call resets its text and icon, choosing the
	 * folder icon for strings ending in "Directory".
	 */
	private class FSCellRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 901811900284262443L;
		
		/**
		 * Both icons are loaded once per renderer instead of once per cell.
		 */
		private final ImageIcon dirIcon = new ImageIcon(IconManager.getInstance().getImage("store/folder", 16, 16));
		private final ImageIcon fileIcon = new ImageIcon(IconManager.getInstance().getImage("store/value", 16, 16));

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			final String val = (String) value;
			this.setText(val);
			if (val.endsWith("Directory")) {
				this.setIcon(dirIcon);
			} else {
				this.setIcon(fileIcon);
			}
			return this;
		}
		
	}
	
	public static void main(String[] args) throws InvalidAddressException,
			InsufficientCredentialsException, TransmissionException, OperationException,
			XPathExpressionException {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			sLogger.error("Could not load Nimbus look and feel, falling back to normal");
		}
		// Sets up basic console logging for log4j before the connector is created.
		BasicConfigurator.configure();
		final KnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
		final String object;
		// Without arguments the object comes from ObjectBrowseDialog, and the process exits with
		// status 1 if that dialog returns no id.
		if (args.length == 0) {
			final ObjectBrowseDialog dialog = new ObjectBrowseDialog(connector);
			dialog.setVisible(true);
			if ((object = dialog.getSelectedObjectId()) == null) {
				System.err.println("Nothing selected");
				System.exit(1);
			}
		} else {
			object = args[0];
		}

		final FileSystemDialog dialog = new FileSystemDialog(connector, object);
		
		// Modal is set before showing, so setVisible blocks until OK or Cancel hides the dialog;
		// the process then exits with status 0.
		dialog.setModal(true);
		dialog.setVisible(true);
		System.exit(0);
	}

}

/*
 * Browses and edits the local knowledge store. The panel shows a KnowledgeTree in a split pane and
 * a toolbar whose refresh button rebuilds the tree. Its Request button opens a modal dialog. In
 * the dialog the user picks get or set, types an address and executes. A get writes the value as
 * text into the result area, and a set prompts for the new value and writes "ok" on success. Calls
 * to the store run synchronously in the button handler. The main window shows a wait cursor during
 * a call and the default cursor after it.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.ui.AgentUI;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.KnowledgeTree;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class KnowledgeStorePanel extends JPanel {
	private static final long serialVersionUID = 9072293640813480996L;
	
	public KnowledgeStorePanel() {
		// set layout
		this.setLayout(new BorderLayout());
		
		// add title widget
		this.add(new TitleWidget(IconManager.getInstance().getImage("views/store", 48, 48),
				"Local Knowledge Store"), BorderLayout.NORTH);
		
		// add simple tree view
		JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// 0.3 asks for the divider at 30% of the pane's width.
		mainPane.setDividerLocation(0.3);
		this.add(mainPane, BorderLayout.CENTER);
		
		JScrollPane treePane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Declared final so the refresh listener below can capture it.
		final KnowledgeTree tree = new KnowledgeTree();
		treePane.getViewport().add(tree);
		// The tree goes into the split pane first and takes the left side, and the empty value
		// panel added next takes the right side.
		mainPane.add(treePane, 0);
		
		JPanel valuePanel = new JPanel();
		mainPane.add(valuePanel, 1);
		
		final JToolBar storeBar = new JToolBar();
		this.add(storeBar, BorderLayout.SOUTH);
		
		JButton refresh = new JButton(new ImageIcon(IconManager.getInstance().getImage("commands/refresh", 32, 32)));
		storeBar.add(refresh);
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tree.rebuildModel();
			}
		});
		
		JButton request = new JButton("Request");
		storeBar.add(request);
		request.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new dialog, and because the dialog is modal this call blocks
				// until it is hidden.
				new RequestDialog().setVisible(true);
			}
		});
	}
	
	private class RequestDialog extends JDialog {
		private static final long serialVersionUID = -389911834089009238L;

		public RequestDialog() {
			this.setModal(true);
			this.setAlwaysOnTop(true);
			this.setTitle("Request to Knowledge Store ...");
			// A fixed size of 640 by 480 is set in place of pack.
			this.setSize(640, 480);
			this.setLayout(new BorderLayout());
			
			// add title panel
			this.add(new TitleWidget(IconManager.getInstance().getImage("views/store", 48, 48), "Requesting from Knowledge Store ..."),
					BorderLayout.NORTH);
			
			// Main panel
			JPanel main = new JPanel(new BorderLayout());
			
			// Request panel
			JPanel requestPanel = new JPanel(new BorderLayout());
			requestPanel.setBorder(new TitledBorder(new EtchedBorder(), "Request Specification"));
			// Only the text "get" is compared later, so any other selection, here "set", takes the
			// set path.
			final JComboBox request = new JComboBox(new String[] { "get", "set" });
			requestPanel.add(request, BorderLayout.WEST);
			final JTextField address = new JTextField();
			requestPanel.add(address, BorderLayout.CENTER);
			final JComboBox configuration = new JComboBox(new String[] { "running", "testing", "desired" });
			requestPanel.add(configuration, BorderLayout.EAST);
			// A fixed preferred height of 50 keeps the request row from growing within the
			// dialog's BorderLayout.
			requestPanel.setPreferredSize(new Dimension(600, 50));
			main.add(requestPanel, BorderLayout.NORTH);
			
			// Result panel
			JPanel resultPanel = new JPanel(new BorderLayout());
			resultPanel.setBorder(new TitledBorder(new EtchedBorder(), "Request Result"));
			final JTextArea result = new JTextArea();
			result.setLineWrap(true);
			result.setWrapStyleWord(true);
			resultPanel.add(result);
			main.add(resultPanel, BorderLayout.CENTER);
			
			this.add(main, BorderLayout.CENTER);
			
			// Control panel
			JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			JButton execute = new JButton("Execute");
			execute.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// show busy cursor while the request runs
					AgentUI.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					
					// equals is called on the literal, so it is still false rather than throwing
					// if nothing is selected.
					if ("get".equals(request.getSelectedItem())) {
						// Issue the GET
						try {
							// Asking for ReturnValueType.STRING is what makes the cast to String
							// line up with the returned value.
							result.setText((String)AgentCore.getInstance().getKnowledgeStore().getValue(
									new KnowledgeObjectAddress(address.getText()),
									ReturnValueType.STRING, ContextInformation.getLocalContext()));
						} catch (InvalidAddressException ex) {
							// Either checked exception puts its message in the result area instead
							// of a value.
							result.setText(ex.getMessage());
						} catch (InsufficientCredentialsException ex) {
							result.setText(ex.getMessage());
						}
					} else {
						// Issue SET
						String val = JOptionPane.showInputDialog(RequestDialog.this,
								"Please enter the new value", "SET Request",
								JOptionPane.PLAIN_MESSAGE);
						// A null result means the input dialog was cancelled. The cursor is
						// restored before returning, because the early return skips the restore at
						// the end of the handler.
						if (val == null) {
							AgentUI.getInstance().setCursor(Cursor.getDefaultCursor());
							return;
						}
						try {
							// The typed text is stored as a String at the given address in the
							// local context.
							AgentCore.getInstance().getKnowledgeStore().setValue(
									new KnowledgeObjectAddress(address.getText()),
									val, ContextInformation.getLocalContext());
							// "ok" is shown only when setValue returns without one of the two
							// caught exceptions.
							result.setText("ok");
						} catch (InvalidAddressException ex) {
							result.setText(ex.getMessage());
						} catch (InsufficientCredentialsException ex) {
							result.setText(ex.getMessage());
						}
					}
					
					// restore the default cursor
					AgentUI.getInstance().setCursor(Cursor.getDefaultCursor());
				}
			});
			controlPanel.add(execute);
			JButton close = new JButton("Close");
			close.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog is hidden rather than disposed, which releases the modal
					// setVisible call in the request button's handler.
					RequestDialog.this.setVisible(false);
				}
			});
			controlPanel.add(close);
			this.add(controlPanel, BorderLayout.SOUTH);
		}
		
		
	}
}

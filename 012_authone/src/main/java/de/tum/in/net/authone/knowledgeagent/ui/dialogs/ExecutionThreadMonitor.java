/*
 * Builds a dialog that lists the agent's execution threads under a title widget, using the core
 * thread pool's current threads. The dialog is centred on screen using its fixed 640x480 size.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

public class ExecutionThreadMonitor extends JDialog {

	private static final long serialVersionUID = -1465388249031174101L;
	
	public ExecutionThreadMonitor() {
		super.setLayout(new BorderLayout());
		super.setSize(640, 480);
		// Centring uses the size set just above.
		super.setLocation(UIHelper.getCenterPosition(super.getSize(), this));
		super.add(new TitleWidget(IconManager.getInstance().getImage("views/health", 48, 48),
				"Execution Thread Monitor"), BorderLayout.CENTER);

		final JPanel main = new JPanel(new BorderLayout());
		// The list is filled once from a snapshot array of the pool's threads taken at
		// construction; it does not follow later changes to the pool.
		final JList threadList = new JList(AgentCore.getInstance().getThreadPool().getThreads().toArray());
		main.add(threadList, BorderLayout.CENTER);
		super.add(main, BorderLayout.CENTER);
	}

}

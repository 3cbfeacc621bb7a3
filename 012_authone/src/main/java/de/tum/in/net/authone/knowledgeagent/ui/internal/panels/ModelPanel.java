/*
 * Shows a model repository view. A title sits above a horizontal split, with a KnowledgeObjectList
 * in a scroll pane on the left and an empty info panel on the right.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.KnowledgeObjectList;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class ModelPanel extends JPanel {
	private static final long serialVersionUID = -3774429685178199414L;

	public ModelPanel() {
		// set layout
		this.setLayout(new BorderLayout());
		
		// add title widget
		this.add(new TitleWidget(IconManager.getInstance().getImage("views/models", 48, 48),
				"Model Repository"), BorderLayout.NORTH);
		
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// 0.4 asks for the divider at 40% of the width, giving the list a bit less than half.
		main.setDividerLocation(0.4);
		this.add(main, BorderLayout.CENTER);
		
		JScrollPane nodePane = new JScrollPane();
		nodePane.getViewport().add(new KnowledgeObjectList());
		main.add(nodePane, 0);
		
		JPanel infoPanel = new JPanel();
		main.add(infoPanel, 1);
		
	}
}

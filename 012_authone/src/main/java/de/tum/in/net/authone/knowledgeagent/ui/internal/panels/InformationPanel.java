/*
 * Builds a read-only page describing the local agent, the page's own serial number, and the
 * operating system and JVM it runs on. The constructor puts a title on top and stacks three
 * sections below it, each built by its own private method. Every value is read once, while the
 * panel is being built, from the AgentCore singleton, the Envelope class or JVM system properties.
 * Nothing on the page is updated afterwards, so a new panel is needed to see changed values.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformationPanel extends JPanel {
	private static final long serialVersionUID = 1746312631574282390L;

	public InformationPanel() {
		// set layout
		this.setLayout(new BorderLayout());
		
		// add title widget
		this.add(new TitleWidget(IconManager.getInstance().getImage("views/home", 48, 48),
				"Information about the local agent"), BorderLayout.NORTH);
		
		// add main panel
		JPanel main = new JPanel();
		// A Y_AXIS BoxLayout stacks status, agent and system sections top to bottom in the order
		// they are added.
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		
		// add agent status
		main.add(this.createAgentStatus());
		
		// add agent information
		main.add(this.createAgentInformation());
		
		// add system information
		main.add(this.createSystemInformation());
		
		this.add(main, BorderLayout.CENTER);
	}

	private JPanel createAgentStatus() {
		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		main.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Agent Status"));
		// The id is turned into text once, here, so a later change of the agent's id is not shown.
		main.add(new JLabel("Agent ID: " + AgentCore.getInstance().getId()));
		return main;
	}
	
	private JPanel createAgentInformation() {
		JPanel main = new JPanel();
		// One row and two columns gives the agent box and the component box equal halves of the
		// width.
		main.setLayout(new GridLayout(1, 2));
		
		JPanel agentInfo = new JPanel();
		agentInfo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Agent Information"));
		agentInfo.setLayout(new BoxLayout(agentInfo, BoxLayout.Y_AXIS));
		agentInfo.add(new JLabel("Agent Version: 1.0"));
		new Envelope();
		// The supported operations are joined into one line with a single space between entries.
		agentInfo.add(new JLabel("Supported Operations: " + StringHelper.join(Envelope.supportedOperations, " ")));
		main.add(agentInfo);
		
		JPanel componentInfo = new JPanel();
		componentInfo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Component Configuration"));
		componentInfo.setLayout(new BoxLayout(componentInfo, BoxLayout.Y_AXIS));
		main.add(componentInfo);
		// getSimpleName shows the class of the store object actually in use, so the label follows
		// whatever implementation AgentCore returns rather than a fixed name.
		componentInfo.add(new JLabel("KnowledgeStore: " +
				AgentCore.getInstance().getKnowledgeStore().getClass().getSimpleName()));
		
		return main;
	}
	
	private JPanel createSystemInformation() {
		JPanel main = new JPanel();
		main.setLayout(new GridLayout(1, 2));
		
		JPanel sysInfo = new JPanel();
		sysInfo.setLayout(new BoxLayout(sysInfo, BoxLayout.Y_AXIS));
		sysInfo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "System"));
		main.add(sysInfo);
		
		// If a property is missing, getProperty returns null and string concatenation renders it
		// as the text "null" rather than failing.
		sysInfo.add(new JLabel("System: " + "\t" + System.getProperty("os.name")));
		sysInfo.add(new JLabel("Version: " + "\t" + System.getProperty("os.version")));
		sysInfo.add(new JLabel("Architecture: " + System.getProperty("os.arch")));
		
		JPanel jvmInfo = new JPanel();
		jvmInfo.setLayout(new BoxLayout(jvmInfo, BoxLayout.Y_AXIS));
		jvmInfo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Java Virtual Machine"));
		main.add(jvmInfo);
		
		// The left half holds operating system facts and this right half holds JVM facts, each as
		// one label per line.
		jvmInfo.add(new JLabel("VM Type: " + System.getProperty("java.vm.name")));
		jvmInfo.add(new JLabel("VM Version: " + System.getProperty("java.vm.version")));
		jvmInfo.add(new JLabel("JRE Vendor: " + System.getProperty("java.vendor")));
		jvmInfo.add(new JLabel("JRE Version: " + System.getProperty("java.version")));
		jvmInfo.add(new JLabel("JRE Home: " + System.getProperty("java.home")));
		
		return main;
	}
}

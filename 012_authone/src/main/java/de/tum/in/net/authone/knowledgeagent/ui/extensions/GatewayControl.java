package de.tum.in.net.authone.knowledgeagent.ui.extensions;

import javax.swing.JPanel;

/**
 * Control for the gateway.
 * 
 */
public class GatewayControl extends JPanel {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 8460552191668730414L;

}

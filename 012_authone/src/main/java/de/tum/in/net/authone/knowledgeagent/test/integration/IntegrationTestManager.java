/*
 * A JFrame subclass whose constructor adds no components or settings, so an instance is a bare
 * window.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration;

import javax.swing.JFrame;

public class IntegrationTestManager extends JFrame
{
	/** Serial Version UID */
	private static final long	serialVersionUID	= 1753780817050536031L;

	public IntegrationTestManager()
	{

	}
}

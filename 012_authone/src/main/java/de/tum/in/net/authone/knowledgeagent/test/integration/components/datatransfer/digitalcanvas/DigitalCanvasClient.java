/*
 * Swing front end that lists the digital-canvas sources known to the local agent and shows one in
 * a full-screen Canvas. The constructor gives the connector an identity derived from a fresh RSA
 * key, then builds the list and buttons. Update Source connects and fills the list with the id
 * attribute of every node whose model is digital-canvas. Start Canvas reads the selected source's
 * current description and image, then subscribes the Canvas to that source's data so later changes
 * arrive as notifications. Start Canvas and Stop Canvas share the canvas and subscriptionId
 * fields.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.digitalcanvas;

import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.AboutDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

public class DigitalCanvasClient extends JFrame
{
	private static final Logger	sLogger				= Logger.getLogger(DigitalCanvasClient.class);

	/** Serial Version UID */
	private static final long	serialVersionUID	= -7322601876950776606L;

	public static void main( String[] args ) throws NoSuchAlgorithmException
	{
		try
		{
			// If the class cannot be loaded, the error is logged and the default look and feel
			// stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		}
		catch(Exception e)
		{
			sLogger.error("Could not load Nimbus look and feel, falling back to normal");
		}

		// Gives log4j a console appender so the logging below has an output.
		BasicConfigurator.configure();
		
		new DigitalCanvasClient();
	}

	/**
	 * Members
	 */
	private Canvas									canvas				= null;
	/**
	 * Shared by all button handlers; it is configured in the constructor, but a connection is only
	 * opened by Update Source.
	 */
	private final SimpleKnowledgeAgentConnector		connector			= new SimpleKnowledgeAgentConnector();
	private final boolean							connected			= false;
	/**
	 * The current subscription, or null when none is active.
	 */
	private String									subscriptionId		= null;

	public DigitalCanvasClient() throws NoSuchAlgorithmException
	{
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// A new key pair is generated on every launch, so the client id differs per run: the
		// 20-byte SHA-1 of the encoded private key becomes 40 hex characters.
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		String id = Hex.encodeHexString(sha1.digest(pair.getPrivate().getEncoded()));
		properties.put("id", id);
		properties.put("id-type", "fixed");
		properties.put("type", "client");
		connector.setProperties(properties);
		
		setTitle("Digital Canvas Title");
		setSize(640, 480);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		setLayout(new BorderLayout());
		// Placed with UIHelper.getCenterPosition, computed from the 640x480 size set above.
		setLocation(UIHelper.getCenterPosition(getSize(), this));

		add(new TitleWidget(IconManager.getInstance().getImage("tools/digital-canvas", 48, 48), "Digital Canvas Client"), BorderLayout.NORTH);

		final JList sources = new JList();
		add(new JScrollPane(sources), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JButton update = new JButton("Update Source");
		update.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				try
				{
					// Connects anew on every click; on failure the user sees an error dialog and
					// the list is left unchanged.
					connector.connect(null);
				}
				catch(Exception ex)
				{
					sLogger.error(ex);
					JOptionPane.showMessageDialog(DigitalCanvasClient.this, "Could not connect to local agent", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				try
				{
					// get list of digital canvas services from agent
					NodeList objects = (NodeList)connector.get("node[@model='digital-canvas']", ReturnValueType.NODESET, null);
					// No matching nodes leaves the previous list contents in place.
					if(objects.getLength() == 0)
					{
						JOptionPane.showMessageDialog(DigitalCanvasClient.this, "No canvas sources found.");
						return;
					}
					// extract names from objects
					XPath x = XPathFactory.newInstance().newXPath();
					// One entry per node in result order; three nodes give three ids.
					String[] sourceIds = new String[objects.getLength()];
					for(int i = 0;i < sourceIds.length;++i)
					{
						sourceIds[i] = x.evaluate("./@id", objects.item(i));
					}
					// put it in the list
					sources.setListData(sourceIds);
					// Reaching this line means at least one id exists, and selecting the first
					// gives Start Canvas a source by default.
					if(sourceIds.length != 0)
						sources.setSelectedIndex(0);
				}
				catch(Exception e1)
				{
					sLogger.error("Could not read from agent", e1);
				}
			}
		});

		JButton start = new JButton("Start Canvas");
		start.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// A new canvas is made on every click, and any previous one is closed and
				// unsubscribed first.
				if(canvas != null)
				{
					canvas.close();
					canvas = null;
					if(subscriptionId != null)
						connector.unsubscribe(subscriptionId, null);
					subscriptionId = null;
				}
				// Created before the fetch, so a failure below leaves an invisible canvas assigned
				// to the field.
				canvas = new Canvas();

				// For id abc the base is node[@id='abc']/data; with no selection getSelectedValue
				// returns null and the text null is inserted.
				String dataAddress = "node[@id='" + (String) sources.getSelectedValue() + "']/data";
				try
				{
					// The current values are read first so the canvas has an image at once; the
					// subscription only covers later changes.
					canvas.setDescription((String)connector.get(dataAddress + "/image-description", ReturnValueType.STRING, null));
					canvas.setImage((String)connector.get(dataAddress + "/image-data", ReturnValueType.STRING, null));
					// The canvas is the notification listener, and it receives the returned id
					// before it is shown because dataNotification filters on it.
					subscriptionId = connector.subscribe(dataAddress,  ReturnValueType.STRING, true, canvas, null);
					canvas.setSubscriptionId(subscriptionId);
					canvas.setVisible(true);
				}
				catch(Exception e1)
				{
					sLogger.error("Error while activating canvas", e1);
				}
			}
		});

		JButton stop = new JButton("Stop Canvas");
		stop.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// Closes the window and unsubscribes the id stored by the last Start Canvas click;
				// unlike Start, this does not clear subscriptionId.
				canvas.close();
				canvas = null;
				connector.unsubscribe(subscriptionId, null);
			}
		});

		JButton about = new JButton("About");
		about.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				new AboutDialog("Digital Canvas Client", "digital_canvas", "This is the client for the digital canvas.", "1.0", "J.Example", true);
			}
		});

		buttonPanel.add(update);
		buttonPanel.add(start);
		buttonPanel.add(stop);
		buttonPanel.add(about);

		add(buttonPanel, BorderLayout.SOUTH);

		setVisible(true);
	}

}

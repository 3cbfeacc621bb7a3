/*
 * Runs a Swing window with eight on/off switches for the sockets of one eight-socket power outlet
 * object held by the knowledge agent. main connects the shared connector, lets the user pick an
 * outlet object and builds the frame for its id. Each button writes the desired state of its
 * socket, while initialize and a subscription to the running pm8-ip data keep icons and button
 * texts in line with the reported states. Widgets sit in two parallel arrays indexed 0 to 7, while
 * socket addresses count from 1.
 */
package de.tum.in.net.authone.clients.poweroutlet;

import de.tum.in.net.authone.development.LicenseControl;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ListHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.ObjectSelectionDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/** A GUI client for the Infratex PM-8-IP power outlet of ACMP.
 */
public class PM8_IP_Client
extends JFrame
{
    private static final long serialVersionUID = -4689562650675336822L;
    
    /**
     * Generated once when the class loads and used as this client's id when connecting.
     */
    private static final ACMPIdentifier identifier;
    
    static
    {
        identifier = ACMPIdentifier.generateDynamicIdentifier();
    }
    
    public static void main(final String[] args)
    {
        BasicConfigurator.configure();
        
        // Try to set Nimbus look and feel
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
        }
        catch (final Exception e)
        {
            Logger.getLogger(LicenseControl.class).error("Could not load Nimbus look and feel, falling back to normal");
        }
        
        // Connect to KnowledgeAgent
        try
        {
            // Any failure to connect ends the process with status 1 before the dialog or frame is
            // created, since both use this same singleton connector.
            final ConnectorWrapper connector = new ConnectorWrapper(KnowledgeAgentConnector.getInstance());
            connector.connect(PM8_IP_Client.identifier.getId(), true, true);
        }
        catch (final Exception e)
        {
            JOptionPane.showMessageDialog(null, "Could not connect to local error", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        
        // Offers only objects matching the single pm8-ip model entry in the list.
        final ObjectSelectionDialog dialog =
        		new ObjectSelectionDialog(KnowledgeAgentConnector.getInstance(), new ListHelper<String>().createList(
        				new LinkedList<String>(),
        				"http://acmp.net.in.tum.de/schema/models/infratex-pm8-ip:pm8-ip"));
        dialog.setVisible(true);
        
        // No choice ends the program with status 0.
        if (dialog.getSelectedObject() == null)
        {
            JOptionPane.showMessageDialog(dialog, "No object selected, exiting");
            System.exit(0);
        }
        
        new PM8_IP_Client(dialog.getSelectedObject());
    }
    
    private IconManager iconManager = new IconManager(
    "de/tum/in/net/authone/clients/poweroutlet/icons/");
    
    /**
     * Entry i shows socket i+1; both arrays are filled in the constructor loop before any listener
     * is attached.
     */
    private JLabel[] statusLabels = new JLabel[8];
    
    private JButton[] controlButtons = new JButton[8];
    
    private final String objectId;
    
    private final KnowledgeAgentConnector connector = KnowledgeAgentConnector.getInstance();
    
    public PM8_IP_Client(final String objectId)
    {
    	this.objectId = objectId;
    	
        this.setTitle("Power Outlet Client");
        this.setSize(600,200);
        this.setLocation(UIHelper.getCenterPosition(this.getSize(), this));
        this.setLayout(new BorderLayout());
        
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
           
        this.add(new TitleWidget(this.iconManager.getImage("application", 48, 48), "Power Outlets"), BorderLayout.NORTH);
        
        final JPanel panel = new JPanel(new GridLayout(1,8));
                
        // Builds one column per socket, with the status icon above its button, all shown as off
        // until initialize reads the real states.
        for (int i=0; i<8; i++)
        {
        	final JPanel p = new JPanel(new BorderLayout());
        	
        	this.statusLabels[i] = new JLabel(this.iconManager.getIcon("switch-off", 48, 48));
        	this.controlButtons[i] = new JButton("On");
        	
            p.add(this.statusLabels[i], BorderLayout.CENTER);
            p.add(this.controlButtons[i], BorderLayout.SOUTH);
            
            // The loop index is passed by value, so each listener keeps its own socket number.
            this.addActionListener(this.controlButtons[i], i, objectId);
            panel.add(p);
        }
        
        try
        {
        	// A single subscription on the pm8-ip element covers all eight sockets; only
        	// dataNotification does any work.
        	this.connector.subscribe("node[@id='" + objectId + "']/data[@configuration='running']/pm8-ip",
        			ReturnValueType.STRING, true, 
        			new INotificationListener()
        			{
        				// Left empty, so updates are handled only by dataNotification, which
        				// carries the new value.
        				@Override
        				public void changeNotification(String subscriptionId,
        						String notificationId,
        						KnowledgeObjectAddress address)
        				{
        				}

						@Override
						public void dataNotification(
								String subscriptionId,
								String notificationId,
								KnowledgeObjectAddress address,
								Object newData)
						{
							final AddressElement e = address.getAddressElement().getChild();
                            
        					if ("pm8-ip".equals(e.getName()))
        					{
        						// The indexed element below pm8-ip carries the socket number
        						// counted from 1, so index 3 updates controlButtons[2] and
        						// statusLabels[2]; indexes of 9 or more are ignored.
        						final int i = e.getChild().getIndex();        							
        						if (i<9) 
                                {
                                	// Only a String equal to true shows the socket as on; any
                                	// other value shows it as off.
                                	if ("true".equals(newData))
                                	{
                                		PM8_IP_Client.this.controlButtons[i-1].setText("Off");
                                		PM8_IP_Client.this.statusLabels[i-1].setIcon(PM8_IP_Client.this.iconManager.getIcon("switch-on", 48, 48));
                                	}
                                	else
                                	{
                                		PM8_IP_Client.this.controlButtons[i-1].setText("On");
                                		PM8_IP_Client.this.statusLabels[i-1].setIcon(PM8_IP_Client.this.iconManager.getIcon("switch-off", 48, 48));
                                	}
                                }
        					}				
						}
        		}, null);
        }
        catch (Exception e)
        {
        	// A failed subscribe is only printed; the window still opens with the states read by
        	// initialize but does not follow later changes.
        	e.printStackTrace();
        }
    	    	
        this.add(panel, BorderLayout.CENTER);
        
        this.initialize();
        this.setVisible(true);
    }
    
    /**
     * The handler reads the button's own text to choose the request: On sends desired state true
     * for socket i+1 and anything else sends false. The text flips only when the running state
     * comes back.
     */
    private void addActionListener(final JButton button, final int i, final String objectId)
    {
    	button.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(final ActionEvent e) 
    		{
    			if ("On".equals(button.getText()))
                {
    				try
                    {
                        // For i equal to 0 this writes to
                        // node[@id='...']/data[@configuration='desired']/pm8-ip/switchable-power-socket[1]/state.
                        PM8_IP_Client.this.connector.set("node[@id='" + objectId +
                        		"']/data[@configuration='desired']/pm8-ip/switchable-power-socket[" + (i+1) + "]/state",
                                "true", null);
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
                else
                {
                	try
                    {
                        PM8_IP_Client.this.connector.set("node[@id='" + objectId +
                        		"']/data[@configuration='desired']/pm8-ip/switchable-power-socket[" + (i+1) + "]/state",
                                "false", null);
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
    		}
    	});
    }
    
    /**
     * Each socket has its own try block, so a failed read leaves only that socket showing off and
     * the loop goes on with the next one.
     */
    private void initialize()
    {
    	for (int i=0; i<8; i++)
        {
            try
            {
            	final String s = (String) this.connector.get("node[@id='" + this.objectId +
            			"']/data[@configuration='running']/pm8-ip/switchable-power-socket[" + (i+1) + "]/state",
                        ReturnValueType.STRING, null);
            	            	
            	// A null or any other non-true result shows the socket as off.
            	if ("true".equals(s))
            	{
            		this.controlButtons[i].setText("Off");
            		this.statusLabels[i].setIcon(this.iconManager.getIcon("switch-on", 48, 48));
            	}
                else
            	{
                	this.controlButtons[i].setText("On");
                    this.statusLabels[i].setIcon(this.iconManager.getIcon("switch-off", 48, 48));
            	}
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }           
        }       
    }
}

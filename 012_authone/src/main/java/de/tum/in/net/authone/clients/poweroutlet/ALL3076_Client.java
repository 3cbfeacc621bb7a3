/*
 * Runs a Swing window that monitors and controls one dimmable power socket object held by the
 * knowledge agent. main sets up logging, connects the shared KnowledgeAgentConnector under a
 * generated identifier, lets the user pick a socket object and builds the frame for its id. User
 * actions (on/off, intensity, periodicities) are written to the object's desired configuration,
 * while initial values and later updates come from its running configuration, read directly and
 * through one subscription. The button text and slider therefore change only once running data
 * reports a change. The updatingSlider flag stops those incoming values from being sent back as
 * new desired values.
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
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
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
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

/** A GUI client for a dimmable power outlet of ACMP.
 */
public class ALL3076_Client
extends JFrame
{
    private final static Logger sLogger = Logger.getLogger(ALL3076_Client.class);
    private static final long serialVersionUID = 5541168695395715352L;
    /**
     * Generated once when the class loads and passed to connect in main as this client's id.
     */
    private static final ACMPIdentifier identifier;
    
    static
    {
        identifier = ACMPIdentifier.generateDynamicIdentifier();
    }
    
    public static void main(final String[] args)
    {
        // Sets up log4j's default console output before any logging below happens.
        BasicConfigurator.configure();
        
        // Try to set Nimbus look and feel
        try
        {
            // A failure here only leaves the default look and feel in place, and startup
            // continues.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
        }
        catch (final Exception e)
        {
            Logger.getLogger(LicenseControl.class).error("Could not load Nimbus look and feel, falling back to normal");
        }
        
        // Connect to KnowledgeAgent
        try
        {
            // The dialog and the frame's connector field use this same singleton connector, so it
            // is connected first; any failure ends the process with status 1 before either is
            // built.
            final ConnectorWrapper connector = new ConnectorWrapper(KnowledgeAgentConnector.getInstance());
            connector.connect(ALL3076_Client.identifier.getId(), true, true);
        }
        catch (final Exception e)
        {
            JOptionPane.showMessageDialog(null, "Could not connect to local error", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        
        // Offers only objects matching the single dimmable-power-socket entry passed in the list.
        final ObjectSelectionDialog dialog =
        		new ObjectSelectionDialog(KnowledgeAgentConnector.getInstance(), new ListHelper<String>().createList(
        				new LinkedList<String>(),
        				"hardware/devices/energy:dimmable-power-socket"));
        dialog.setVisible(true);
        
        // Closing the dialog without a choice ends the program with status 0 instead of opening a
        // client without an object.
        if (dialog.getSelectedObject() == null)
        {
            JOptionPane.showMessageDialog(dialog, "No object selected, exiting");
            System.exit(0);
        }
        
        // The constructor shows the frame itself, so no reference is kept.
        new ALL3076_Client(dialog.getSelectedObject());
    }
    
    private final IconManager iconManager = new IconManager(
    "de/tum/in/net/authone/clients/poweroutlet/icons/");
   
    private JLabel statusLabel = null;
    
    private JLabel statusPeriodicityLabel = null;
    
    private JLabel intensityPeriodicityLabel = null;
    
    private JLabel intensityLabel = null;
    
    private JTextField intensityPeriodicityTField = null;
    
    private JTextField statusPeriodicityTField = null;
   
    private JButton controlButton = null;
    
    private JButton periodicityButton = null;
    
    private JSlider controlSlider = null;
    
    /**
     * Raised while a received intensity is pushed into the slider, so the slider's change listener
     * does not write it back; volatile makes each write visible to other threads.
     */
    private volatile boolean updatingSlider = false;
    
    private final String objectId;
    
    private final KnowledgeAgentConnector connector = KnowledgeAgentConnector.getInstance();
    
    /**
     * Shared by all instances and used only by changeNotification to read text out of a fetched
     * node set.
     */
    protected static XPath xpath = XPathFactory.newInstance().newXPath();
    
    /**
     * Builds the widgets, attaches listeners, subscribes to the object's running data, loads the
     * current values with initialize and then shows the frame. Because the subscription comes
     * before initialize, a change that arrives between the two still reaches the listeners.
     */
    public ALL3076_Client(final String objectId)
    {
    	this.objectId = objectId;
    	
        this.setTitle("Dimmable Outlet Client");
        this.setSize(600,350);
        this.setLocation(UIHelper.getCenterPosition(this.getSize(), this));
        this.setLayout(new BorderLayout());
        
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
           
        this.add(new TitleWidget(this.iconManager.getImage("application", 48, 48), "All3076"), BorderLayout.NORTH);
        
        final JPanel panel = new JPanel(new GridLayout(2,8));
        
        // Grid fills row by row: the two periodicity labels, then their two text fields below
        // them, then the Set button alone in the last row.
        final JPanel p1 = new JPanel(new GridLayout(3,2));
        // Placeholder texts, which initialize replaces with the running values once it reads them.
        this.intensityPeriodicityLabel = new JLabel("Intensity Periodicity: 10");
        this.statusPeriodicityLabel = new JLabel("Status Periodicity: 10");
        this.intensityPeriodicityTField = new JTextField();
        this.statusPeriodicityTField = new JTextField();
        this.periodicityButton = new JButton("Set");
        p1.add(this.intensityPeriodicityLabel);
        p1.add(this.statusPeriodicityLabel);
        p1.add(this.intensityPeriodicityTField);
        p1.add(this.statusPeriodicityTField);
        p1.add(this.periodicityButton);
        
        final JPanel p = new JPanel(new GridLayout(2,2));
    	this.statusLabel = new JLabel(this.iconManager.getIcon("switch-off", 48, 48));
    	this.controlButton = new JButton("On");
        this.intensityLabel = new JLabel("Intensity: 255");
        // Slider range is 0 to 255 and starts at 255 until initialize sets the running value.
        this.controlSlider = new JSlider(JSlider.HORIZONTAL, 0,255,255);
        p.add(this.statusLabel);
        p.add(this.intensityLabel);
        
        p.add(this.controlButton);
        p.add(this.controlSlider);
        
        // addActionListener chooses the handler by comparing the button it receives, so both
        // buttons go through the same method.
        this.addActionListener(this.controlButton, this.objectId);
        this.addActionListener(this.periodicityButton, this.objectId);
        this.addChangeListener(this.controlSlider, this.objectId);
        
    	panel.add(p);
    	panel.add(p1);
        
    	try
        {
        	// One subscription covers the whole running data element; the listeners tell state and
        	// intensity apart by the name of the child address element they receive.
        	this.connector.subscribe("node[@id='" + objectId + "']/data[@configuration='running']",
        			ReturnValueType.STRING, true, 
        			new INotificationListener()
        			{
        				@Override
        				public void changeNotification(final String subscriptionId,
        						final String notificationId,
        						final KnowledgeObjectAddress address)
        				{
        					// The child of the top address element names the value that changed;
        					// names other than state and intensity are ignored.
        					final AddressElement e = address.getAddressElement().getChild();
                            NodeList nList = null;
                            
        					try
                            {
                                // Only the address is delivered here, so the current value is
                                // fetched as a node set from address.toString(2) and read with
                                // XPath relative to its first node.
                                nList = (NodeList) ALL3076_Client.this.connector.get(address.toString(2),
                                		ReturnValueType.NODESET, null);
                                
                                if ("state".equals(e.getName()))
                                {
                                	// Anything other than exactly true, including an empty XPath
                                	// result, shows the socket as off.
                                	if ("true".equals(ALL3076_Client.xpath.evaluate("./state/child::text()",
                                			nList.item(0), XPathConstants.STRING)))
                                	{
                                	    // The button text names the next action: Off while the
                                	    // socket runs, which the action listener turns into a
                                	    // request for false.
                                	    ALL3076_Client.this.controlButton.setText("Off");
                                		ALL3076_Client.this.statusLabel.setIcon(ALL3076_Client.this.iconManager.getIcon("switch-on", 48, 48));
                                	}
                                	else
                                	{
                                	    ALL3076_Client.this.controlButton.setText("On");
                                		ALL3076_Client.this.statusLabel.setIcon(ALL3076_Client.this.iconManager.getIcon("switch-off", 48, 48));
                                	}
                                }
                                else if ("intensity".equals(e.getName()))
                                {
                                	// A value that is not a decimal integer throws
                                	// NumberFormatException, which is not among the types caught
                                	// below.
                                	final int val = Integer.parseInt((String)ALL3076_Client.xpath.evaluate("./intensity/child::text()",
                                			nList.item(0), XPathConstants.STRING));
                                	
                                	// Setting the slider value fires its change listener, which
                                	// skips the write while updatingSlider is set.
                                	ALL3076_Client.this.updatingSlider = true;
                                	ALL3076_Client.this.controlSlider.setValue(val);
                                	// The flag can be lowered right after setValue because JSlider
                                	// delivers its change event synchronously inside that call.
                                	ALL3076_Client.this.updatingSlider = false;
                                	ALL3076_Client.this.intensityLabel.setText("Intensity: " + val);
                                }
                            }
                            catch (final InvalidAddressException e1)
                            {
                                // Each checked failure of the fetch or the XPath step is only
                                // printed, and the display keeps its previous state.
                                e1.printStackTrace();
                            }
                            catch (final InsufficientCredentialsException e1)
                            {
                                e1.printStackTrace();
                            }
                            catch (final TransmissionException e1)
                            {
                                e1.printStackTrace();
                            }
                            catch (final OperationException e1)
                            {
                                e1.printStackTrace();
                            }
                            catch (final XPathExpressionException e1)
                            {
                                e1.printStackTrace();
                            }
        				}

						@Override
						public void dataNotification(
								String subscriptionId,
								String notificationId,
								KnowledgeObjectAddress address,
								Object newData)
						{
							// Same dispatch as changeNotification, but the new value arrives
							// directly as newData, so no fetch is needed.
							final AddressElement e = address.getAddressElement().getChild();
                            
        					try
                            {
                                if ("state".equals(e.getName()))
                                {
                                	// Compared as an object, so only a String equal to true turns
                                	// the display on.
                                	if ("true".equals(newData))
                                	{
                                	    ALL3076_Client.this.controlButton.setText("Off");
                                		ALL3076_Client.this.statusLabel.setIcon(ALL3076_Client.this.iconManager.getIcon("switch-on", 48, 48));
                                	}
                                	else
                                	{
                                	    ALL3076_Client.this.controlButton.setText("On");
                                		ALL3076_Client.this.statusLabel.setIcon(ALL3076_Client.this.iconManager.getIcon("switch-off", 48, 48));
                                	}
                                }
                                else if ("intensity".equals(e.getName()))
                                {
                                	// toString accepts a number or a string alike; for example
                                	// newData 128 moves the slider to 128 and sets the label to
                                	// Intensity: 128.
                                	final int val = Integer.parseInt(newData.toString());
                                	
                                	ALL3076_Client.this.updatingSlider = true;
                                	ALL3076_Client.this.controlSlider.setValue(val);
                                	ALL3076_Client.this.updatingSlider = false;
                                	ALL3076_Client.this.intensityLabel.setText("Intensity: " + val);
                                }
                            }
                            catch (Exception e1) {e1.printStackTrace();}
						}
        		}, null);
        }
        catch (Exception e)
        {
        	// A failed subscribe is only printed; the window still opens with the values from
        	// initialize but receives no later updates.
        	e.printStackTrace();
        }
    	    	
        this.add(panel, BorderLayout.CENTER);
        
        // initialize runs only after all widgets exist because it writes straight into them.
        this.initialize();
        this.setVisible(true);
    }
    
    /**
     * Each if guards only the single addActionListener call after it, so a button that is neither
     * field gets no handler.
     */
    private void addActionListener(final JButton button, final String objectId)
    {
    	if (button.equals(this.controlButton))
    	button.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(final ActionEvent e) 
    		{
    			// The button's text, not a stored flag, decides the request: On sends desired
    			// state true and anything else sends false. The text changes only when the running
    			// state is reported back.
    			if ("On".equals(button.getText()))
                {
    				try
                    {
                        ALL3076_Client.this.connector.set("node[@id='" + objectId +
                        		"']/data[@configuration='desired']/state", "true", null);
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
                        ALL3076_Client.this.connector.set("node[@id='" + objectId +
                        		"']/data[@configuration='desired']/state", "false", null);
                    }
                    catch (final Exception e1)
                    {
                        ALL3076_Client.sLogger.error("Error sending data to agent", e1);
                    }
                }
    		}
    	});
    	
    	if (button.equals(this.periodicityButton))
    	button.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(final ActionEvent e) 
    		{
    			// Nothing is sent while the intensity field is empty, even if the state field has
    			// text. The state periodicity is written only after the intensity periodicity
    			// write returns without an exception.
    			if (!intensityPeriodicityTField.getText().isEmpty())
                {
    				try
                    {
                        // Field text is sent unchanged as a string with no number check. The
                        // periodicity labels are not refreshed by this handler or by the
                        // subscription.
                        ALL3076_Client.this.connector.set("node[@id='" + objectId +
                        		"']/data[@configuration='desired']/intensity/@periodicity", 
                        		intensityPeriodicityTField.getText(), null);
                        
                        if (!statusPeriodicityTField.getText().isEmpty())
                        {
                            ALL3076_Client.this.connector.set("node[@id='" + objectId +
                            		"']/data[@configuration='desired']/state/@periodicity", 
                            		statusPeriodicityTField.getText(), null);
                        }
                    }
                    catch (final Exception e1)
                    {
                        ALL3076_Client.sLogger.error("Error sending data to agent", e1);
                    }
                }
    		}
    	});
    }
    
    /**
     * Every slider change made while updatingSlider is lowered sends the slider value as the
     * desired intensity, including each step of a drag.
     */
    private void addChangeListener(final JSlider slider, final String objectId)
    {
    	slider.addChangeListener(new ChangeListener() 
    	{
    		public void stateChanged(final ChangeEvent e)
    		{
    			if (ALL3076_Client.this.updatingSlider)
    			{
    				return;
    			}
    			final int intensity = slider.getValue();
    			
    			try
                {
                    // Sent as an int, unlike the state and periodicity writes, which send strings.
                    ALL3076_Client.this.connector.set("node[@id='" + objectId +
                    		"']/data[@configuration='desired']/intensity", intensity, null);
                }
                catch (final Exception e1)
                {
                    e1.printStackTrace();
                }
    		}
    	});
    }
    
    /**
     * Reads state, intensity and both periodicities from the running configuration into the
     * widgets. All four reads share one try block, so the first failure skips the remaining reads
     * and leaves their placeholder texts.
     */
    private void initialize()
    {
    	try
        {
        	final String s = (String) this.connector.get("node[@id='" + this.objectId +
        			"']/data[@configuration='running']/state", ReturnValueType.STRING, null);
        	
        	if ("true".equals(s))
        	{
        	    this.controlButton.setText("Off");
        		this.statusLabel.setIcon(this.iconManager.getIcon("switch-on", 48, 48));
        	}
            else
        	{
            	this.controlButton.setText("On");
                this.statusLabel.setIcon(this.iconManager.getIcon("switch-off", 48, 48));
        	}
        	
        	final String i = (String) this.connector.get("node[@id='" + this.objectId +
        			"']/data[@configuration='running']/intensity", ReturnValueType.STRING, null);
        	// Set without raising updatingSlider, so when the value differs from the slider's
        	// current one, the change listener sends it as the desired intensity. A null or
        	// non-numeric value throws here and skips both periodicity reads.
        	this.controlSlider.setValue(Integer.parseInt(i));
        	this.intensityLabel.setText("Intensity: " + i);
        	
        	final String ip = (String) this.connector.get("node[@id='" + this.objectId +
        			"']/data[@configuration='running']/intensity/@periodicity", ReturnValueType.STRING, null);
        	this.intensityPeriodicityLabel.setText("Intensity Periodicity: " + ip);
        	
        	final String sp = (String) this.connector.get("node[@id='" + this.objectId +
        			"']/data[@configuration='running']/state/@periodicity", ReturnValueType.STRING, null);
        	this.statusPeriodicityLabel.setText("State Periodicity: " + sp);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }  
    }
}

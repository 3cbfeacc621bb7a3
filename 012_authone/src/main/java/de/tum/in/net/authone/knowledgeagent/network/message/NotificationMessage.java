package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the &lt;notification&gt; or the ACIP acknowledgement message. 
 */
public class NotificationMessage extends RequestBase implements IPartitionable {

	/**
	 * The address of the knowledge object
	 */
	private KnowledgeObjectAddress address = null;
	
	/**
	 * The data that has been subscribed to 
	 */
	private Object data = null;
	
	/**
	 * The id of the notification message sent to the client.
	 */
	private String notificationId = null;
	
	/**
	 * Indicates whether the notification of this message should contain the 
	 * subscribed data.
	 */
	private boolean dataIncluded = false;
	
	/**
	 * The subscription id this notification refers to.
	 */
	private String subscriptionId = null;

	/**
	 * Type of result returned to the client. 
	 */
	private String type = null;
	
    /**
     * Logging instance for this class.
     */
    private static final Logger sLogger =
            Logger.getLogger(NotificationMessage.class);
	
	/**
	 * These node names tell a notification apart from its acknowledgement.
	 */
	protected static final String sNotificationRequest = "notification";
	
	protected static final String sNotificationResponse = 
		"notification-acknowledgement";
	
	
	public NotificationMessage(NotificationOperation parent) {
		super(parent);
	}
	
	/**
	 * Builds a new notification from an XML representation.
	 * @param notificationNode The notification node
	 * @param xpath The XPath instance
	 * @throws XPathExpressionException if the XPath evaluation fails
	 */
	public void createFromXML(Node notificationNode, XPath xpath)
		throws XPathExpressionException	{
		// Both ids are read for either node name, and an acknowledgement carries nothing else.
		this.subscriptionId = xpath.evaluate("./@subscription-id", 
				notificationNode);
		this.notificationId = xpath.evaluate("./@notification-id",
			notificationNode);
		
		if (sNotificationRequest.equals(notificationNode.getNodeName())) {
		    this.dataIncluded =
	            Boolean.parseBoolean(xpath.evaluate("./@data-included", 
	    			notificationNode));
		    
		    this.type = xpath.evaluate("./@type", notificationNode);
		    
		    // Only type STRING reads the body as untrimmed text. Any other value, including a
		    // missing attribute, reads the child elements as a NodeList.
		    if ("STRING".equals(this.type)) {
		        this.data = xpath.evaluate("./text()",
		            notificationNode);
            }
		    else {
		        this.data = xpath.evaluate("./*", notificationNode,
	                XPathConstants.NODESET);
		        
            }
		    
		    // The address is parsed last, so with a malformed address the type and data read above
		    // are kept next to the error.
		    try
            {
                this.address =
                    new KnowledgeObjectAddress(xpath.evaluate("./@address",
                        notificationNode));
            }
            catch (InvalidAddressException e)
            {
                setError(e);
                return;
            }
		}
		else if (sNotificationResponse.equals(notificationNode.getNodeName())) {
			// An acknowledgement is flagged as a response, so it is not executed.
			this.isResponse = true;
		}
		else {
		    // Other node names are only logged, and every field except the two ids keeps its
		    // default.
		    sLogger.fatal("Unknown node name: " + notificationNode.getNodeName());
		}
	}
	
	/**
	 * No processing in a notification message.
	 */
	public void execute() {
		// noop
	}

    /**
     * @return the address
     */
    public KnowledgeObjectAddress getAddress()
    {
        return this.address;
    }
	
	/**
	 * @return The notifcation data sent
	 */
	public Object getData() {
		return this.data;
	}
	
	/**
	 * @return Indicator whether the sent notification included the subscribed 
	 * data
	 */
	public boolean getDataIncluded() {
		return this.dataIncluded;
	}

	/**
	 * @see IRequest#getName()
	 */
	public String getName() {
		return null;
	}
	
	/**
	 * @return The notification id chosen for this notification
	 */
	public String getNotificationId() {
		return this.notificationId;
	}
	
	/**
	 * Serialises the request of this notification message.
	 * 
	 * @see IRequest#getRequestContent()
	 */
	public String getRequestContent() {
		StringBuffer b = new StringBuffer();
		// data-included is derived from data being non-null, not from the dataIncluded field.
		b.append("<").append(sNotificationRequest)
            .append(" notification-id=\"").append(this.notificationId)
			.append("\" subscription-id=\"")
		    .append(this.subscriptionId)
            .append("\" address=\"").append(this.address)
            .append("\" type=\"").append(this.type)
            .append("\" data-included=\"").append(this.data != null)
            .append("\">\n");
		if (this.data != null) {
		    if (this.data instanceof NodeList) {
		        b.append(XMLHelper.serialize((NodeList)this.data));
            }
		    else {
		        // Data that is not a NodeList, e.g. a STRING value, is appended in its string
		        // form.
		        b.append(this.data);
            }
		}
        b.append("</").append(sNotificationRequest).append(">\n");
        
        return b.toString();
	}
	
	/**
	 * Serialises the response of this notification message.
	 * 
	 * @see IRequest#getResponseContent()
	 */
	public String getResponseContent() {
		StringBuffer b = new StringBuffer();
		b.append("<").append(sNotificationResponse)
			.append(" notification-id=\"")
			.append(this.notificationId)
			.append("\" subscription-id=\"")
		    .append(this.subscriptionId)
			.append("\">\n");
		// The acknowledgement always reports ok and carries no error.
		b.append("\t<ok />\n");
		b.append("</").append(sNotificationResponse).append(">\n");
		
		return b.toString();
	}
	
	/**
	 * @return The subscription id used for this notification
	 */
	public String getSubscriptionId() {
		return this.subscriptionId;
	}
	
	/**
	 * @see RequestBase#getTarget()
	 */
	public String getTarget() {
		// The notification goes to the client owning the subscription, so the subscription id must
		// be known to the subscription manager.
		String entityId = 
			AgentCore.getInstance().getManagement().getSubscriptionManager()
				.getSubscriptionDescriptor(this.subscriptionId).getClient();
		
		return entityId;
	}
	
	/**
	 * @see RequestBase#postProcess()
	 */
	public void postProcess() {
		// noop
	}
	
	/**
	 * Fills the notification with data from the change on the knowledge store
	 * 
	 * @param sub The subscription that has triggered this notification
	 * @param delta The delta that represents the change
	 */
	public void setData(SubscriptionDescriptor sub, StoreDelta delta) {
	    // Only a data subscription copies the new value. Otherwise data is left as is, null for a
	    // new message, and no body is sent.
	    if (sub.isDataRequest()) {
            this.data = delta.getNewValue();
    	    
    	    // For STRING, a node or node list is flattened to its text: two nodes holding "a" and
    	    // "b" give "ab". Other types leave type unset, and the receiver then reads child
    	    // elements.
    	    if (ReturnValueType.STRING.equals(sub.getType())) {
    	        this.type = "STRING";
                if (this.data instanceof Node) {
                    this.data = ((Node) this.data).getTextContent();
                }
                else if (this.data instanceof NodeList) {
                    NodeList list = (NodeList) this.data;
                    StringBuffer text = new StringBuffer();
                    for (int i = 0; i < list.getLength(); i++) {
                        text.append(list.item(i).getTextContent());
                    }
                    this.data = text.toString();
                }
    	    }
	    }
	    
	    // These fields are set for every subscription. The notification id is the agent's current
	    // time value as a string.
	    this.subscriptionId = sub.getId();
	    this.notificationId = 
	    	String.valueOf(AgentCore.getInstance().getTime().get());
	    this.address = delta.getAddress();
	}

}

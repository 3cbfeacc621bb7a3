package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.Client;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Implementation of the "hello" operation to be executed when a client has been
 * connected successfully. When an agent connects to a different agent,
 * the client eventually sends a HELLO operation with its 
 * client specific data. Furthermore, the port on which the client waits for
 *  requests with an integrated API later on is sent within the HELLO operation.
 */
public class HelloOperation extends OperationBase
{
    /**
     * Logging instance for this class.
     */
    private final static Logger sLogger =
    	Logger.getLogger(HelloOperation.class);

    /**
     * Name of the client in use at the requesting agent 
     * (e.g. 'auth-policy-manager').
     */
    private String clientType = null;
    /**
     * The ID of the remote agent.
     */
    private String id = null;
    
    /**
     * The type of the agent's ID, e.g. an IP address.
     */
	private String idType = null;

    /** Response operation constant */
    public static final String HELLO_RESPONSE = "hello-there";

    /** operation name */
    public static final String HELLO_OPERATION = "hello";
    
	/**
	 * Indicates whether this agent forwards data requests to the requesting 
	 * client.
	 */
    private boolean forwardRequests = false;
    
    /**
     * Indicates whether the client sent by the remote agent is integrated into 
     * the local agent.
     */
    private boolean integrated = false;

    /**
     * The port on which the remote agent listens for messages.
     */
    private int port = 0;
    
    
    /** {@inheritDoc} */
    @Override
    public void createFromXML(Node message, XPath xpath)
            throws XPathExpressionException
    {
        // A hello carries the connecting client's data. A hello-there only marks this object as a
        // response.
        if (HELLO_OPERATION.equals(message.getNodeName()))
        {
            clientType = xpath.evaluate("./type", message);
            idType = xpath.evaluate("./id/@type", message);
            id = xpath.evaluate("./id", message);
            // Boolean.valueOf gives true only for "true" (ignoring case), so a missing element
            // gives false.
            integrated = Boolean.valueOf(xpath.evaluate("./integrated", message));
            forwardRequests = Boolean.valueOf(xpath.evaluate("./forward-requests", message));
            try {
            	// A missing or non-numeric port yields an empty or invalid string, and it is
            	// stored as -1 instead of failing the message.
            	port = Integer.parseInt(xpath.evaluate("./port", message));
            }  catch (NumberFormatException e) {
            	port = -1;
            }
        }
        else if (HELLO_RESPONSE.equals(message.getNodeName()))
        {
            // Responses are not executed, so a hello-there never registers a client.
            this.isResponse = true;
            String success = xpath.evaluate("./@success", message);
            boolean isSuccess = "true".equals(success);            
        }
    }

    /** {@inheritDoc} */
    @Override
    public void execute()
    {
        if (sLogger.isDebugEnabled())
        {
            // The log text is built only when debug logging is enabled.
            sLogger.debug(new StringBuilder("Processing HELLO message " +
                    "from ").append(this.id).toString()); 
        }

        // register the client
        Client client = new Client(this.id, (String)
                this.envelope.getHeader().getRequestProperties().get("client-name"),
                this.clientType, this.idType, this.integrated, this.port, 
                this.forwardRequests);
        // The client name is taken from the envelope header, not the hello body, so an envelope
        // must be set before execute.
        AgentCore.getInstance().getManagement().getClientRegister().registerClient(client);

        // After registration this object becomes its own response, which is serialised as the
        // hello-there reply.
        this.executed = true;
        this.isResponse = true;
    }

    /** {@inheritDoc} */
    public String getName()
    {
        return "HELLO";
    }

    /** {@inheritDoc} */
    public String getRequestContent()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<").append(HELLO_OPERATION).append(">\n");
        buffer.append("\t<type>").append(clientType).append("</type>\n");
        buffer.append("\t<id type=\"").append(this.idType)
        	.append("\">").append(id).append("</id>\n");
        buffer.append("\t<integrated>").append(this.integrated).append(
		    "</integrated>\n");
        buffer.append("\t<forward-requests>").append(this.forwardRequests).append(
	        "</forward-requests>\n");
        // createFromXML looks up each element by name, so element order here is not significant.
        buffer.append("<port>").append(this.port).append("</port>\n");
        buffer.append("</").append(HELLO_OPERATION).append(">\n");
        return buffer.toString();
    }

    /** {@inheritDoc} */
    @Override
    public String getResponseContent()
    {
        if (this.exception == null)
        {
            // On success the reply is an empty element with a success attribute. On failure the
            // exception XML is nested inside it.
            return "<" + HELLO_RESPONSE + " success=\"true\"/>\n";
        }
        else
        {
            return new StringBuilder("<" + HELLO_RESPONSE + " success=\"false\">\n")
                    .append(exception.toXML()).append("</")
                    .append(HELLO_RESPONSE).append(">\n").toString();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLocalOnly()
    {
        // A hello is handled by the agent that receives it.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public IOperation newInstance()
    {
        return new HelloOperation();
    }

    /**
     * Initialises the operation with the given values.
     * 
     * @param clientType The client's type
     * @param id The ID string of the remote agent, e.g. its IP address
     * @param idType The type of the remote agent's ID
     * @param integrated Indiates whether the API is integrated into the remote
     * agent
     * @param forwardingRequests indicates whether data requests should be passed to the
     * client
     * @param port the port on which the remote agent listens for messages
     */
    public void setData(String clientType,
                        String id,
                        String idType,
                        boolean integrated,
                        boolean forwardingRequests,
                        int port)
    {
        this.clientType = clientType;
        this.id = id;
        this.idType = idType;
        this.integrated = integrated;
        this.forwardRequests = forwardingRequests;
        this.port = port;
    }

}

/*
 * Turns ACMP messages to and from XML around a single operation. The first Envelope constructed
 * fills a static table that maps every request and response element name to a prototype operation,
 * and records each request name in supportedOperations. Parsing reads an optional Header and the
 * first Body child, then clones the matching prototype and lets the clone parse itself. execute
 * either runs a request, or post-processes a response once per message id. getMessageContent picks
 * request or response output from the operation's isResponse flag, so an operation that sets that
 * flag during execute is serialized as a reply.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.SOAPHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.message.management.DiscoveryOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.JoinOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.LeaveOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.SynchronizeOperation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * <tt>Envelope</tt>.
 * 
 * Container taking over the task of creating and parsing individual ACMP operations
 * 
 */
public class Envelope
{

    /**
     * This is the version of the ACMP protocol
     */
    public static final String sPROTOCOL_VERSION = "v1.0";
    // /////////////////////////
    // //////// PRIVATE STATIC VARIABLES
    // ///////////////////
    private static HashMap<String, IOperation> operationPrototypes = null;
    // /////////////////////////
    // //////// PRIVATE STATIC VARIABLES
    // ///////////////////
    private static final Logger sLogger = Logger.getLogger(Envelope.class);
    /**
     * Filled only while the prototype table is first built, with one entry per prototype taken
     * from the first identifier passed to addPrototype; CapabilitiesOperation reports this list.
     */
    public static List<String> supportedOperations = new ArrayList<String>();
    // /////////////////////////
    // //////// PRIVATE VARIABLES
    // ///////////////////////
    private ACMPExceptionBase exception = null;
    /**
     * Starts as a fresh Header carrying protocol_version; createFromXML replaces it only when the
     * message contains a Header element.
     */
    private Header header = null;
    private IOperation operation = null;
    /**
     * Stays null until setProperties receives a non-null map; it is handed to the header each time
     * a message is rendered.
     */
    private HashMap<String, Object> properties;
    private XPath xpath = XPathFactory.newInstance().newXPath();
    private Document document = null;

    // ////////////////////////
    // //////// CONSTRUCTORS
    // /////////////
    public Envelope()
    {
        // The table is shared by all envelopes and built only while it is null, so
        // supportedOperations gains entries on this first construction alone.
        if (operationPrototypes == null)
        {
            operationPrototypes = new HashMap<String, IOperation>();
            addPrototype(new GetOperation(), GetOperation.GET_OPERATION,
                    GetOperation.GET_RESPONSES);
            addPrototype(new SetOperation(), "set", "set-responses");
            addPrototype(new DelOperation(), DelOperation.DELETE_OPERATION,
                    DelOperation.DELETE_RESPONSE);
            addPrototype(new RegisterOperation(), "register",
                    "register-responses");
            addPrototype(new UnregisterOperation(), "unregister",
                    "unregister-responses");
            addPrototype(new SubscribeOperation(), "subscribe",
                    "subscribe-responses");
            addPrototype(new NotificationOperation(), "notifications",
                    "notification-acknowledgements");
            addPrototype(new UnsubscribeOperation(), "unsubscribes",
                    "unsubscribe-responses");
            addPrototype(new HelloOperation(), "hello", "hello-there");
            addPrototype(new ByeOperation(), ByeOperation.BYE_OPERATION,
                    ByeOperation.BYE_RESPONSE);
            addPrototype(new CapabilitiesOperation(),
                    CapabilitiesOperation.CAPABILITIES_OPERATION,
                    CapabilitiesOperation.CAPABILITIES_RESPONSE);
            addPrototype(new SynchronizeOperation(), "synchronize",
                    "synchronize-response");
            addPrototype(new DiscoveryOperation(), "discovery",
                    "discovery-offer");
            addPrototype(new JoinOperation(), "join", "join-response");
            addPrototype(new LeaveOperation(), "leave", "leave-ack");
        }
        header = new Header();
        header.getRequestProperties().put("protocol_version", sPROTOCOL_VERSION);
    }

    /**
     * Registers the same prototype under every name given, so a request element and its response
     * element yield the same operation type, and that operation's createFromXML tells them apart
     * by name. At least one name is required, since identifier[0] is read.
     */
    private void addPrototype(IOperation operationPrototype, String... identifier)
    {
        for (String id : identifier)
        {
            operationPrototypes.put(id, operationPrototype);
        }
        supportedOperations.add(identifier[0]);
    }

    /**
     * Takes over all operation unrelated header fields from the supplied header
     * 
     * @param newHeader
     *            the new header
     */
    public void cloneHeader(Header newHeader)
    {
        header.clone(newHeader);
    }

    // ///////////////////////
    // //////// PUBLIC METHODS
    // ////////////////
    public void createFromXML(InputStream data) throws SAXException, IOException
    {
        // SAXException and IOException from parsing the stream propagate to the caller; only XPath
        // errors are caught below.
        document = XMLHelper.getDocumentFromStream(data);

        try
        {
            Node headerNode = (Node) xpath.evaluate("/Envelope/Header", document,
                    XPathConstants.NODE);
            if (headerNode != null)
            {
                header = new Header();
                header.createFromXML(headerNode, xpath);
            }

            // Retrieve operation node
            Node operationNode = (Node) xpath.evaluate("/Envelope/Body/*",
                    document, XPathConstants.NODE);
            // Only the first element child of Body is used. An empty Body leaves operation null
            // and sets an UNSUPPORTED_OPERATION error on the envelope.
            if (operationNode == null)
            {
                sLogger.error("No operation specified, setting error");
                exception = new OperationException(
                        OperationException.ErrorTag.UNSUPPORTED_OPERATION,
                        "Does not know operation", null);
            }
            else if (operationPrototypes.containsKey(operationNode.getNodeName()))
            {
                // A new instance is needed because the prototype is shared by all envelopes.
                // setEnvelope runs before createFromXML, so the operation already knows its
                // envelope while it parses.
                operation = operationPrototypes.get(operationNode.getNodeName()).newInstance();
                operation.setEnvelope(this);
                operation.createFromXML(operationNode, xpath);
            }
            else
            {
                // An unknown operation is recorded as an error on the envelope, and operation
                // stays null.
                sLogger.error("Unknown operation requested "
                        + operationNode.getNodeName());
                exception = new OperationException(
                        OperationException.ErrorTag.UNSUPPORTED_OPERATION,
                        "Does not know operation", null);
                return;
            }
        }
        catch (XPathExpressionException e)
        {
            // An XPath failure is only logged; header, operation and error keep whatever values
            // they had reached.
            sLogger.error("XPath broken", e);
        }
    }

    /**
     * Execute the operation submitted to this envelope. Responses are only
     * post processed if they were not already post processed
     */
    public void execute()
    {
        // For example, a get-responses message arriving twice with the same message id is
        // post-processed only the first time, because the id is recorded in the execution register
        // once postProcess returns.
        if (operation != null)
        {
            if (operation.isResponse())
            {
                if (Networking.getInstance().getExecutionRegister()
                        .wasPostProcessed(header.getMessageId()))
                {
                    if (sLogger.isDebugEnabled())
                    {
                        sLogger.debug("Operation " + header.getMessageId()
                                + " was already post processed");
                    }
                }
                else
                {
                    operation.postProcess();
                    Networking.getInstance().getExecutionRegister()
                            .addPostProcessId(header.getMessageId());
                }
            }
            else
            {
                // Requests go through the operation's execute; operations such as GetOperation set
                // isResponse there, so the envelope's next getMessageContent produces the reply.
                operation.execute();
            }
        }
        else
        {
            sLogger.error("Called execution of missing operation");
        }

    }

    public ACMPExceptionBase getError()
    {
        return exception;
    }

    public Header getHeader()
    {
        return header;
    }

    /**
     * Returns the content of the ACMP message represented through this
     * <tt>Envelope</tt>. The message content will consist of an XML Header and an XML Body
     * 
     * @return the content of the ACMP message
     */
    public String getMessageContent()
    {
        // A request gets a newly generated absolute id and, when an AgentCore exists, an agent-id
        // field before the header is written; the response path leaves the header fields as they
        // are.
        if (isRequest())
        {
            header.generateAbsoluteId();
            if (AgentCore.getInstance() != null)
            {
                header.addField("agent-id", AgentCore.getInstance().getId());

            }
            return getRequestContent();
        }

        return getResponseContent();
    }

    /**
     * Returns the one operation submitted to this Envelope
     * 
     * @return the operation of the message
     */
    public IOperation getOperation()
    {
        return operation;
    }

    protected String getRequestContent()
    {
        // Both builders require operation to be set; the header receives the properties, possibly
        // still null, before it renders its content.
        header.setProperties(properties);
        StringBuffer buffer = new StringBuffer();
        buffer.append(SOAPHelper.getXMLHeader());
        buffer.append(SOAPHelper.getEnvelopeStart());
        buffer.append(header.getContent());
        buffer.append(SOAPHelper.getBodyStart(null));
        buffer.append(operation.getRequestContent());
        buffer.append(SOAPHelper.getBodyEnd());
        buffer.append(SOAPHelper.getEnvelopeEnd());
        return buffer.toString();
    }

    protected String getResponseContent()
    {
        header.setProperties(properties);
        StringBuffer buffer = new StringBuffer();
        buffer.append(SOAPHelper.getXMLHeader());
        buffer.append(SOAPHelper.getEnvelopeStart());
        buffer.append(header.getContent());
        buffer.append(SOAPHelper.getBodyStart(null));
        buffer.append(operation.getResponseContent());
        buffer.append(SOAPHelper.getBodyEnd());
        buffer.append(SOAPHelper.getEnvelopeEnd());
        return buffer.toString();
    }

    /**
     * Reflects only the envelope-level error set by parsing or setError; errors held by individual
     * requests inside the operation are not counted here.
     */
    public boolean isError()
    {
        if (exception != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isRequest()
    {
        // With no operation this returns false, so getMessageContent takes the response path.
        if (operation == null)
        {
            return false;
        }
        else
        {
            return !operation.isResponse();
        }
    }

    public void setError(OperationException exception)
    {
        this.exception = exception;
    }

    public void setOperation(IOperation op)
    {
        // Also binds the operation back to this envelope, so op must not be null.
        operation = op;
        op.setEnvelope(this);
    }

    /**
     * Sets properties to be set in the <em>ACMP Header</em>
     * 
     * @param _properties
     *            the property/value pairs
     */
    public void setProperties(HashMap<String, Object> _properties)
    {
        // A null map is ignored, so previously set properties stay in place.
        if (_properties != null)
        {
            properties = _properties;
        }
    }
}

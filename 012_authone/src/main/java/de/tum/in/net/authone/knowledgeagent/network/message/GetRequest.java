package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <em>ACSP-Get</em>
 * <br/>
 * <br/>
 * An instance of this class is used to perform an ACSP-Get operation, either
 * internal (on the responsible agent) or remote (remote procedure call via
 * this agent). Therefore, results of this operation (data, errors) are stored
 * within, currently only in private fields. The according getters may be used
 * to retrieve them afterwards.
 */
public class GetRequest extends RequestBase implements IPartitionable
{
    /**
     * Logging instance for this class.
     */
    private final static Logger sLogger = Logger.getLogger(GetRequest.class);
    /**
     * Closing tag of the XML node sent in responses.
     */
    private final static String sResponseEnd = "</get-response>\n";
    /**
     * Opening part of the XML node sent in responses.
     */
    private final static String sResponseStart = "<get-response address=\"";

    /**
     * The requested address.
     */
    private KnowledgeObjectAddress address = null;
    /**
     * The resulting data object assigned to the requested address.
     */
    private Object data = null;

    /**
     * An error message in case the execution of this operation fails.
     */
    private String errorMessage = null;
    /**
     * The desired return value type.
     */
    private ReturnValueType type = null;

    /**
     * Creates a new instance of this operation.
     * @param superOperation The parent operation
     */
    public GetRequest(IOperation superOperation)
    {
        super(superOperation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createFromXML(Node message, XPath xpath)
            throws XPathExpressionException
    {
        try
        {
            // The address is parsed first for every node name. A malformed address becomes the
            // stored error and the rest of parsing is skipped, so type and data stay null.
            address =
                new KnowledgeObjectAddress(xpath.evaluate("./@address",
                        message));
        } catch (InvalidAddressException e)
        {
            setError(e);
            return;
        }

        // A get-response carries the result, and its type attribute decides how the body is read
        // back.
        if ("get-response".equals(message.getNodeName()))
        {
            type =
                ReturnValueType.getType(xpath.evaluate("./@type", message));

            if (ReturnValueType.NODESET.equals(type))
            {
                // A node set is kept as a NodeList of the child elements, which is the form
                // getResponseContent serialises as XML.
                data =
                    xpath.evaluate("./*", message, XPathConstants.NODESET);
            }
            else
            {
                // Other types are read as text and trimmed, so the newline getResponseContent
                // writes around the value does not end up in the data.
                data = xpath.evaluate("./text()", message).trim();
            }
        }
        else if ("fail".equals(message.getNodeName()))
        {
            // A fail node wraps one child element describing the exception, which is rebuilt and
            // stored as this request's error.
            setError(ACMPExceptionBase.createFromXML((Node) xpath.evaluate("./*", message, XPathConstants.NODE), xpath));
        }
        else
        {
            // Any other node name is taken as the incoming request itself, which carries only an
            // address and a type.
            type =
                ReturnValueType.getType(xpath.evaluate("./@type", message));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute()
    {
        // A request that already holds an error, e.g. from an unparsable address, is not executed,
        // and its error is what gets sent back.
        if (isErrorResponse())
        {
            sLogger.warn("Cannot execute this, since it is already an error");
            return;
        }

        AddressElement element = address.getAddressElement();

        // Branch order matters. Management addresses go first, then addresses without element or
        // object id list objects (all of them, or filtered by model), and only the rest refer to
        // one knowledge object.
        if (address.isManagementAddress())
        {
            data =
                AgentCore.getInstance().getManagement().getInformationProvider()
                    .executeQuery(address, type);
        }
        else if (element == null && address.getKnowledgeObjectId() == null
                && address.getModels().size() == 0)
        {
            // Agent level Interface
            data =
                AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                    .generateObjectList();
        }
        else if (element == null && address.getKnowledgeObjectId() == null
                && address.getModels().size() != 0)
        {
            data =
                AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                    .selectByModel(address.getModels());
        }
        else
        // Knowledge Store Interface
        {
            // check for knowledge objects on this agent:
            // do we know this object?
            String knowledgeObjectId = address.getKnowledgeObjectId();
            KnowledgeObjectDescriptor descriptor =
                AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                    .getKnowledgeDescriptor(knowledgeObjectId);
            if (descriptor == null)
            {
                // no
                setError(new OperationException(
                        OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT,
                        "Could not find the requested knowledge object", null));

            }
            else
            {
                // yes
                // do we host the object?
                if (descriptor.isVirtual())
                {
                    // no, hosting agent
                    GetRequest r =
                        Networking.getInstance().getVirtualObjectAdapter()
                            .executeGetRequest(this);
                    // The adapter's request is unpacked into this one, so callers see the same
                    // error or data as for a locally hosted object.
                    if (r.isErrorResponse())
                    {
                        // pass up
                        setError(r.getError());
                    }
                    else
                    {
                        data = r.getData();
                    }
                }
                else
                {
                    // yes, we do
                    try
                    {
                        // get the data
                        data =
                            AgentCore.getInstance().getKnowledgeStore().getValue(
                                address, type, null);
                    }
                    catch (InvalidAddressException e)
                    {
                        // Store failures are recorded rather than thrown. Data stays null, and
                        // wasExecuted reports true through the exception.
                        setError(e);
                    }
                    catch (InsufficientCredentialsException e)
                    {
                        setError(e);
                    }
                }
            }
        }
    }

    /**
     * @return The address to work on.
     */
    public KnowledgeObjectAddress getAddress()
    {
        return address;
    }

    /**
     * @return The data object on which the executed operation was based, or
     *         null if the operation has not been executed before.
     */
    public Object getData()
    {
        return data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "get-request";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRequestContent()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<get-request address=\"").append(address.toString())
            .append("\" ");
        buffer.append("type=\"").append(type).append("\"");
        buffer.append(" />\n");
        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResponseContent()
    {
        StringBuffer buffer = new StringBuffer();
        // An error takes precedence over any data, so a failed request is always serialised as a
        // fail element carrying the exception XML.
        if (exception != null)
        {
            buffer.append("<fail address=\"").append(address.toString())
                .append("\">\n");
            buffer.append(exception.toXML());
            buffer.append("</fail>\n");
        }
        else
        {
            buffer.append("<get-response address=\"")
                .append(address.toString()).append("\" type=\"")
                .append(type).append("\">\n");
            // Node content is written as XML. Plain values are escaped so createFromXML reads them
            // back as text.
            if (data instanceof NodeList)
            {
                buffer.append(XMLHelper.serialize((NodeList) data));
            }
            else if (data instanceof Node)
            {
                buffer.append(XMLHelper.serialize((Node) data, false));
            }
            else if (ReturnValueType.NODESET.equals(type))
            {
                // a service hands a node set in as its XML text
                buffer.append(data);
            }
            else
            {
                // String.valueOf turns null data into the text "null".
                buffer.append(XMLHelper.escape(String.valueOf(data)));
            }
            buffer.append("\n");
            buffer.append("</get-response>\n");
        }

        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTarget()
    {
        // Only data requests go to the object's source agent. Every other address is answered by
        // this agent.
        if (address.isDataRequest())
        {
            KnowledgeObjectDescriptor d =
                AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                    .getKnowledgeDescriptor(address.getKnowledgeObjectId());
            // an unknown object is answered here, with the error execute sets for it
            return d == null ? AgentCore.getInstance().getId() : d.getSource();
        }
        else
        {
            return AgentCore.getInstance().getId();
        }
    }

    /**
     * @return Return value type
     */
    public ReturnValueType getType()
    {
        return type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isResponse()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void postProcess()
    {
        // noop
    }

    /**
     * Sets the data to the given value.
     * 
     * @param object The new data
     */
    public void setData(Object object)
    {
        this.data = object;
    }

    /**
     * Initialises <code>this</code> with the given request data. Required for
     * non-XML message creation.
     * 
     * @param address Address to work on
     * @param type Desired return value type
     */
    public void setRequestData(KnowledgeObjectAddress address,
            ReturnValueType type)
    {
        this.address = address;
        this.type = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean wasExecuted()
    {
        // Executed means a result or an error is present, so a get yielding null data without an
        // error counts as not executed.
        if (data == null && exception == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

}

/*
 * Represents one address inside a delete operation, both as a request to run and as a parsed
 * reply. Parsing reads the address attribute and, for replies, an error element when success is
 * false. Problems found while parsing are stored with setError rather than thrown. execute sends
 * management addresses to the management information provider and all others to the knowledge
 * store, using the parent operation's context. getTarget names the agent the address belongs to.
 * The response element carries the address and, on error, the serialized exception.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * <tt>DelRequest</tt>.
 * 
 * 
 */
public class DelRequest extends RequestBase implements IPartitionable
{

    public static final String DELETE_RESPONSE = "del-response";
    // /////////////////////////
    // //////// PUBLIC VARIABLES
    // ////////////////////
    public static final String DELETE_REQUEST = "del";
    // /////////////////////////
    // //////// PRIVATE VARIABLES
    // /////////////////////
    private KnowledgeObjectAddress address;

    // ////////////////////////
    // //////// CONSTRUCTORS
    // /////////////////
    protected DelRequest(IOperation parentOperation)
    {
        super(parentOperation);
        address = null;
    }

    // ///////////////////////
    // //////// PUBLIC METHODS
    // ////////////////
    @Override
    public void createFromXML(Node node, XPath xpath)
            throws XPathExpressionException
    {
        if (DELETE_REQUEST.equals(node.getNodeName()))
        {
            try
            {
                // A malformed address leaves address null and stores a MALFORMED error wrapping
                // the parse exception, so execute later skips this request.
                address = new KnowledgeObjectAddress(xpath
                        .evaluate("./@address", node));
            }
            catch (InvalidAddressException e)
            {
                setError(new InvalidAddressException(
                        InvalidAddressException.ErrorTag.MALFORMED,
                        "Could not parse address", e));
            }
        }
        else if (DELETE_RESPONSE.equals(node.getNodeName()))
        {
            try
            {
                address = new KnowledgeObjectAddress(xpath
                        .evaluate("./@address", node));
            }
            catch (InvalidAddressException e)
            {
                setError(new InvalidAddressException(
                        InvalidAddressException.ErrorTag.MALFORMED,
                        "Could not parse address", e));
            }

            // Only an explicit false counts as failure; a missing success attribute evaluates to
            // an empty string and adds no error. The error is read from the first child element of
            // the reply.
            String responseValue = xpath.evaluate("./@success", node);
            if ("false".equals(responseValue))
            {
                setError(ACMPExceptionBase
                        .createFromXML((Node) xpath.evaluate("./*", node,
                                XPathConstants.NODE), xpath));
            }
        }
        else
        {
            // Any other element name becomes an UNSUPPORTED_OPERATION error naming that element.
            setError(new OperationException(
                    OperationException.ErrorTag.UNSUPPORTED_OPERATION,
                    "Unknown request " + node.getNodeName(), null));
        }
    }

    @Override
    public void execute()
    {
        // Nothing to execute if address was never set, for example after a failed parse; the error
        // is already stored.
        if (address == null)
        {
            return;
        }
        if (address.isManagementAddress())
        {
            // Management deletes are passed on without a try block; only knowledge store failures
            // below are caught and stored.
            AgentCore.getInstance().getManagement().getInformationProvider()
                    .executeDelete(address);
        }
        else
        {
            try
            {
                // Deletes with the parent operation's context information; an ACMPExceptionBase
                // becomes this request's error and is reported by getResponseContent.
                AgentCore.getInstance().getKnowledgeStore().delete(address,
                        operation.getContextInformation());
            }
            catch (ACMPExceptionBase e)
            {
                setError(e);
            }
        }
    }

    @Override
    public String getName()
    {
        return DELETE_REQUEST;
    }

    @Override
    public String getRequestContent()
    {
        // Requires a non-null address, set either by setData or by parsing a del element.
        return new StringBuilder("\t<" + DELETE_REQUEST + " address=\"").append(
                address.toString()).append("\" />\n").toString();
    }

    @Override
    public String getResponseContent()
    {
        StringBuffer b = new StringBuffer();
        // A null address, as after a failed parse, is written as an empty attribute so the error
        // can still be reported.
        b.append("\t<" + DELETE_RESPONSE + " address=\"").append(
                address == null ? "" : address.toString()).append("\"");
        if (isErrorResponse())
        {
            b.append(" success=\"false\">\n").append(exception.toXML()).append(
                    "</" + DELETE_RESPONSE + ">\n");
        }
        else
        {
            b.append(" sucess=\"true\" />\n");
        }
        return b.toString();
    }

    @Override
    public String getTarget()
    {
        // For example, a data address whose knowledge object is registered with source agent B
        // yields B. Management addresses and a null address yield this agent's own id.
        if (address != null && address.isDataRequest())
        {
            KnowledgeObjectDescriptor d = AgentCore.getInstance()
                    .getManagement().getKnowledgeObjectRegister()
                    .getKnowledgeDescriptor(address.getKnowledgeObjectId());
            return d.getSource();
        }
        else
        {
            return AgentCore.getInstance().getId();
        }
    }

    public void setData(KnowledgeObjectAddress address)
    {
        // Only data or management addresses are accepted; anything else throws and leaves the
        // current address unchanged.
        if (address.isDataRequest() || address.isManagementAddress())
        {
            this.address = address;
        }
        else
        {
            throw new IllegalArgumentException(
                    "Address must be either targeted at knowledge object or management information");
        }
    }
}

/*
 * Groups the lock requests of one exchange. createFromXML turns each child element of a locks or
 * lock-responses node into a LockRequest, and execute hands that list to an OperationPartitioner
 * and replaces it with whatever the partitioner returns. The two serialisers wrap each request's
 * own XML in the matching outer element. The one requests list is shared by all of these steps, so
 * the response content only reflects the partitioner's results once execute has run.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ACMP "lock" operation to work on lock manager.
 */
public class LockOperation extends OperationBase 
{
    /**
     * operation name.
     */
    public static final String LOCK_OPERATION = "locks";

    /**
     * response operation name.
     */    
    public static final String LOCK_RESPONSE = "lock-responses";
    
    /**
     * List of requests in this operation.
     */
    private final List<LockRequest> requests = new LinkedList<LockRequest>(); 
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void createFromXML(Node message, XPath xpath)
        throws XPathExpressionException
    {
        NodeList list = (NodeList) xpath.evaluate("./*", message, XPathConstants.NODESET);
        int n = list.getLength();
        for (int i = 0; i < n; i++)
        {
            LockRequest r = new LockRequest(this);
            r.createFromXML(list.item(i), xpath);
            this.requests.add(r);
        }
        // The response flag is set after the children are parsed; each child also marks itself as
        // a response from its own node name.
        if (LOCK_RESPONSE.equals(message.getNodeName()))
        {
            setResponse();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void execute()
    {
        OperationPartitioner<LockRequest> partitioner =
            new OperationPartitioner<LockRequest>();
        // The list is final, so it is cleared and refilled in place; afterwards its contents and
        // order are those returned by the partitioner, not the parsed ones.
        partitioner.partition(this.requests);
        this.requests.clear();
        this.requests.addAll(partitioner.execute());
        // The same object is then serialised back, so it is flagged both as executed and as a
        // response.
        this.executed = true;
        this.isResponse = true;
    }

    /**
     * {@inheritDoc}
     */
    public String getName()
    {
        return LOCK_OPERATION;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getRequestContent()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<").append(LOCK_OPERATION).append(">\n");
        for (LockRequest r : this.requests)
        {
            buffer.append(r.getRequestContent());
        }
        buffer.append("</").append(LOCK_OPERATION).append(">\n");        
        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResponseContent()
    {
        StringBuffer buffer = new StringBuffer();
        // Each request writes its own lock-response element carrying its object-id and lock-id.
        buffer.append("<").append(LOCK_RESPONSE).append(">\n");
        for (LockRequest r : this.requests)
        {
            buffer.append(r.getResponseContent());
        }
        buffer.append("</").append(LOCK_RESPONSE).append(">\n");        
        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public IOperation newInstance()
    {
        return new LockOperation();
    }
}

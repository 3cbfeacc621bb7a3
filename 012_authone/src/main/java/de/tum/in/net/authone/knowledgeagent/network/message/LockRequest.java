/*
 * Handles a single lock entry of a LockOperation. It reads object-id, plus lock-id on responses,
 * and looks up the agent hosting that object. It asks the transaction manager for a lock and
 * writes a lock or lock-response element. If getTarget runs first and finds no descriptor for the
 * object, it stores an error, and execute then skips the lock call.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Single request for the new <em>lock</em>-operation. 
 */
public class LockRequest extends RequestBase implements IPartitionable
{
    /**
     * Name of the request document.
     */ 
    private final static String LOCK_REQUEST = "lock";

    /**
     * Name of the response document.
     */ 
    private final static String LOCK_RESPONSE = "lock-response";
    
    /**
     * Requested object to lock.
     */
    private String objectId = null;

    /**
     * Response lock id.
     */
    private String lockId = null;
    
    /**
     * Creates a new instance of this request.
     * @param parentOperation The respective operation this is part of.
     */
    protected LockRequest(IOperation parentOperation)
    {
        // The parent is kept because execute reads the sender's context information from it.
        super(parentOperation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createFromXML(Node message, XPath xpath)
        throws XPathExpressionException
    {
        // This is read for both node kinds; XPath string evaluation yields an empty string when
        // the attribute is absent.
        this.objectId = xpath.evaluate("./@object-id", message);
        if (LOCK_RESPONSE.equals(message.getNodeName()))
        {
            // Only responses carry a lock id; on a request it stays null until execute sets it.
            this.lockId = xpath.evaluate("./@lock-id", message);
            setResponse();
        }
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void execute()
    {
        // A previously stored error, such as the one getTarget sets for an unknown object, means
        // no lock is taken.
        if (!isErrorResponse()) {
            // The lock is taken for the context of the parent operation's sender, and the returned
            // id is what getResponseContent emits.
            this.lockId = AgentCore.getInstance().getManagement().getTransactionManager()
                .lockObject(this.objectId, this.operation.getContextInformation());
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getName()
    {
        return LOCK_REQUEST;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getRequestContent()
    {
        return new StringBuilder("<").append(LOCK_REQUEST)
                .append(" object-id=\"").append(this.objectId).append("\" />")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResponseContent()
    {
        return new StringBuilder("<").append(LOCK_RESPONSE)
            .append(" object-id=\"").append(this.objectId).append("\" lock-id=\"").append(this.lockId)
            .append("\" />")
            .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTarget()
    {
        // Routing is based on the hosting agent recorded in the knowledge object register for this
        // object id.
        KnowledgeObjectDescriptor d = AgentCore.
            getInstance().getManagement().
            getKnowledgeObjectRegister().getKnowledgeDescriptor(this.objectId);
        if (d == null) {
            setError(new OperationException(
                    OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT,
                    "Could not find object to lock", null));
            // A null target comes together with a stored error, so callers can tell an unknown
            // object apart by isErrorResponse.
            return null;
        }
        return d.getHostingAgent();
    }
}

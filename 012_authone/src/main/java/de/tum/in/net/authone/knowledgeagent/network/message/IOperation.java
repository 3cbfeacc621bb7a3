package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Interface for all <em>ACMP</em> operations.
 */
public interface IOperation
{
    /**
     * Fills the fields of the object from an XML node.
     * @param operationNode node that should represent an ACMP operation.
     * @param xpath XPath engine used to parse the node.
     * @throws XPathExpressionException If an exception was thrown by the 
     * XPath engine.
     */
    public void createFromXML(Node operationNode, XPath xpath) throws XPathExpressionException;

    /**
     * Executes the specific operation actions to provide an operation specific 
     * possibility to change the behaviour of the agent.
     */
    public void execute();
    
    /**
     * @return the entity address of the sender of this operation
     */
    public ContextInformation getContextInformation();
    
    /**
     * @return The name of the operation represented by this object.
     */
    public String getName();
    
    /**
     * @return The envelope of this operation. May return null if no such
     *         envelope has been associated with this operation.
     */
    public Envelope getEnvelope();
    
    
    /**
     * @return The request content for this operation. 
     */
    public String getRequestContent();
    
    /**
     * @return The response content for this operation. 
     */
    public String getResponseContent();
    
    /**
     * @return true if the operation does not need to be executed on a given destination ACMP agent
     */
    public boolean isLocalOnly();
    
    /**
     * @param envelope the envelope of this operation.
     */
    public void setEnvelope(Envelope envelope);

    /**
     * @param exception the exception thrown during the processing of this operation.
     */
    public void setError(ACMPExceptionBase exception);
    
    /**
     * sets this operation to be a response.
     */
    public void setResponse();
    
    /**
     * Responses of operation are not executed, as well as operations that throw 
     * an exception while processing them .
     * @return true if the message type is a response. 
     */
    public boolean isResponse();
    
    /**
     * @return true if this operation has been executed already.
     */
    public boolean wasExecuted();
    
    /**
     * Invokes actions that are to be taken after an operation was executed, e.g. sending
     * an answer message via a client interface.
     */
    public void postProcess();

    /**
     * Creates a new instance of this operation.
     * @return This operation as IOperation.
     */
    public IOperation newInstance();

    /**
     * @return true if an exception is stored for this operation.
     */
    public boolean isErrorResponse();
        
}

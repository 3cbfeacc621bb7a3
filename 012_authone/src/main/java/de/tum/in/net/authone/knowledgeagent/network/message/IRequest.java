package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * 
 * Interface for all requests contained within an envelope.
 */
public interface IRequest
{
    /**
     * Fills the fields of the object from an XML node.
     * @param requestNode node that should represent a request.
     * @param xpath XPath engine used to parse the node.
     * @throws XPathExpressionException If an exception was thrown by the 
     * XPath engine.
     */
    public void createFromXML(Node requestNode, XPath xpath) throws XPathExpressionException;

    /**
     * Executes the specific request actions to provide an request specific 
     * possibility to change the behaviour of the agent.
     * 
     */
    public void execute();

    /**
     * @return The name of the request represented by this object.
     */
    public String getName();
    
    /**
     * @return the exception thrown during the processing of this operation.
     */
    public ACMPExceptionBase getError();
    
    /**
     * @return The operation this request is part of.
     */
    public IOperation getOperation();
    
    /**
     * utility method for envelope serialisation.
     * @return the message represented by this request.
     */
    public String getRequestContent();
    
    /**
     * utility method for envelope serialisation.
     * @return the message represented by this response.
     */
    public String getResponseContent();
    
    /**
     * @return true if this request has been executed already.
     */
    public boolean wasExecuted();
    
    /**
     * Invokes actions that are to be taken after an operation was executed, e.g. sending
     * an answer message via a client interface, manipulation of request operations.
     */
    public void postProcess();    

    /**
     * Invokes actions that are to be taken after an operation was executed remotely, e.g. sending
     * an answer message via a client interface, manipulation of request operations.
     */
    public void remotePostProcess();
    
    /**
     * Responses of operation are not executed, as well as operations that throw 
     * an exception while processing them .
     * @return true if the message type is a response. 
     */
    public boolean isResponse();
    
    /**
     * @return true if the operation does not need to be executed on a given destination ACMP agent
     */
    public boolean isRemote();

    /**
     * @param exception the exception thrown during the processing of this operation.
     */
    public void setError(ACMPExceptionBase exception);

    /**
     * sets this request to remote.
     */
    public void setRemote();
    /**
     * sets this request to be a response.
     */
    public void setResponse();

    /**
     * @return true if this request is an error response.
     */
    public boolean isErrorResponse();

}

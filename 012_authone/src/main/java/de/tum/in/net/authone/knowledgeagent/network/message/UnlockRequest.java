package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * One lock release, identified by its lock id.
 */
public class UnlockRequest extends RequestBase
	implements IPartitionable {

	/**
	 * unlock request construct string
	 */
	private static final String UNLOCK_REQUEST = "unlock";

	/**
	 * unlock response construct string
	 */
	private static final String UNLOCK_RESPONSE = "unlock-response";

	/**
	 * id of the lock to unlock
	 */
	private String lockId = null;

	/**
	 * id of the object which shall be unlocked
	 */
	private String objectId = null;

	/**
	 * constructor, sets the parent operation
	 *
	 * @param parent parent for request (operation)
	 */
	protected UnlockRequest(
			final IOperation parent){
		// Protected, so only subclasses and classes in this package create instances.
		super(parent);
	}


	/**
	 * @see IPartitionable#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node p_dom,
			XPath p_xpath) throws XPathExpressionException {

		// retrieve lock id
		this.lockId =
			p_xpath.evaluate("./@lock-id",
					p_dom);

		// retrieve id of the locked object, as a lock request names it
		this.objectId =
			p_xpath.evaluate("./@object-id",
					p_dom);

		// check if response
		if(UNLOCK_RESPONSE.equals(p_dom.getNodeName())){
			// Requests and responses differ only in the response flag.
			this.setResponse();
		}

	}

	/**
	 * @see IPartitionable#execute()
	 */
	@Override
	public void execute() {

		// only unlock if operation contains no error
		if(this.isErrorResponse() == false){

			// execute the unlocking
			AgentCore.
				getInstance().
					getManagement().
						getTransactionManager().
							unlockObject(
									this.lockId,
									this.operation.getContextInformation());
		}
	}

	/**
	 * @see IPartitionable#getName()
	 */
	@Override
	public String getName() {
		// Gives the element name used for the request form.
		return UNLOCK_REQUEST;
	}

	/**
	 * @see IPartitionable#getRequestContent()
	 */
	@Override
	public String getRequestContent() {

		// construct element
		String p_elem =
			"<"+
				UNLOCK_REQUEST+
			" lock-id=\""+
				this.lockId+
			"\" object-id=\""+
				this.objectId+
			"\" />";

		// return element
		return p_elem;
	}

	/**
	 * @see IPartitionable#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		// construct element
		String p_elem =
			"<"+
				UNLOCK_RESPONSE+
			" lock-id=\""+
				this.lockId+
			"\" success=\""+
				!this.isErrorResponse()+
			"\"";

		if(!this.isErrorResponse()){
			// A successful response self-closes; a failed one wraps the exception's XML.
			p_elem+="/>\n";
		} else {

			p_elem+=
			">\n"+
				this.exception.toXML()+
			"</"+
				UNLOCK_RESPONSE+
			">\n";
		}

		// return element
		return p_elem;
	}

	/**
	 * @see IPartitionable#getTarget()
	 */
	@Override
	public String getTarget() {

		// retrieve knowledge object descriptor from knowledge object register
		KnowledgeObjectDescriptor p_desc =
			AgentCore.
				getInstance().
					getManagement().
						getKnowledgeObjectRegister().
							getKnowledgeDescriptor(this.objectId);

		// object could not be retrieved?
		if(p_desc == null){

			// set error
			this.setError(
					new OperationException(
						OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT,
						"Could not find object to lock",
						null));
			// Returning null after recording the error leaves routing to the caller.
			return null;
		}

		// return hosting agent
		return p_desc.getHostingAgent();
	}

}

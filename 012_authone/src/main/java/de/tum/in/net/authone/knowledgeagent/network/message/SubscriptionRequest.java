package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * this subscription request represents a simple request, or
 * a response, for the subscription service of the ACMP
 */
public class SubscriptionRequest extends RequestBase
		implements IPartitionable {

	/**
	 * construct string for subscription request
	 */
	public static final String SUBSCRIPTION_REQUEST = "subscription-request";

	/*
	 * construct string for subscription response
	 */
	public static final String SUBSCRIPTION_RESPONSE = "subscription-response";

	/**
	 * logging access
	 */
	private static final Logger sLogger =
			Logger.getLogger(SubscriptionRequest.class);

	/**
	 * unique id which identifies the subscription
	 */
	private String subscriptionId = null;

	/**
	 * address which is subscribed
	 */
	private KnowledgeObjectAddress address = null;

	/**
	 * is the full data object requested
	 */
	private boolean dataRequest = false;

	/**
	 * return type for the subscription
	 */
	private ReturnValueType type = null;

	/**
	 * was the subscription reported as successful by the response
	 */
	private boolean responseSuccess = true;

	/**
	 * default constructor, sets the parent operation
	 *
	 * @param parent
	 */
	public SubscriptionRequest(
			SubscribeOperation parent) {
		// Takes the parent operation so execute can read the envelope header for client or agent
		// ids.
		super(parent);
	}

	/**
	 * @see IPartitionable#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node node,
			XPath xpath) throws XPathExpressionException {

		// retrieve address
		try {

			// On an invalid address the error is recorded and parsing stops, so remote, type and
			// id stay unset for that request.
			this.address =
				new KnowledgeObjectAddress(
						xpath.evaluate("./@address",
								node));
		} catch (InvalidAddressException e) {

			// set exception
			this.setError(e);

			// done here
			return;
		}

		// retrieve remote status
		if ("true".equals(xpath.evaluate("./@remote",
				node))) {
			// Only the literal "true" marks the request remote; a missing or different value
			// leaves the default.
			this.setRemote();
		}

		// check type of node
		if (SUBSCRIPTION_REQUEST.equals(node.getNodeName())) {

			// request only
			this.dataRequest = Boolean.parseBoolean(xpath.evaluate("./@data",
					node));

			// return type
			this.type =
				ReturnValueType.getType(xpath.evaluate("./@type",
						node));
		} else if (SUBSCRIPTION_RESPONSE.equals(node.getNodeName())) {

			// response, therefore interpret completely
			this.isResponse = true;

			// retrieve id
			this.subscriptionId = xpath.evaluate("./@id",
					node);

			// retrieve success
			String p_success = xpath.evaluate("./@success",
					node);
			this.responseSuccess = "true".equals(p_success);

		} else {

			// Unknown element names are only logged; the address and remote flag read above are
			// kept.
			sLogger.error("Unknown node name: " + node.getNodeName());
		}
	}

	/**
	 * @see IPartitionable#execute()
	 */
	@Override
	public void execute() {

		// test if already is error
		if (this.isErrorResponse()) {

			// A request that already failed while parsing is not executed, so no subscription is
			// created and its id stays null.
			sLogger.warn("Cannot execute, is error already");
			return;
		}

		// retrieve client/agent id
		String p_id = null;
		if (this.isRemote()) {
			// Remote requests are subscribed under the sending agent's id, local ones under the
			// client id, both read from the header properties.
			p_id =
				(String) this
						.operation
						.getEnvelope()
						.getHeader()
						.getRequestProperties()
						.get(
								"agent-id");
		} else {
			p_id =
				(String) this
						.operation
						.getEnvelope()
						.getHeader()
						.getRequestProperties()
						.get(
								"client-id");
		}

		// Logs through the parent operation's logger.
		if (SubscribeOperation.sLogger.isDebugEnabled()) {
			SubscribeOperation.sLogger.debug("Client " + p_id
					+ " subscribes to " + this.address);
		}

		// create subscription
		this.subscriptionId =
			AgentCore
					.getInstance()
					.getManagement()
					.getSubscriptionManager()
					.addSubscription(
							p_id,
							this.address,
							this.dataRequest,
							this.type);
	}

	/**
	 * @return address subscribed to
	 */
	public KnowledgeObjectAddress getAddress(){
		return this.address;
	}

	/**
	 * @see IPartitionable#getName()
	 */
	@Override
	public String getName() {
		// Returns null, unlike the other request classes, which return their element name.
		return null;
	}

	/**
	 * @see IPartitionable#getRequestContent()
	 */
	@Override
	public String getRequestContent() {

		// buffer for result
		StringBuffer p_buffer = new StringBuffer();

		// return request
		p_buffer
				.append("<")
				.append(SUBSCRIPTION_REQUEST)
				.append(" address=\"")
				.append(this.address)
				.append("\" data=\"")
				.append(this.dataRequest)
				.append("\"");
		// The remote attribute is written only when set, which matches the parser treating a
		// missing attribute as not remote.
		if (this.isRemote()) {
			p_buffer.append(" remote=\"true\"");
		}
		p_buffer.append(" type=\"").append(this.type).append("\"");

		// Self-closing element with no trailing content; the operation concatenates these one
		// after another.
		p_buffer.append(" />\n");

		return p_buffer.toString();
	}

	/**
	 * @see IPartitionable#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		// request has successfully been executed
		if (this.exception == null) {

			// Success is decided only by whether an exception is present; the id may be null here
			// if execute never ran.
			return "<subscription-response success=\"true\" address=\""
					+ this.address + "\" id=\"" + this.subscriptionId + "\"/>";
		} else {

			// request has not been executed
			// return request
			return "<subscription-response success=\"false\" address=\""
					+ this.address + "\">" + this.exception.toXML()
					+ "</subscription-response>";
		}
	}

	/**
	 * @return subscription id
	 */
	public String getSubscriptionId() {
		return this.subscriptionId;
	}

	/**
	 * @see IPartitionable#getTarget()
	 */
	@Override
	public String getTarget() {
		// An address without a knowledge object id targets this agent; otherwise the object's
		// registered location decides where the request goes.
		return this.address.getKnowledgeObjectId() == null ?
				AgentCore.getInstance().getId() :
					AgentCore.getInstance().getManagement().
						getKnowledgeObjectRegister().getLocation(this.address.
							getKnowledgeObjectId());
	}

	/**
	 * @return is a complete data request
	 */
	public boolean isDataRequest() {
		return this.dataRequest;
	}

	/**
	 * @see IPartitionable#isResponse()
	 */
	@Override
	public boolean isResponse() {
		// Always reports false, regardless of whether a response element was parsed.
		return false;
	}

	/**
	 * @see IPartitionable#postProcess()
	 */
	@Override
	public void postProcess() {
	}

	/**
	 * @see IPartitionable#remotePostProcess()
	 */
	@Override
	public void remotePostProcess() {

		// register successful remote subscription
		if (!this.isErrorResponse() && this.responseSuccess) {

			// Records the remote subscription under the client id and this request's returned
			// subscription id, only when no error is set and the response reported success.
			AgentCore
					.getInstance()
					.getManagement()
					.getSubscriptionManager()
					.addRemoteSubscription(
							this.subscriptionId,
							(String) this
									.getOperation()
									.getEnvelope()
									.getHeader()
									.getRequestProperties()
									.get(
											"client-id"),
							this.address);
		}

	}

	/**
	 * sets all necessary information on the request for executing
	 *
	 * @param address
	 * @param data
	 * @param type
	 * @throws InvalidAddressException
	 */
	public void setData(
			String address,
			boolean data,
			ReturnValueType type) throws InvalidAddressException{
		// The address is parsed first, so an InvalidAddressException leaves data and type
		// unchanged.
		this.address = new KnowledgeObjectAddress(address);
		this.dataRequest = data;
		this.type = type;
	}

	/**
	 * @param subscriptionId subscription id to set
	 */
	public void setSubscriptionId(
			String subscriptionId){
		this.subscriptionId = subscriptionId;
	}

	/**
	 * @see IPartitionable#wasExecuted()
	 */
	@Override
	public boolean wasExecuted() {
		// Always reports false here.
		return false;
	}

}

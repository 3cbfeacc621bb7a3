/*
 * Carries a write of one value to an address, parsed from set-request or set-response XML or built
 * with setData. execute chooses where the write goes. An address without a knowledge object id
 * goes to the management information provider, but only when its element is named management. A
 * virtual object is forwarded through the virtual object adapter, and any other object is written
 * into the local knowledge store. Failures are stored with setError and returned by
 * getResponseContent, while getTarget names the agent recorded as host of the addressed object.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class encapsulating a SET request.
 * 
 * 
 */
public class SetRequest extends RequestBase implements IPartitionable {
	/**
	 * The SET request's name.
	 */
	public static final String SET_REQUEST = "set-request";
	/**
	 * The SET response's name.
	 */
	public static final String SET_RESPONSE = "set-response";

	private static final Logger sLogger = Logger.getLogger(SetRequest.class);
	private KnowledgeObjectAddress address;
	private Object data = null;
	/**
	 * The value type is derived from the runtime class of data; it stays null when data is null
	 * and is then written as STRING.
	 */
	private ReturnValueType type = null;

	/**
	 * Instantiates a new SET request as child of the given parent operation.
	 * 
	 * @param setOperation
	 *            The parent operation.
	 */
	public SetRequest(SetOperation setOperation) {
		super(setOperation);
	}

	/**
	 * The address is parsed before the element name is checked, so both requests and responses
	 * carry it; a malformed address sets the error, but parsing continues.
	 */
	@Override
	public void createFromXML(Node xmlElement, XPath xpath) throws XPathExpressionException {
		try {
			address = new KnowledgeObjectAddress(xpath.evaluate("./@address", xmlElement));
		} catch (InvalidAddressException e) {
			setError(e);
		}

		if (SET_REQUEST.equals(xmlElement.getNodeName())) {
			String type = xpath.evaluate("./@type", xmlElement);
			// Unless the type attribute is node or NODESET, the value is the element's trimmed
			// text, e.g. <set-request type="STRING"> 42 </set-request> gives the string 42;
			// otherwise it is the first child element, or null if there is none.
			if (!"node".equals(type) && !"NODESET".equals(type)) {
				data = xmlElement.getTextContent().trim();
			} else {
				data = xpath.evaluate("./*", xmlElement, XPathConstants.NODE);
			}
			if (data != null) {
				this.type = ReturnValueType.getType(data.getClass());
			}
		} else if (SET_RESPONSE.equals(xmlElement.getNodeName())) {
			isResponse = true;
			String s = xpath.evaluate("./@success", xmlElement);
			if ("false".equals(s)) {
				// the first child element is the serialized exception
				setError(ACMPExceptionBase.createFromXML((Node) xpath.evaluate("./*", xmlElement, XPathConstants.NODE), xpath));
			}
		} else {
			sLogger.fatal("Unknown node name: " + xmlElement.getNodeName());
		}
	}

	@Override
	public void execute() {
		// An error from parsing, such as a malformed address, stops execution before anything is
		// written, and executed is left unchanged.
		if (isErrorResponse()) {
			return;
		}

		if (address.getKnowledgeObjectId() == null) {
			if ("management".equals(address.getAddressElement().getName())) {
				AgentCore.getInstance().getManagement().getInformationProvider().executeSet(address, data);
			} else {
				// no valid address, cannot be executed
				setError(new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Cannot use this address at all", null));
			}
		} else {
			KnowledgeObjectDescriptor descriptor = AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
					.getKnowledgeDescriptor(address.getKnowledgeObjectId());

			// A virtual object is served by a client, so the request is forwarded and only the
			// reply's error, if any, is copied back.
			if (descriptor.isVirtual()) {
				// hop to the client
				SetRequest r = Networking.getInstance().getVirtualObjectAdapter().executeSetRequest(this);
				if (r.isErrorResponse()) {
					setError(r.getError());
				}
			} else {
				try {
					// execute locally
					AgentCore.getInstance().getKnowledgeStore().setValue(address, data, operation.getContextInformation());
				} catch (InvalidAddressException e) {
					setError(e);
				} catch (InsufficientCredentialsException e) {
					setError(e);
				}
			}
		}

		// The request is marked executed even when the write set an error, so wasExecuted reports
		// that execution ran, not that it succeeded.
		executed = true;
	}

	/**
	 * @return the address
	 */
	public KnowledgeObjectAddress getAddress() {
		return address;
	}

	/**
	 * @return the new value
	 */
	public Object getData() {
		return data;
	}

	@Override
	public String getName() {
		return SET_REQUEST;
	}

	@Override
	public String getRequestContent() {
		StringBuffer b = new StringBuffer();

		// The STRING default is stored in the field, so later calls see it too.
		if (type == null) {
			type = ReturnValueType.STRING;
		}

		b.append("<").append(SET_REQUEST).append(" address=\"").append(address).append("\" type=\"").append(type).append("\">\n");

		if (data instanceof Node) {
			b.append(XMLHelper.serialize((Node) data, false));
		} else if (data instanceof NodeList) {
			b.append(XMLHelper.serialize((NodeList) data));
		} else {
			// Any other value is written as the escaped text of String.valueOf, e.g. an Integer 7
			// as 7 and a null value as null.
			b.append(XMLHelper.escape(String.valueOf(data)));
		}

		b.append("</").append(SET_REQUEST).append(">\n");

		return b.toString();
	}

	@Override
	public String getResponseContent() {
		// Mirrors createFromXML: success="true" is self-closing, while success="false" wraps the
		// exception XML as the first child.
		if (exception == null) {
			return "<" + SET_RESPONSE + " success=\"true\" address=\"" + address + "\"/>\n";
		} else {
			return "<" + SET_RESPONSE + " success=\"false\" address=\"" + address + "\">\n" + exception.toXML() + "</" + SET_RESPONSE
					+ ">\n";
		}
	}

	@Override
	public String getTarget() {
		// The descriptor is looked up on each call, so the answer follows updates to the register.
		return AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().getKnowledgeDescriptor(address.getKnowledgeObjectId())
				.getHostingAgent();
	}

	@Override
	public boolean isResponse() {
		return false;
	}

	@Override
	public void postProcess() {
		// do nothing
	}

	/**
	 * Sets the data for the SET request.
	 * 
	 * @param address
	 *            The address.
	 * @param value
	 *            The value.
	 */
	public void setData(KnowledgeObjectAddress address, Object value) {
		this.address = address;
		this.data = value;
		// The value must not be null, since its class is read to derive the type.
		this.type = ReturnValueType.getType(value.getClass());
	}

	@Override
	public boolean wasExecuted() {
		return executed;
	}
}

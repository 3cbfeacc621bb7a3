package de.tum.in.net.authone.knowledgeagent.network.message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An operation encapsulating various {@link RegisterRequest} instances.
 * 
 * 
 */
public class RegisterOperation extends OperationBase {
	private static final Logger sLogger = Logger.getLogger(RegisterOperation.class);
	/**
	 * The name of the knowledge operation.
	 */
	protected static final String REGISTER_OPERATION = "register";
	/**
	 * The name of the response operation.
	 */
	protected static final String REGISTER_RESPONSES = "register-responses";

	/**
	 * Insertion order is kept, so requests are executed and serialized in parsed or added order.
	 */
	private List<RegisterRequest> requests = new ArrayList<RegisterRequest>();

	/**
	 * A register element selects only register-request children. A register-responses element
	 * selects only register-response children and marks the operation as a response.
	 */
	@Override
	public void createFromXML(Node xmlElement, XPath xpath) throws XPathExpressionException {
		NodeList requestNodes = null;
		if (REGISTER_OPERATION.equals(xmlElement.getNodeName())) {
			requestNodes = (NodeList) xpath.evaluate("./" + RegisterRequest.REGISTER_REQUEST, xmlElement, XPathConstants.NODESET);
			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + requestNodes.getLength() + " register requests");
			}
		} else if (REGISTER_RESPONSES.equals(xmlElement.getNodeName())) {
			isResponse = true;
			requestNodes = (NodeList) xpath.evaluate("./" + RegisterRequest.REGISTER_RESPONSE, xmlElement, XPathConstants.NODESET);
			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + requestNodes.getLength() + " register responses");
			}
		} else {
			sLogger.error("Unknown message name for register operation.");
			// With an unknown element name no requests are parsed. A later execute then runs
			// nothing but still marks the operation executed.
			return;
		}

		int n = requestNodes.getLength();
		for (int i = 0; i < n; i++) {
			RegisterRequest r = new RegisterRequest(this);
			r.createFromXML(requestNodes.item(i), xpath);
			requests.add(r);
		}
	}

	@Override
	public void execute() {
		// Requests run one after another in list order on the calling thread.
		for (RegisterRequest r : requests) {
			r.execute();
		}
		executed = true;

		// After execution the operation is serialized as register-responses.
		isResponse = true;
	}

	@Override
	public String getName() {
		// Returns the request element name even when this operation holds responses.
		return REGISTER_OPERATION;
	}

	@Override
	public String getRequestContent() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<").append(REGISTER_OPERATION).append(">\n");
		for (RegisterRequest r : requests) {
			buffer.append(r.getRequestContent());
		}
		buffer.append("</").append(REGISTER_OPERATION).append(">\n");

		return buffer.toString();
	}

	@Override
	public String getResponseContent() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<").append(REGISTER_RESPONSES).append(">\n");
		for (RegisterRequest r : requests) {
			buffer.append(r.getResponseContent());
		}
		buffer.append("</").append(REGISTER_RESPONSES).append(">\n");

		return buffer.toString();
	}

	@Override
	public IOperation newInstance() {
		return new RegisterOperation();
	}

	/**
	 * Sets the data for the register knowledge object request.
	 * 
	 * @param id
	 *            The id.
	 * @param model
	 *            The model (list of possible URI's).
	 * @param referenceId
	 *            The parent's id (if any).
	 * @param virtualObject
	 *            Determines whether this object is registered as a virtual
	 *            object.
	 * @param permanentObject
	 *            Defines whether the object is permanent.
	 * @param context
	 *            The context node.
	 * @param data
	 *            The data object.
	 */
	public void setData(String id, List<String> model, String referenceId, boolean virtualObject, boolean permanentObject, Node context,
		NodeList data) {
		// Each call appends one request. Earlier requests are kept.
		RegisterRequest request = new RegisterRequest(this);
		request.setData(id, model, referenceId, virtualObject, permanentObject, context, data);
		requests.add(request);
	}
}

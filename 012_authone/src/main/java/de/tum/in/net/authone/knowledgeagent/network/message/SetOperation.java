/*
 * Parses a "set" or "set-responses" XML element into set requests keyed by knowledge object
 * address, runs them through an OperationPartitioner, and writes them back out as request or
 * response XML. Parsing, setData and setChildren all fill the same map, so a later request for an
 * address replaces an earlier one. execute swaps the map contents for the partitioner's results
 * and marks the operation as executed and as a response, so getResponseContent afterwards reflects
 * those results. Output order follows the map's iteration order, not the input order.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class encapsulating the SET operation of the messaging interface. An SET
 * operation consists of SET requests, whose response is fed back to the Agent,
 * sending the SET request.
 * 
 * 
 */
public class SetOperation extends OperationBase implements IKnowledgeOperation<SetRequest> {
	private static final Logger sLogger = Logger.getLogger(SetOperation.class);
	/**
	 * The name of the request operation to be encapsulated.
	 */
	protected static final String SET_OPERATION = "set";
	/**
	 * The name of the response operation.
	 */
	protected static final String SET_RESPONSES = "set-responses";

	/**
	 * Keyed by address, so each address holds at most one request; ConcurrentHashMap rejects null
	 * keys, so every stored request needs a non-null address.
	 */
	private final ConcurrentHashMap<KnowledgeObjectAddress, SetRequest> requests = new ConcurrentHashMap<KnowledgeObjectAddress, SetRequest>();

	@Override
	public void createFromXML(Node xmlElement, XPath xpath) throws XPathExpressionException {
		NodeList requestNodes = null;
		if (SET_OPERATION.equals(xmlElement.getNodeName())) {
			requestNodes = (NodeList) xpath.evaluate("./" + SetRequest.SET_REQUEST, xmlElement, XPathConstants.NODESET);
			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + requestNodes.getLength() + " set requests");
			}
		} else if (SET_RESPONSES.equals(xmlElement.getNodeName())) {
			isResponse = true;
			// Responses match any child element, while requests only match the set request element
			// name.
			requestNodes = (NodeList) xpath.evaluate("./*", xmlElement, XPathConstants.NODESET);
			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + requestNodes.getLength() + " set responses");
			}
		} else {
			// An unrecognised element leaves the map empty and the response flag unchanged.
			sLogger.error("Unknown node name: " + xmlElement.getNodeName());
			return;
		}

		int n = requestNodes.getLength();
		for (int i = 0; i < n; i++) {
			SetRequest r = new SetRequest(this);
			r.createFromXML(requestNodes.item(i), xpath);
			// Skipping here keeps a null key out of the map, where put would throw
			// NullPointerException.
			if (r.getAddress() == null) {
				sLogger.warn("Skipping set request without valid address");
				continue;
			}
			// A second request for the same address overwrites the first; two elements both
			// addressing X leave only the later one.
			requests.put(r.getAddress(), r);
		}
	}

	@Override
	public void execute() {
		OperationPartitioner<SetRequest> partitioner = new OperationPartitioner<SetRequest>();
		partitioner.partition(requests.values());
		// Cleared before refilling so requests the partitioner does not return are not kept beside
		// its results.
		requests.clear();
		Collection<SetRequest> r = partitioner.execute();
		for (SetRequest s : r) {
			// Results are rekeyed by their own address, which must not be null.
			requests.put(s.getAddress(), s);
		}

		executed = true;
		isResponse = true;
	}

	@Override
	public List<SetRequest> getChildren() {
		return new ArrayList<SetRequest>(requests.values());
	}

	@Override
	public String getName() {
		return "SET";
	}

	@Override
	public String getRequestContent() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<").append(SET_OPERATION).append(">\n");
		for (SetRequest r : requests.values()) {
			buffer.append(r.getRequestContent());
		}
		buffer.append("</").append(SET_OPERATION).append(">\n");

		return buffer.toString();
	}

	@Override
	public String getResponseContent() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<").append(SET_RESPONSES).append(">\n");
		for (SetRequest r : requests.values()) {
			buffer.append(r.getResponseContent());
		}
		buffer.append("</").append(SET_RESPONSES).append(">\n");

		return buffer.toString();
	}

	/**
	 * @return the SET requests
	 */
	public List<SetRequest> getSetRequests() {
		return getChildren();
	}

	@Override
	public boolean isLocalOnly() {
		return false;
	}

	@Override
	public IOperation newInstance() {
		return new SetOperation();
	}

	@Override
	public void setChildren(List<SetRequest> list) {
		// Adds to the existing entries without clearing them; a request with a null address makes
		// put throw NullPointerException.
		for (SetRequest r : list) {
			requests.put(r.getAddress(), r);
		}
	}

	/**
	 * Adds a new set request.
	 * 
	 * @param address
	 *            The address to set.
	 * @param value
	 *            The value for the address.
	 */
	public void setData(KnowledgeObjectAddress address, Object value) {
		SetRequest set = new SetRequest(this);
		set.setData(address, value);
		// Replaces any request already held for this address.
		requests.put(address, set);
	}

	/**
	 * @param en
	 *            the envelope to set
	 */
	@Override
	public void setEnvelope(Envelope en) {
		this.envelope = en;
	}

	@Override
	public boolean wasExecuted() {
		return executed;
	}
}

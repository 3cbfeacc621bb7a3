package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Unsubscribe operation; the children are partitioned like subscribe and unlock operations.
 */
public class UnsubscribeOperation extends OperationBase implements
		IKnowledgeOperation<UnsubscribeRequest> {

	/**
	 * unsubscribe operation construct string
	 */
	protected static final String UNSUBSCRIBE_OPERATION = "unsubscribes";

	/**
	 * unsubscribe response construct string
	 */
	protected static final String UNSUBSCRIBE_RESPONSE = "unsubscribe-responses";

	/**
	 * unsubscription elements
	 */
	private final List<UnsubscribeRequest> elements =
			new LinkedList<UnsubscribeRequest>();

	/**
	 * @see IOperation#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node node,
			XPath xpath) throws XPathExpressionException {

		// is operation a response?
		if (UNSUBSCRIBE_RESPONSE.equals(node.getNodeName())) {
			// The response flag comes only from the wrapper name; children are read either way.
			this.isResponse = true;
		}

		// retrieve children
		NodeList l =
				(NodeList) xpath.evaluate("./*",
						node,
						XPathConstants.NODESET);

		// create operation body
		for (int i = 0; i < l.getLength(); i++) {

			// create unsubscribe request
			UnsubscribeRequest p_req = new UnsubscribeRequest(this);
			// Every child element becomes an UnsubscribeRequest, whatever its name.
			p_req.createFromXML(l.item(i),
					xpath);

			// store new request
			this.elements.add(p_req);
		}
	}

	/**
	 * @see IOperation#execute()
	 */
	@Override
	public void execute() {

		// partition operation
		OperationPartitioner<UnsubscribeRequest> p_partitioner =
				new OperationPartitioner<UnsubscribeRequest>();
		// The partitioner's returned requests replace the originals, so later output reflects its
		// results.
		p_partitioner.partition(this.elements);

		// execute partitioner
		this.elements.clear();
		this.elements.addAll(p_partitioner.execute());

		// operation has been executed
		this.executed = true;
		// The operation always becomes a response after execution.
		this.isResponse = true;
	}

	/**
	 * @see IOperation#getName()
	 */
	@Override
	public String getName() {
		return UNSUBSCRIBE_OPERATION;
	}

	/**
	 * @see IOperation#getRequestContent()
	 */
	@Override
	public String getRequestContent() {

		// create buffer
		StringBuffer b = new StringBuffer();

		// start operation
		b.
				append("<").
				append(UNSUBSCRIBE_OPERATION).
				append(">\n");

		// add requests
		for (UnsubscribeRequest p_r : this.elements) {
			// Requests are appended in list order between the wrapper tags.
			b.append(p_r.getRequestContent());
		}

		// end operation
		b.
				append("</").
				append(UNSUBSCRIBE_OPERATION).
				append(">\n");

		// return buffer
		return b.toString();
	}

	/**
	 * @see IOperation#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		// create buffer
		StringBuffer b = new StringBuffer();

		// start responses
		b.
				append("<").
				append(UNSUBSCRIBE_RESPONSE).
				append(">\n");

		// add responses
		for (UnsubscribeRequest p_r : this.elements) {
			// An empty list still yields the wrapper element pair.
			b.append(p_r.getResponseContent());
		}

		// end responses
		b.
				append("</").
				append(UNSUBSCRIBE_RESPONSE).
				append(">\n");

		// return buffer
		return b.toString();
	}

	/**
	 * @see IOperation#newInstance()
	 */
	@Override
	public IOperation newInstance() {
		return new UnsubscribeOperation();
	}

	/**
	 * @see IKnowledgeOperation#getChildren()
	 */
	@Override
	public List<UnsubscribeRequest> getChildren() {
		// Returns a copy so callers cannot change the internal list.
		return new ArrayList<UnsubscribeRequest>(this.elements);
	}

	/**
	 * @see IKnowledgeOperation#setChildren(List)
	 */
	@Override
	public void setChildren(
			List<UnsubscribeRequest> children) {
		this.elements.clear();
		// Replaces all children; the elements list is cleared first, so nothing remains from
		// before.
		this.elements.addAll(children);
	}

	/**
	 * sets the subscription to remove
	 *
	 * @param subscriptionId
	 */
	public void setData(String subscriptionId) {
		UnsubscribeRequest p_req = new UnsubscribeRequest(this);
		p_req.setData(subscriptionId);
		this.elements.add(p_req);
	}
}

package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The notification operation is used to forward any notifications to the
 * requesting agent. It will be included on the agent's decision to notify about
 * data changes as a response (upon acknowledgement by the receiver), and send
 * at any other time as a new request.
 * 
 * 
 */
public class NotificationOperation extends OperationBase implements IKnowledgeOperation<NotificationMessage> {
	/**
	 * The name of the knowledge operation.
	 */
	public static final String NOTIFICATION_OPERATION = "notifications";
	/**
	 * The name of the response operation.
	 */
	public static final String NOTIFICATION_RESPONSE = "notification-acknowledgements";

	/**
	 * Insertion order is kept, so the serialized output lists messages in the order they were
	 * parsed or added.
	 */
	private final List<NotificationMessage> elements = new ArrayList<NotificationMessage>();

	@Override
	public void createFromXML(Node node, XPath xpath) throws XPathExpressionException {
		// Only the acknowledgement element name marks this as a response. Any other element name
		// is parsed as a notification request without further checks.
		if (NOTIFICATION_RESPONSE.equals(node.getNodeName())) {
			isResponse = true;
		}

		// Every child element becomes a message, whatever its name.
		NodeList messages = (NodeList) xpath.evaluate("./*", node, XPathConstants.NODESET);
		int n = messages.getLength();
		for (int i = 0; i < n; i++) {
			NotificationMessage m = new NotificationMessage(this);
			m.createFromXML(messages.item(i), xpath);
			elements.add(m);
		}
	}

	@Override
	public void execute() {
		// The partitioner's result replaces the list. After execution the operation holds what the
		// partitioner returned, not the original messages.
		OperationPartitioner<NotificationMessage> partitioner = new OperationPartitioner<NotificationMessage>();
		partitioner.partition(elements);
		elements.clear();
		elements.addAll(partitioner.execute());

		executed = true;

		// Once executed, the operation is serialized through getResponseContent as
		// acknowledgements.
		isResponse = true;
	}

	@Override
	public List<NotificationMessage> getChildren() {
		// Returns a copy, so changing the returned list does not change this operation. Use
		// setChildren to replace the messages.
		return new ArrayList<NotificationMessage>(elements);
	}

	public List<NotificationMessage> getMessages() {
		return new ArrayList<NotificationMessage>(elements);
	}

	@Override
	public String getName() {
		return "notification";
	}

	@Override
	public String getRequestContent() {
		StringBuffer b = new StringBuffer();

		b.append("<").append(NOTIFICATION_OPERATION).append(">\n");
		for (NotificationMessage e : elements) {
			b.append(e.getRequestContent());
		}
		b.append("</").append(NOTIFICATION_OPERATION).append(">\n");

		return b.toString();
	}

	@Override
	public String getResponseContent() {
		StringBuffer b = new StringBuffer();

		b.append("<").append(NOTIFICATION_RESPONSE).append(">\n");
		for (NotificationMessage e : elements) {
			b.append(e.getResponseContent());
		}
		b.append("</").append(NOTIFICATION_RESPONSE).append(">\n");

		return b.toString();
	}

	@Override
	public IOperation newInstance() {
		return new NotificationOperation();
	}

	@Override
	public void setChildren(List<NotificationMessage> list) {
		// Replaces the current messages instead of appending to them.
		elements.clear();
		elements.addAll(list);
	}

	/**
	 * Sets the data for the notification.
	 * 
	 * @param desc
	 *            Subscription information.
	 * @param delta
	 *            Changes object to be mentioned.
	 */
	public void setData(SubscriptionDescriptor desc, StoreDelta delta) {
		// Each call appends one further message. Earlier ones are kept.
		NotificationMessage e = new NotificationMessage(this);
		e.setData(desc, delta);
		elements.add(e);
	}
}

/*
 * Client side of a local agent reached over TCP port 6005: each request builds an Envelope, opens
 * a fresh socket, sends it with NetworkHelper.sendSynchron and parses the reply into a new
 * Envelope. connect() has to run first, because it sends a Hello naming a notification port and
 * starts a ServerThread that accepts the messages the agent pushes to that port. Notifications are
 * routed by subscription id through the subscribers map, which subscribe() fills and unsubscribe()
 * empties; every other incoming message goes to the virtual object adapter. The isRegistered flag
 * is set by connect(), cleared by disconnect(), and checked by register() and subscribe().
 */
package de.tum.in.net.authone.knowledgeagent.client.simple;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.IVirtualObjectAdapter;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.NetworkHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.network.message.ByeOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.GetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.HelloOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.NotificationMessage;
import de.tum.in.net.authone.knowledgeagent.network.message.NotificationOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.RegisterOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SubscribeOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.UnregisterOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.UnsubscribeOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.UnsubscribeRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A simple connector to the knowledge agent for service client and virtual
 * objects.
 */
public class SimpleKnowledgeAgentConnector extends KnowledgeAgentConnector {
	/**
	 * Accept loop for messages the agent starts: each accepted connection carries one message and
	 * gets one reply, and then it is closed. It reads subscribers and virtualObjectAdapter from
	 * the outer connector while other threads may change them, which is why subscribers is a
	 * ConcurrentHashMap.
	 */
	private class ServerThread implements Runnable {
		private final ServerSocket serverSocket;
		private final boolean shutdown = false;

		public ServerThread(ServerSocket socket) throws UnknownHostException,
				IOException {
			this.serverSocket = socket;
		}

		@Override
		public void run() {
			// disconnect() closes this server socket, which makes a blocked accept throw an
			// IOException; that is logged below, and this check then ends the thread.
			while (!serverSocket.isClosed()) {
				try {
					Socket s = serverSocket.accept();
					// The whole message is read before parsing, so createFromXML works on an
					// in-memory stream rather than on the live socket.
					byte[] data = NetworkHelper.readData(s);
					Envelope en = new Envelope();
					en.createFromXML((new ByteArrayInputStream(data)));
					IOperation o = en.getOperation();

					// Notifications are handled here; any other operation is handed to the adapter
					// together with the open socket.
					if (o instanceof NotificationOperation) {
						NotificationOperation no = (NotificationOperation) en
								.getOperation();
						List<NotificationMessage> nms = no.getMessages();

						for (NotificationMessage m : nms) {
							INotificationListener listener = subscribers.get(m
									.getSubscriptionId());
							// a subscription this connector does not hold, such as one of an
							// earlier client on the same port, is passed over
							if (listener == null) {
								continue;
							}

							// With data included, the listener gets the value through
							// dataNotification; otherwise only the address is reported through
							// changeNotification.
							if (m.getDataIncluded()) {
								Object value = m.getData();

								// String payloads are trimmed, so for example " 42\n" reaches the
								// listener as "42"; other value types pass unchanged.
								if (value instanceof String) {
									value = ((String) value).trim();
								}

								listener.dataNotification(m.getSubscriptionId(),
										m.getNotificationId(), m.getAddress(),
										value);
							} else {
								listener.changeNotification(
										m.getSubscriptionId(),
										m.getNotificationId(), m.getAddress());
							}
						}
					} else {
						// Without an adapter the message is dropped, but the success reply below
						// is still sent.
						if (virtualObjectAdapter != null) {
							virtualObjectAdapter.execute(en, s);
						}
					}

					// send success back
					en = new Envelope();
					// The reply reuses the header of the received message and sends the same
					// operation object back, marked as a response by setResponse.
					en.cloneHeader(o.getEnvelope().getHeader());

					o.setResponse();
					en.setOperation(o);

					byte[] d = en.getMessageContent().getBytes();

					// The body is framed by the length bytes from ByteHelper.getByte followed by
					// the content bytes.
					s.getOutputStream().write(ByteHelper.getByte(d.length));
					s.getOutputStream().write(d);
					s.getOutputStream().flush();
					s.close();
				} catch (IOException e) {
					sLogger.error("Error reading data from agent", e);
				} catch (SAXException e) {
					sLogger.error("Could not parse message", e);
				}
			}
		}
	}

	protected static final Logger sLogger = Logger
			.getLogger(SimpleKnowledgeAgentConnector.class);
	protected String id;
	protected String idType;
	/**
	 * Starts from the fudge_registration property; when that is true, connect() skips the Hello
	 * and does not start the notification server, so no notifications can arrive.
	 */
	protected boolean isRegistered = Boolean
			.parseBoolean(getProperties().getProperty(
					"authone.agentconnector.fudge_registration", "false"));
	/**
	 * The properties value can be switched on by the constructor through a system property of the
	 * same name, but never switched off there.
	 */
	protected boolean printMessages = Boolean.parseBoolean(getProperties()
			.getProperty("authone.agentconnector.print_messages", "false"));
	/**
	 * Base header entries, replaced as a whole by setProperties; get, register, subscribe and
	 * unsubscribe copy them into each request, while set and unregister send none.
	 */
	protected HashMap<String, Object> properties = new HashMap<String, Object>();
	/**
	 * Notification server socket: null until connect() creates it, and set back to null by
	 * disconnect().
	 */
	protected ServerSocket socket = null;
	/**
	 * Resolved to localhost once by connect() and kept across disconnects; disconnect() and
	 * unregister() look up localhost by name instead.
	 */
	protected InetAddress targetAddress = null;
	protected String type;

	protected IVirtualObjectAdapter virtualObjectAdapter = null;

	/**
	 * Maps subscription to their corresponding client listeners.
	 */
	protected ConcurrentHashMap<String, INotificationListener> subscribers = new ConcurrentHashMap<String, INotificationListener>();

	/**
	 * Creates a new instance.
	 */
	public SimpleKnowledgeAgentConnector() {
		// The system property can only turn printing on; the properties-file value decides
		// otherwise.
		if ("true".equals(System
				.getProperty("authone.agentconnector.print_messages"))) {
			printMessages = true;
		}
	}

	@Override
	public void connect(HashMap<String, Object> additionalProperties)
			throws TransmissionException, OperationException {
		// The address is resolved only on the first call, so later connects reuse it.
		if (targetAddress == null) {
			try {
				targetAddress = InetAddress.getByName("localhost");
			} catch (UnknownHostException ex) {
				sLogger.fatal("Cannot resolve localhost endpoint.", ex);
				throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
						"Cannot resolve localhost endpoint.", ex);
			}
		}

		// stop here if we're already registered
		if (!this.isRegistered) {
			sLogger.info("Registering client at the local agent");

			// This socket carries the Hello request and is opened before the server socket, so an
			// unreachable agent fails before a port is reserved.
			Socket s = new Socket();

			try {
				s.connect(new InetSocketAddress(targetAddress, 6005));
			} catch (UnknownHostException ex) {
				sLogger.fatal("Cannot find localhost?!", ex);
				throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
						"Cannot resolve localhost endpoint.", ex);
			} catch (IOException ex) {
				sLogger.fatal("Cannot establish connection to agent.", ex);
				throw new TransmissionException(TransmissionException.ErrorTag.CONTACT_FAILED,
						"Cannot resolve localhost endpoint.", ex);
			}

			try {
				// A local port between 23000 and 25999 is taken for notifications; the null check
				// below treats a null result as the whole range being in use.
				this.socket = NetworkHelper.createServerSocket(23000, 25999);
			} catch (IOException ex) {
				sLogger.fatal(
						"Client notification server could not be created.", ex);
				throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
						"Client notification server could not be created.", ex);
			}

			if (socket == null) {
				sLogger.error("No more ports available");
				throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
						"No more ports available", null);
			}

			Envelope en = new Envelope();
			en.setProperties(additionalProperties);

			HelloOperation hello = new HelloOperation();
			// The Hello passes type, id and idType from setProperties, two false flags, and the
			// notification port, which is where the agent pushes its messages.
			hello.setData(this.type, this.id, this.idType, false, false,
					this.socket.getLocalPort());
			en.setOperation(hello);

			if (printMessages) {
				System.out.println(en.getMessageContent());
			}

			byte[] content = null;

			try {
				content = NetworkHelper.sendSynchron(s, en.getMessageContent());
			} catch (IOException ex) {
				sLogger.error("Sending or receiving data failed.", ex);
				throw new TransmissionException(
						TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED,
						"Sending or receiving data failed.", ex);
			}

			// A malformed reply is only logged, and registration still goes ahead.
			en = new Envelope();
			try {
				en.createFromXML((new ByteArrayInputStream(content)));
			} catch (SAXException ex) {
				sLogger.error("Response message is malformed", ex);
			} catch (IOException ex) {
				sLogger.error("Response message could not be read", ex);
			}

			if (printMessages) {
				System.out.println(en.getMessageContent());
			}

			try {
				// The listener thread starts only after the Hello has been answered, so it never
				// serves a port the agent has not yet been told about.
				new Thread(new ServerThread(socket)).start();
			} catch (IOException e) {
				sLogger.error("Could launch server thread on client side", e);
			}
		}

		// This is reached on both paths, including when registration was skipped because the flag
		// was already set.
		this.isRegistered = true;
	}

	@Override
	public void disconnect() throws TransmissionException, OperationException {
		// Calling disconnect() without a prior connect() does nothing.
		if (!isRegistered) {
			return;
		}

		// the agent keeps subscriptions until they are cancelled
		for (String subscriptionId : subscribers.keySet()) {
			// ConcurrentHashMap iteration allows unsubscribe to remove entries during this loop. A
			// false result is ignored here, and its listener stays in the map.
			unsubscribe(subscriptionId, null);
		}

		Envelope en = new Envelope();
		ByeOperation bye = new ByeOperation();
		// The Bye names this client by the id taken from setProperties.
		bye.setData(id);
		en.setOperation(bye);

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(InetAddress.getByName("localhost"), 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.CONTACT_FAILED,
					"Could not contact local agent.", e);
		}

		byte[] content;
		try {
			content = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException ex) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED,
					"Could not send data to local agent", ex);
		}

		en = new Envelope();
		try {
			en.createFromXML(new ByteArrayInputStream(content));
		} catch (SAXException e) {
			throw new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED,
					"The received data is malformed", e);
		} catch (IOException e) {
			// A read error on the reply is only logged, and the shutdown continues.
			sLogger.fatal("...", e);
		}

		// Closing the server socket ends the ServerThread loop and frees the notification port for
		// a later connect().
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				sLogger.error("Could not close client notification server", e);
			}
			socket = null;
		}

		// Clearing the flag lets a later connect() send a fresh Hello on a new port.
		this.isRegistered = false;
	}

	@Override
	public Object get(String address, ReturnValueType returnType,
			HashMap<String, Object> additionalProperties)
			throws TransmissionException, OperationException,
			InvalidAddressException {
		// get() does not check isRegistered, so it can be called before connect().
		Envelope en = new Envelope();

		// join base and operation specific message headers
		HashMap<String, Object> props = new HashMap<String, Object>(properties);
		if (additionalProperties != null) {
			props.putAll(additionalProperties);
		}
		en.setProperties(props);

		// add operation
		GetOperation get = new GetOperation();
		get.setData(address, returnType);
		en.setOperation(get);

		byte[] content;

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(targetAddress, 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
			// An unresolvable host makes get return null instead of throwing.
			return null;
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
					"Cannot connect to local agent", e);
		}

		try {
			content = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException e) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED,
					"Could not send data to local agent", e);
		}

		if (printMessages) {
			System.out.println(new String(content));
		}

		en = new Envelope();
		try {
			en.createFromXML((new ByteArrayInputStream(content)));
		} catch (SAXException e) {
			throw new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED,
					"Received message is malformed", e);
		} catch (IOException e) {
			sLogger.fatal("...", e);
		}

		// The value is taken from the GetOperation reply by the requested address, turned into a
		// KnowledgeObjectAddress.
		return ((GetOperation) en.getOperation())
				.getResponseValue(new KnowledgeObjectAddress(address));
	}

	@Override
	public void register(String objectId, List<String> model,
			String referenceId, boolean virtualObject, boolean permanentObject,
			Node context, NodeList data,
			HashMap<String, Object> additionalProperties)
			throws OperationException, TransmissionException {
		// connect() must have succeeded, or the flag must be preset, before objects can be
		// registered.
		if (!this.isRegistered) {
			throw new OperationException(OperationException.ErrorTag.SERVICE_NOT_REGISTERED,
					"Please call connect() first.", null);
		}

		Envelope en = new Envelope();

		// join base and operation specific message headers
		HashMap<String, Object> props = new HashMap<String, Object>(properties);
		if (additionalProperties != null) {
			props.putAll(additionalProperties);
		}
		en.setProperties(props);

		// add operation
		RegisterOperation reg = new RegisterOperation();
		// All arguments go unchanged into the RegisterOperation; nothing from the reply is
		// returned to the caller.
		reg.setData(objectId, model, referenceId, virtualObject,
				permanentObject, context, data);
		en.setOperation(reg);

		byte[] content;

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(targetAddress, 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
					"Cannot connect to localhost endpoint.", e);
		}

		try {
			content = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException e) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED, "",
					e);
		}

		if (printMessages) {
			System.out.println(new String(content));
		}

		en = new Envelope();
		try {
			en.createFromXML((new ByteArrayInputStream(content)));
		} catch (SAXException e) {
			throw new OperationException(
					OperationException.ErrorTag.MESSAGE_MALFORMED, "",
					e);
		} catch (IOException e) {
			sLogger.fatal("...", e);
		}
	}

	@Override
	public void sendEnvelope(Envelope en, Socket s) {

	}

	@Override
	public void set(String address, Object value,
			HashMap<String, Object> additionalProperties)
			throws TransmissionException, OperationException,
			InvalidAddressException {
		// Unlike get, set sends no header properties at all, so no client-id travels with it.
		Envelope en = new Envelope();

		// no additional header properties for setting values

		// add operation
		SetOperation set = new SetOperation();
		// The address string is parsed into a KnowledgeObjectAddress before any socket is opened.
		set.setData(new KnowledgeObjectAddress(address), value);
		en.setOperation(set);

		byte[] content;

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(targetAddress, 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
					"Cannot connect to localhost endpoint.", e);
		}

		try {
			content = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException e) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED,
					"Cannot send or receive data from local agent", e);
		}

		if (printMessages) {
			System.out.println(new String(content));
		}

		en = new Envelope();
		try {
			en.createFromXML((new ByteArrayInputStream(content)));
		} catch (SAXException e) {
			throw new OperationException(
					OperationException.ErrorTag.MESSAGE_MALFORMED,
					"Could not parse message response", e);
		} catch (IOException e) {
			sLogger.fatal("...", e);
		}
	}

	@Override
	public void setProperties(HashMap<String, Object> newProperties) {
		// Reads the keys "id", "id-type" and "type", which connect() later sends in the Hello and
		// disconnect() in the Bye.
		this.id = (String) newProperties.get("id");
		this.idType = (String) newProperties.get("id-type");
		this.type = (String) newProperties.get("type");

		// The caller's map is stored itself, not a copy, so the client-id put below also shows up
		// in the caller's map and in every header built from properties.
		this.properties = newProperties;

		newProperties.put("client-id", this.id);
	}

	@Override
	public void setVirtualObjectAdapter(IVirtualObjectAdapter adapter) {
		this.virtualObjectAdapter = adapter;
	}

	@Override
	public String subscribe(String address, ReturnValueType returnType,
			boolean data, INotificationListener listener,
			HashMap<String, Object> additionalProperties)
			throws OperationException, TransmissionException,
			InvalidAddressException {
		if (!this.isRegistered) {
			throw new OperationException(OperationException.ErrorTag.SERVICE_NOT_REGISTERED,
					"Please call connect() first.", null);
		}

		// The parsed address is kept because the reply's subscription id is looked up by it.
		KnowledgeObjectAddress koAddress = new KnowledgeObjectAddress(address);

		Envelope en = new Envelope();

		// join base and operation specific message headers
		HashMap<String, Object> props = new HashMap<String, Object>(properties);
		if (additionalProperties != null) {
			props.putAll(additionalProperties);
		}
		en.setProperties(props);

		// add operation
		SubscribeOperation reg = new SubscribeOperation();
		reg.setData(address, data, returnType);
		en.setOperation(reg);

		byte[] content;

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(targetAddress, 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
					"Cannot resolve localhost endpoint.", e);
		}

		try {
			content = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException e1) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED, "",
					e1);
		}

		if (printMessages) {
			System.out.println(new String(content));
		}

		en = new Envelope();
		try {
			en.createFromXML((new ByteArrayInputStream(content)));
		} catch (SAXException e) {
			throw new OperationException(
					OperationException.ErrorTag.MESSAGE_MALFORMED, "",
					e);
		} catch (IOException e) {
			sLogger.fatal("...", e);
		}

		// The reply comes back as a SubscribeOperation holding the id the agent created.
		reg = (SubscribeOperation) en.getOperation();

		// store the implicitly created subscription id and update the subscribers
		this.subscribers.put(reg.getSubscriptionId(koAddress), listener);

		return reg.getSubscriptionId(koAddress);
	}

	@Override
	public void unregister(String objectId, boolean removeModelData,
			HashMap<String, Object> additionalProperties)
			throws TransmissionException, OperationException {
		// unregister sends no header properties and does not check isRegistered.
		Envelope en = new Envelope();

		// add operation
		UnregisterOperation ureg = new UnregisterOperation();
		ureg.setData(objectId, removeModelData);
		en.setOperation(ureg);

		byte[] content;

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			// Like disconnect, this connects to localhost by name rather than through
			// targetAddress.
			s.connect(new InetSocketAddress(InetAddress.getByName("localhost"), 6005));
		} catch (UnknownHostException e) {
			sLogger.fatal("Cannot find localhost?!", e);
		} catch (IOException e) {
			throw new TransmissionException(TransmissionException.ErrorTag.UNDERLYING_PROBLEM,
					"Cannot connect to localhost endpoint.", e);
		}

		try {
			content = NetworkHelper.sendSynchron(s,
					en.getMessageContent());
		} catch (IOException e1) {
			throw new TransmissionException(
					TransmissionException.ErrorTag.DATA_TRANSMISSION_FAILED,
					"Error transmitting data", e1);
		}

		if (printMessages) {
			System.out.println(new String(content));
		}

		en = new Envelope();
		try {
			en.createFromXML((new ByteArrayInputStream(content)));
		} catch (SAXException e) {
			throw new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED,
					"Message malformed", e);
		} catch (IOException e) {
			sLogger.fatal("...", e);
		}
	}

	@Override
	public boolean unsubscribe(String subscriptionId,
			HashMap<String, Object> additionalProperties) {
		Envelope en = new Envelope();

		// join base and operation specific message headers
		HashMap<String, Object> props = new HashMap<String, Object>(properties);
		if (additionalProperties != null) {
			props.putAll(additionalProperties);
		}
		// Headers are joined the same way as in get, with per-call entries winning.
		en.setProperties(props);

		// add operation
		UnsubscribeOperation unsub = new UnsubscribeOperation();
		unsub.setData(subscriptionId);
		en.setOperation(unsub);

		if (printMessages) {
			System.out.println(en.getMessageContent());
		}

		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(targetAddress, 6005));
			byte[] content = NetworkHelper.sendSynchron(s, en.getMessageContent());

			if (printMessages) {
				System.out.println(new String(content));
			}

			en = new Envelope();
			en.createFromXML(new ByteArrayInputStream(content));
			// a subscription the agent failed to cancel stays
			for (UnsubscribeRequest r : ((UnsubscribeOperation) en.getOperation()).getChildren()) {
				// One failed child is enough for false; with two children where only the second is
				// an error, the result is false and the listener stays registered.
				if (r.isErrorResponse()) {
					return false;
				}
			}
		} catch (IOException e) {
			sLogger.error("Could not unsubscribe " + subscriptionId, e);
			return false;
		} catch (SAXException e) {
			sLogger.error("Response message is malformed", e);
			return false;
		}

		// the agent sends no more notifications for it
		this.subscribers.remove(subscriptionId);
		// True only when the reply parsed and no child was an error response.
		return true;
	}
}

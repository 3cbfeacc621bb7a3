package de.tum.in.net.authone.knowledgeagent.network;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.NetworkHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.network.internal.DatagramServer;
import de.tum.in.net.authone.knowledgeagent.network.internal.ExecutionRegister;
import de.tum.in.net.authone.knowledgeagent.network.internal.MulticastServer;
import de.tum.in.net.authone.knowledgeagent.network.internal.NetworkAdapter;
import de.tum.in.net.authone.knowledgeagent.network.internal.NetworkThreadPool;
import de.tum.in.net.authone.knowledgeagent.network.internal.RequestDispatcher;
import de.tum.in.net.authone.knowledgeagent.network.internal.SocketServer;
import de.tum.in.net.authone.knowledgeagent.network.internal.VirtualObjectAdapter;
import de.tum.in.net.authone.knowledgeagent.network.listener.INetworkListener;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.management.SynchronizeOperation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Network component. It holds one adapter per local interface, starts the dispatcher and the UDP,
 * socket and multicast servers, and routes outgoing messages through the thread pool. It is
 * reached as a singleton set during init.
 */
public class Networking implements IComponent {
	
	private static Networking sInstance = null;
	
	/**
	 * Returns null before init() and after shutdown(), so callers such as IntegrationManager must
	 * only run in between.
	 */
	public static Networking getInstance() {
		return sInstance;
	}
	
	/**
	 * Logger
	 */
	private static final Logger sLogger = Logger.getLogger(Networking.class);
	
	/**
	 * Active adapters
	 */
	private final HashMap<NetworkInterface, NetworkAdapter> adapters = new HashMap<NetworkInterface, NetworkAdapter>();
	
	/**
	 * The UDP server
	 */
	private DatagramServer datagramServer = null;
	
	/**
	 * The request dispatcher
	 */
	private final RequestDispatcher dispatcher = new RequestDispatcher();

	/**
	 * Stores execution times for all messages
	 */
	private final ExecutionRegister executionRegister = new ExecutionRegister();
	
	/**
	 * The integration manager
	 */
	private final IntegrationManager integrationManager = new IntegrationManager();
	
	/**
	 * Multicast server
	 */
	private MulticastServer multicastServer = null;
	
	/**
	 * The SocketServer instance
	 */
	private SocketServer socketServer = null;
	
	/**
	 * The thread pool
	 */
	private final NetworkThreadPool threadPool = new NetworkThreadPool();
	
	/**
	 * Adapts virtual objects onto normal objects
	 */
	private final VirtualObjectAdapter virtualObjectAdapter = new VirtualObjectAdapter();
	
	/**
	 * For logging, if enabled by option (only outgoing traffic!)
	 */
	private FileWriter logStream = null;
	
	/**
	 * Enabled by option
	 */
	private boolean logOutgoing = false;
	
	public void addListener(INetworkListener listener) {
		threadPool.addListener(listener);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#cleanup()
	 */
	@Override
	public void cleanup() {
		
	}
	
	/**
	 * Concatenates the broadcast addresses of all adapters. Duplicates across adapters are kept,
	 * and the list is empty when there are no adapters.
	 */
	public List<InetAddress> getBroadcastAddresses() {
		List<InetAddress> addresses = new ArrayList<InetAddress>();
		for (NetworkAdapter adapter: adapters.values()) {
			addresses.addAll(adapter.getBroadcastAddresses());
		}
		return addresses;
	}

	public ExecutionRegister getExecutionRegister() {
		return executionRegister;
	}

	public long getHandledRequests() {
		return threadPool.getHandledRequests();
	}

	public IntegrationManager getIntegrationManager() {
		return integrationManager;
	}

	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#getName()
	 */
	@Override
	public String getName() {
		return "Networking";
	}

	/**
	 * Get a network adapter by its interface
	 * @param iface Network interface
	 * @return Reference to the NetworkAdapter instance or null, if not found
	 */
	public NetworkAdapter getNetworkAdapter(NetworkInterface iface) {
		return adapters.get(iface);
	}
	
	/**
	 * Returns a copy, so changes to the list do not affect the adapter map.
	 */
	public List<NetworkAdapter> getNetworkAdapters() {
		return new ArrayList<NetworkAdapter>(adapters.values());
	}

	/**
	 * We use the incremental counter to generate unique message IDs
	 * @return A new value for message IDs
	 */
	public long getNewMessageId() {
		// Message IDs share the agent's time counter, so every call also advances that counter.
		return AgentCore.getInstance().getTime().incrementAndGet();
	}

	public int getQueueLoad() {
		return threadPool.getQueueLoad();
	}

	public RequestDispatcher getRequestDispatcher() {
		return dispatcher;
	}

	public int getThreadCount() {
		return threadPool.getThreadCount();
	}
	
	public NetworkThreadPool getThreadPool() {
		return threadPool;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#getUIControl()
	 */
	@Override
	public String getUIControl() {
		return "de.tum.in.net.authone.knowledgeagent.ui.internal.panels.NetworksPanel";
	}
	
	public VirtualObjectAdapter getVirtualObjectAdapter() {
		return virtualObjectAdapter;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#init()
	 */
	@Override
	public void init() throws Exception {
		// Published first so code started below, including the integration thread, can reach
		// getInstance().
		sInstance = this;
		// Set preference to IPv4 networks
		System.setProperty("java.net.preferIPv4Stack" , "true");
		/*
		 * Which interfaces to use?
		 */
		AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.active_ifaces", null);
		/*
		 * Do we log invoked outgoing operations?
		 */
		logOutgoing = Boolean.parseBoolean(AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.log_outgoing", "false"));
		// The log file is named by the start time in milliseconds, e.g. ./log/<millis>.log. If it
		// cannot be opened, logStream stays null and every write in send fails and is logged.
		if (logOutgoing) {
			File logFolder = new File("./log");
			if (!logFolder.exists()) {
				logFolder.mkdir();
			}
			File out = new File(logFolder, System.currentTimeMillis()+".log");
			try {
				logStream = new FileWriter(out);
			} catch (IOException e) {
				sLogger.error("Could not create logging output stream", e);
			}
		}
		/*
		 * Create network adapters
		 */
		Enumeration<NetworkInterface> ifaces;
		try {
			ifaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			sLogger.error("Could not read network interfaces", e);
			// Returning here leaves sInstance set but starts no thread pool, servers or
			// integration manager.
			return;
		}
		/*
		 * Add all to the map storing the adapters
		 */
		while (ifaces.hasMoreElements()) {
			// Every interface from getNetworkInterfaces is added, without filtering.
			NetworkAdapter adapter = new NetworkAdapter(ifaces.nextElement());
			adapters.put(adapter.getInterface(), adapter);
		}
		// The pool must be ready before servers and the integration manager start, since send()
		// and queueCommunicationRequest() hand work to it.
		threadPool.init();
		/*
		 * Start the dispatcher
		 */
		new Thread(dispatcher).start();
		/*
		 * The UDP server
		 */
		datagramServer = new DatagramServer();
		new Thread(datagramServer).start();
		/*
		 * The socket server
		 */
		socketServer = new SocketServer();
		new Thread(socketServer).start();
		/*
		 * Multicast
		 */
		multicastServer = new MulticastServer();
		new Thread(multicastServer).start();
		/*
		 * Integration manager
		 */
		integrationManager.init();
	}

	/**
	 * Checks if an internet address is hosted on the local machine, i.e., 
	 * whether it is known by any network interface.
	 * @param address
	 */
	public boolean isLocalAddress(InetAddress address) {
		try {
			// getByInetAddress returns null when no local interface carries the address; lookup
			// errors also count as not local.
			if (NetworkInterface.getByInetAddress(address) != null) {
				return true;
			} else {
				return false;
			}
		} catch (SocketException e) {
			sLogger.error("Error handling network interfaces", e);
			return false;
		}
	}
	
	public boolean isRequestMonitoringEnabled() {
		return threadPool.isRequestMonitoringEnabled();
	}

	public void queueCommunicationRequest(Socket socket) {
		threadPool.queueCommunicationRequest(socket);
	}

	public void removeListener(INetworkListener listener) {
		threadPool.removeListener(listener);
	}

	public void requestMonitoring(boolean state) {
		threadPool.requestMonitoringEnabled(state);
	}
	
	/**
	 * Sends data to a certain agent
	 * @param data Reference to the envelope instance
	 * @param target The destination agent's ID
	 */
	public void send(Envelope data, String target) {
		/*
		 * Log to external file
		 */
		if (logOutgoing) {
			// If logStream could not be opened, the resulting exception is caught here and the
			// message is still queued.
			try {
				logStream.write(data.getMessageContent());
				logStream.write("\n\n");
			} catch (Exception e) {
				sLogger.error("Could not write to logging stream", e);
			}
		}
		// Asynchronous: the envelope is only queued, and delivery errors are not reported to the
		// caller.
		threadPool.queueSendRequest(data, target);
	}
	
	/**
	 * Sends data synchronously to a peer
	 * @param en The message to send
	 * @param target Agent's ID
	 * @return An envelope object or null, if an error occurred
	 */
	public Envelope sendSynchron(Envelope en, String target) {
		Socket s;
		
		// Multi-target names are rejected because a synchronous exchange needs exactly one peer
		// socket.
		if ("all".equals(target) || "broadcast".equals(target)) {
			throw new IllegalArgumentException("Synchronous message exchange is not supported for multi- and broadcasts");
		}
		
		/*
		 * Send data directly by sending request to an agent
		 */
		if (AgentCore.getInstance().getManagement().getAgentRegister().knowsAgent(target)) {
			// Agent IDs are checked before client IDs, so an ID known as both is treated as an
			// agent. Agents are reached on fixed port 6005, and a failed connect marks the agent
			// unavailable.
			try {
				s = new Socket(
						AgentCore.getInstance().getManagement().getAgentRegister().getDescriptor(target).getInetAddress(), 
						6005);				
			} catch (IOException e) {
				sLogger.error("Could not open socket to remote agent" + target);
				AgentCore.getInstance().getManagement().getAgentRegister().reportUnavailableAgent(target);
				return null;
			}
		}
		/*
		 * Try to send data to a client, directly
		 */
		else if (AgentCore.getInstance().getManagement().getClientRegister().knowsClient(target)) {
			// Clients are reached on localhost at their registered port, and a failed connect
			// unregisters the client.
			try {
				s = new Socket(InetAddress.getByName("localhost"), AgentCore.getInstance().getManagement().getClientRegister().getClient(target).getPort());
			} catch (IOException e) {
				sLogger.error("Could not create socket to client", e);
				AgentCore.getInstance().getManagement().getClientRegister().removeClient(target);
				return null;
			}
		}
		/*
		 * Recipient unknown, error message
		 */
		else {
			 sLogger.error("Tried to send data to unknown recipient: " + target);
			 return null;
		}
		/*
		 * To this point a connection was established - send and retrieve the result
		 */
		byte[] data;
		try {
			// Any I/O error while sending or reading the reply yields null.
			data = NetworkHelper.sendSynchron(s, en.getMessageContent());
		} catch (IOException e) {
			sLogger.error("Could not retrieve data from remove agent or send data", e);
			return null;
		}
		/*
		 * Convert the result into an envelope and return it
		 */
		Envelope en2 = new Envelope();
		// A reply that is not well-formed XML yields null, like an unreachable peer, so callers
		// cannot tell the two apart.
		try {
			/*
			 * Create the envelope
			 */
			en2.createFromXML(new ByteArrayInputStream(data));
			return en2;
		} catch (SAXException e) {
			sLogger.error("Error creating envelope from XML stream", e);
		} catch (IOException e) {
			sLogger.error("Cannot read data from byte array?!", e);
		}
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#shutdown()
	 */
	@Override
	public void shutdown() {
		/*
		 * Inform the network about our departure
		 */
		integrationManager.shutdown();
		/*
		 * Pause the thread to make sure data is sent before
		 */
		try {
			// A fixed 100 ms grace period for the queued LeaveOperation; nothing confirms it was
			// sent.
			Thread.sleep(100);
		} catch (InterruptedException e) {}
		/*
		 * Servers and similar
		 */
		datagramServer.shutdown();
		datagramServer = null;
		socketServer.shutdown();
		socketServer = null;
		dispatcher.shutdown();
		// Cleared last, so getInstance() returns null to any code running after shutdown.
		sInstance = null;
	}
	
	/**
	 * Invoke synchronize operation
	 */
	public void synchronize() {
		SynchronizeOperation sync = new SynchronizeOperation();
		Envelope en = new Envelope();
		en.setOperation(sync);
		// Goes through the send queue to "all" without waiting for replies; IntegrationManager
		// calls this right after a successful join.
		getInstance().send(en, "all");
	}
	
}

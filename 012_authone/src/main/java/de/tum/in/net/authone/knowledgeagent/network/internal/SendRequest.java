/*
 * Sends one envelope to a target chosen by name. "master" sends nothing, "all" multicasts, and
 * "broadcast" sends a datagram to every broadcast address. Any other name is looked up first as a
 * registered agent, then as a local client. Before any route, execute stamps this agent's id and,
 * if absent, a fresh message-id into the header, and any failure is rethrown wrapped as an
 * IOException. Unicast sends frame the payload with a length prefix from ByteHelper and, for
 * requests, keep the socket open by queueing it for the reply.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ByteHelper;
import de.tum.in.net.authone.knowledgeagent.management.Client;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

class SendRequest extends RequestBase {
	private final Envelope data;
	private final String target;
	
	protected SendRequest(long entryTime, Envelope data, String target) {
		super(entryTime);
		this.data = data;
		this.target = target;
	}

	@Override
	public void execute() throws IOException {
		data.getHeader().getRequestProperties().put("agent-id", AgentCore.getInstance().getId());
		if (!data.getHeader().getRequestProperties().containsKey("message-id")) {
			data.getHeader().getRequestProperties().put("message-id", 
					Networking.getInstance().getNewMessageId());			
		}
		
		try {
			// Comparisons ignore case, so "ALL" or "Broadcast" pick the same routes.
			if (!"master".equalsIgnoreCase(target)) {
				if ("all".equalsIgnoreCase(target)) {
					sendAll();
				} else if ("broadcast".equalsIgnoreCase(target)) {
					sendBroadcast();
				} else {
					sendUnicast();
				}
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
			
	/**
	 * Multicasts the filtered content in one datagram to the register's multicast group on port
	 * 6007, always closing the socket. It registers the envelope with the pool only after the send
	 * succeeds.
	 */
	private boolean sendAll() throws Exception {
		// TODO use correct client id
		byte[] content = filters.applySendFilter(data.getMessageContent().getBytes(), target);

		InetAddress address = AgentCore.getInstance().getManagement().getAgentRegister().getAgentMulticast();
		MulticastSocket socket;
		try {
			socket = new MulticastSocket();
		} catch (IOException e) {
			sLogger.error("Cannot construct multicast socket", e);
			throw e;
		}
		try {
			socket.send(
				new DatagramPacket(content, 
						content.length, 
						address, 
						6007));
		} catch (IOException e) {
			sLogger.error("Final try to send multicast failed, aborting", e);
			throw e;
		} finally {
			socket.close();
		}
		Networking.getInstance().getThreadPool().registerMessage(data);
		return true;
	}
	
	/**
	 * Sends the unfiltered content to each broadcast address on port 6006; the first failed send
	 * closes the socket and skips the remaining addresses.
	 */
	private void sendBroadcast() throws SocketException, IOException {
		byte[] content = data.getMessageContent().getBytes();
		List<InetAddress> addresses = Networking.getInstance().getBroadcastAddresses();
		
		DatagramSocket socket;
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			sLogger.error("Cannot create datagram socket", e);
			throw e;
		}
		
		try {
			socket.setBroadcast(true);
		} catch (SocketException e) {
			// logged only, sending is still attempted
			sLogger.error("Cannot send broadcast messages", e);
		}
		
		for (InetAddress address : addresses) {
			try {
				socket.send(
					new DatagramPacket(content,
						content.length, 
						address, 
						6006));
			} catch (IOException e) {
				sLogger.error("Could not send broadcast to "+address.getHostAddress(), e);
				socket.close();
				throw e;
			}
		}
		socket.close();
	}

	private boolean sendUnicast() throws Exception {
		AgentDescriptor agent = AgentCore.getInstance().getManagement().getAgentRegister().getDescriptor(target);
		
		// Registered agents take precedence over clients of the same name.
		if (agent != null) { // remote agent
			// TODO use correct client id
			byte[] content = filters.applySendFilter(data.getMessageContent().getBytes(), target);
			
			InetAddress address = agent.getInetAddress();
			Socket s;
			try {
				// Agents receive on TCP port 6005, the same port SocketServer listens on.
				s = new Socket(address, 6005);
			} catch (IOException e) {
				sLogger.error("Cannot connect to "+target+":"+address.getHostAddress()+", reporting it", e);
				AgentCore.getInstance().getManagement().getAgentRegister().reportUnavailableAgent(target);
				throw e;
			}
			
			try {
				OutputStream stream = s.getOutputStream();
				stream.write(ByteHelper.getByte(content.length));
				stream.write(content);
				stream.flush();
			} catch (IOException e) {
				sLogger.error("Cannot send to " + target + ":" + address.getHostAddress(), e);
				s.close();
				throw e;
			}
			
			// A request keeps the socket open and queues it so the reply is read on it; a response
			// closes it at once.
			if (data.isRequest()) {
				Networking.getInstance().queueCommunicationRequest(s);
			} else {
				s.close();
			}
		} else if (AgentCore.getInstance().getManagement().getClientRegister().knowsClient(target)) {
			Client c = AgentCore.getInstance().getManagement().getClientRegister().getClient(target);
			int port = c.getPort();
			Socket s;
			
			try {
				s = new Socket("127.0.0.1", port);
			} catch (IOException e) {
				// A refused connection removes the client from the register, while any other
				// connect failure only marks it unavailable; both return false without throwing.
				if ("Connection refused".equals(e.getMessage())) {
					sLogger.info("Client "+target+" seems to have crashed or left without notice, removing it from list");
					AgentCore.getInstance().getManagement().getClientRegister().removeClient(target);
				} else {
					sLogger.warn("Unknown error while establishing connection. Reported incident.");
					AgentCore.getInstance().getManagement().getClientRegister().reportUnavailableClient(target);
				}
				return false;
			}
			AgentCore.getInstance().getManagement().getClientRegister().reportAvailableClient(target);
			
			String message = data.getMessageContent();
			// The length prefix and the payload both come from message.getBytes(), so the prefix
			// counts encoded bytes, not characters.
			s.getOutputStream().write(ByteHelper.getByte(message.getBytes().length));
			try {
				s.getOutputStream().write(message.getBytes());
			} catch (IOException e) {
				sLogger.warn("Client "+target+" skipped communication");
				AgentCore.getInstance().getManagement().getClientRegister().reportUnavailableClient(target);
				s.close();
				return false;
			}
			if (data.isRequest()) {
				Networking.getInstance().queueCommunicationRequest(s);
			} else {
				s.close();
			}
		} else {
			// An unknown target is only logged and still returns true.
			sLogger.warn("Trying to send messages to unknown agent: "+target+". Either the agent is gone or the address is f'd up.");
		}
		return true;
	}
	
}

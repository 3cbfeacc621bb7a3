/*
 * Consumes UDP datagrams from a queue in its own run loop. addDatagram enqueues packets that did
 * not come from a local address and wakes the loop. The loop parses each packet's text as an
 * envelope, tags it with the sender address and executes it. Requests are answered by sending the
 * executed envelope to the agent-id in its header. Responses are reported to the pool by
 * message-id and agent-id.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class RequestDispatcher implements Runnable {
	private static final Logger sLogger = Logger.getLogger(RequestDispatcher.class);
	
	private final List<DatagramPacket> packets = new LinkedList<DatagramPacket>();
	private boolean shutdown = false;
	
	public void addDatagram(DatagramPacket packet) {
		if (!Networking.getInstance().isLocalAddress(packet.getAddress())) {
			synchronized (packets) {
				packets.add(packet);
				packets.notifyAll();
			}
		}
	}

	@Override
	public void run() {
		while (!shutdown) {
			DatagramPacket packet = null;
			
			// The inner loop retries after a wakeup that found the queue empty, so packet is never
			// null below.
			while (packet == null) {
				synchronized (packets) {
					if (packets.isEmpty()) {
						try {
							packets.wait();
						} catch (InterruptedException e) { }
					}
					if (!packets.isEmpty()) {
						packet = packets.remove(0);
					}
				}
			}
			
			Envelope en = new Envelope();
			// getData returns the whole buffer, and trim drops the trailing characters at or below
			// a space that are left past the message.
			String message = new String(packet.getData()).trim();
			try {
				en.createFromXML(new ByteArrayInputStream(message.getBytes()));
			} catch (Exception e) {
				sLogger.error("Error parsing the datagrams content", e);
				continue;
			}
			
			en.getHeader().getRequestProperties().put("agent-address", packet.getAddress().getHostAddress());
			
			// isRequest is read before execute so the branch below follows the envelope as it was
			// received.
			boolean wasRequest = en.isRequest();
			en.execute();
			if (wasRequest) {
				Networking.getInstance().send(en, (String) en.getHeader().getRequestProperties().get("agent-id"));
			} else {
				Networking.getInstance().getThreadPool().reportResponse(
						Integer.parseInt((String) en.getHeader().getRequestProperties().get("message-id")), 
						(String) en.getHeader().getRequestProperties().get("agent-id"));
			}
		}
		shutdown = false;
	}

	public void shutdown() {
		shutdown = true;
	}
}

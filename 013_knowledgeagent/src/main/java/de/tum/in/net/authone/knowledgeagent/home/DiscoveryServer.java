/*
 * Runs the home side of discovery: one UDP listener per local interface that has an IPv4 address,
 * plus a single handler thread. Each listener decodes incoming datagrams into
 * InstanceDescriptions, appends them to the shared requests queue and notifies any waiter. The
 * handler takes entries in arrival order and sends each a DiscoveryOffer over TCP, then reads the
 * DiscoveryAcknowledgement back. Instances that answer positively are appended to instances. Both
 * ports are 6001, and once start is called every thread loops with no way to stop.
 */
package de.tum.in.net.authone.knowledgeagent.home;

import de.tum.in.net.authone.knowledgeagent.common.NetworkUtil;
import de.tum.in.net.authone.knowledgeagent.common.helpers.NetworkHelper;
import de.tum.in.net.authone.knowledgeagent.network.InstanceDescription;
import de.tum.in.net.authone.knowledgeagent.network.NetworkResponse;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class DiscoveryServer
{
	private static final Logger sLogger = Logger
			.getLogger(DiscoveryServer.class);
	
	/**
	 * Work queue shared by all listener threads and the handler; every access synchronizes on this
	 * list's own monitor.
	 */
	private final List<InstanceDescription> requests;

	/** The instances that took an offer. */
	private final List<InstanceDescription> instances = new LinkedList<InstanceDescription>();
	
	public DiscoveryServer() {
	    this.requests = new LinkedList<InstanceDescription>();
	}
	
	
	
	public void start() {
		sLogger.info("Starting discovery server ...");
		
		List<NetworkInterface> ifaces = new ArrayList<NetworkInterface>();
		// every interface with an IPv4 address listens for discovery requests
		try {
			// If listing fails, the list stays empty and only the handler thread starts.
			for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (NetworkUtil.getIPv4Address(iface) != null) ifaces.add(iface);
			}
		} catch (SocketException e) {
			sLogger.error("Could not list the network interfaces", e);
		}
		
		// The handler starts before the listeners, so it is already waiting when the first request
		// is queued.
		Thread handler = new Thread(new DiscoveryHandler());
		handler.start();
		
		for (NetworkInterface iface : ifaces ) {
			try {
				// A listener whose socket cannot bind is skipped with a warning while the other
				// interfaces still get theirs.
				new Thread(new DiscoveryThread(iface)).start();
			} catch (SocketException e) {
				sLogger.warn("Could not run discovery thread on " + iface.getDisplayName(), e);
			}
		}
		
		sLogger.info("Discovery server running.");
	}
	
	private class DiscoveryThread implements Runnable {

		private static final String requestStart = "discovery_request";
		private static final String id = "id";
		private static final String type = "type";
		
		private final DatagramSocket socket;
		private final NetworkInterface iface;
		
		public DiscoveryThread(NetworkInterface iface) throws SocketException {
			this.iface = iface;
			
			// created unbound so it can be bound to the interface address below
			this.socket = new DatagramSocket((SocketAddress) null);
			// Binding to the interface's own IPv4 address on UDP port 6001 keeps each listener to
			// that one address.
			this.socket.bind(new InetSocketAddress(NetworkUtil.getIPv4Address(this.iface), 6001));
			sLogger.info("Starting discovery on " + this.socket.getLocalAddress().getHostAddress());
		}
		
		@Override
		public void run() {
			// keywords, separators, the type byte and the 32 byte id
			byte pBuffer[] = new byte[requestStart.length() 
			                          + id.length() 
			                          + type.length() 
			                          + 3 + 1 + 32];

			// The buffer is 17 + 2 + 4 + 3 + 1 + 32 = 59 bytes and is reused for every packet; a
			// longer datagram is cut to 59 bytes.
			while (true) {
				DatagramPacket p = new DatagramPacket(pBuffer, pBuffer.length);
				try {
					this.socket.receive(p);
					
					sLogger.info("Received discovery request from " + p.getAddress().getHostAddress());
					
					InstanceDescription desc = new InstanceDescription();
					desc.setAddress(p.getAddress());
					// The type comes from the buffer's last slot, index 58.
					desc.setType(p.getData()[pBuffer.length-1]);
					
					byte[] idStr = new byte[32];
		            // The id starts at offset 17 + 2 + 2 = 21 and fills bytes 21 to 52.
		            System.arraycopy(p.getData(), requestStart.length() + id.length() + 2, idStr, 0, 32);
		            // Decoded with the platform default charset, and any padding bytes are kept in
		            // the id.
		            desc.setId(new String(idStr));
		            
		            synchronized (requests) {
		                requests.add(desc);
		                // Wakes the handler if it is blocked in wait on this list.
		                requests.notifyAll();
                    }
				} catch (IOException e) {
					// A failed receive is logged and the loop goes on with the next packet.
					sLogger.error("Error while receiving discovery request on interface " 
									+ iface.getDisplayName(), e);
				}
			}
		}
	}
	
	private class DiscoveryHandler implements Runnable {

        @Override
        public void run() {
            
            while( true ){
                InstanceDescription request = null;
                synchronized(requests) {
                    // After a wake-up the loop checks the queue again, so an early wake or an
                    // interrupt just leads back here.
                    if( requests.isEmpty() ) {
                        try {
                            requests.wait();
                        } catch (InterruptedException e) {
                            // we actually don't care
                        }
                    }else {
                        request = requests.remove(0);
                    }
                }
                // The request is handled outside the lock, so listeners can keep queuing during
                // the slow TCP exchange.
                if (request != null) {
                    handleRequest(request);
                }
            }
        }
	    
	}
	
	/**
	 * The handler thread calls this one request at a time, so only that thread adds to instances.
	 */
	public void handleRequest(InstanceDescription request) {
		DiscoveryOffer offer = new DiscoveryOffer(request);

		NetworkResponse answer;
		
		// the offer goes to the instance's TCP port 6001, its acknowledgement comes back on the same connection
		try (Socket socket = new Socket(request.getAddress(), 6001)) {
			// The reply is tagged with the request's address, which DiscoveryAcknowledgement uses
			// as its target.
			answer = new NetworkResponse(request.getAddress(), NetworkHelper.sendSynchron(socket, offer.getMessageContent()));
		} catch (IOException e) {
			sLogger.error("Could not handle discovery process", e);
			// On connection or I/O failure the request is dropped; it is not queued again.
			return;
		}
		
		DiscoveryAcknowledgement ack = new DiscoveryAcknowledgement(answer);
		if (ack.isPositive()) {
			instances.add(request);
			sLogger.info("Successfully integrated node " + request.getAddress().getHostAddress());
		} else {
			sLogger.info("Node " + request.getAddress().getHostAddress() + " rejected offer.");
		}
	}
}

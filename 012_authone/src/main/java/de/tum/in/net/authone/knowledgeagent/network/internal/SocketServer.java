/*
 * Listens for TCP connections on port 6005 and, in its run loop, hands each accepted socket to
 * Networking's communication queue until shutdown is set. Construction records READY or FAILED
 * instead of throwing, and retry can reopen the port later to reach READY.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.Networking;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;

import org.apache.log4j.Logger;

public class SocketServer implements Runnable {
	public static enum ServerState {
		READY, FAILED
	}
	
	private final static Logger sLogger = Logger.getLogger(SocketServer.class);

	private ServerSocket server;
	private ServerState state;
	private boolean shutdown = false;
	private final Networking networking = Networking.getInstance();

	public SocketServer() {
		try {
			server = ServerSocketFactory.getDefault().createServerSocket(
					6005);
			state = ServerState.READY;
		} catch (IOException e) {
			sLogger.error("Could not create socket server", e);
			state = ServerState.FAILED;
		}
	}
	
	public ServerState getState() {
		return state;
	}
	
	public void retry() {
		try {
			server = new ServerSocket(6005);
			state = ServerState.READY;
		} catch (IOException e) {
			sLogger.error("Could not create socket server", e);
		}
	}

	@Override
	public void run() {
		while (!shutdown) {
			Socket socket;
			try {
				// An accept error is logged and the loop continues; a shutdown request is only
				// seen after the next accept returns or fails.
				socket = server.accept();
			} catch (IOException e) {
				sLogger.error("Error accepting connection, getting back ready");
				continue;
			}
			if (socket != null) {
				networking.queueCommunicationRequest(socket);
			}
		}
	}

	public void shutdown() {
		shutdown = true;
	}
}

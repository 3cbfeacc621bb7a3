package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.Networking;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.apache.log4j.Logger;

/**
 * Receive loop shared by the unicast and multicast servers; subclasses open the socket in their
 * constructors.
 */
public abstract class DatagramServerBase implements Runnable {

    // Logger
    private final static Logger sLogger = Logger.getLogger(DatagramServerBase.class);

    /** The underlying socket for this server */
    protected DatagramSocket socket = null;

    /** The state of this server */
    protected SocketServer.ServerState state = SocketServer.ServerState.READY;

    /**
     * Checked only between receives, so a blocked receive keeps the loop alive until a datagram
     * arrives or the socket fails.
     */
    private volatile boolean shutdown = false;

    /**
     * Gets the current state of the server.
     *
     * @return {@link SocketServer.ServerState}
     */
    public SocketServer.ServerState getState() {
        return this.state;
    }

    /**
     * Listen for incoming datagrams and add them to the dispatcher.
     */
    @Override
    public void run() {
        while (!this.shutdown) {
            // A fresh buffer each time, because the packet is handed to the dispatcher and must
            // not be overwritten by the next receive.
            final byte[] buffer = new byte[512 * 1024];
            final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                this.socket.receive(packet);
                Networking.getInstance().getRequestDispatcher().addDatagram(packet);
            }
            catch (final IOException e) {
                // Errors are logged and the loop goes on; with a null or closed socket this
                // repeats without pause.
                sLogger.error("Could not receive datagram", e);
            }
        }

    }

    public void shutdown() {
        this.shutdown = true;
        if (this.socket != null) {
            this.socket.close();
        }
    }

}

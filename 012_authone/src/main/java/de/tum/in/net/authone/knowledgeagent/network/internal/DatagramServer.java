/*
 * UDP receiver bound to the fixed datagram port. The constructor only opens the socket, and
 * DatagramServerBase's run loop does the receiving and hands packets on.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.apache.log4j.Logger;

public class DatagramServer extends DatagramServerBase {

    /**
     * This creates the server
     */
    public DatagramServer() {
        try {
            this.socket = new DatagramSocket(NetworkConstants.sDatagramPort);
            this.socket.setReceiveBufferSize(1048576); // 1 MiB size
                                                       // TODO Make
                                                       // configurable
        }
        catch (final SocketException e) {
            Logger.getLogger(DatagramServer.class)
                    .error("Could not create datagram server", e);
            // After a failed bind the socket field stays null, so FAILED from getState is the only
            // sign that this server cannot run.
            this.state = SocketServer.ServerState.FAILED;
        }
    }
}

/*
 * UDP receiver that joins the agents' multicast group on the fixed multicast port. Received
 * packets go through DatagramServerBase's loop just like plain datagrams.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

import java.io.IOException;
import java.net.MulticastSocket;

import org.apache.log4j.Logger;

public class MulticastServer extends DatagramServerBase {
    public MulticastServer() {
        try {
            // The socket is opened before joinGroup is called; the group address comes from the
            // agent register.
            this.socket = new MulticastSocket(NetworkConstants.sMulticastPort);
            ((MulticastSocket) this.socket)
            .joinGroup(
                    AgentCore.getInstance().getManagement().getAgentRegister().getAgentMulticast());
            this.socket.setReceiveBufferSize(1048576); // 1 MiB size
                                                       // TODO Make
                                                       // configurable
        }
        catch (final IOException e) {
            Logger.getLogger(MulticastServer.class).error(
                    "Could not create multicast server", e);
            // The catch covers both a failed bind and a failed join. In either case the state is
            // FAILED, but after a failed join the socket is already assigned and still open.
            this.state = SocketServer.ServerState.FAILED;
        }
    }
}

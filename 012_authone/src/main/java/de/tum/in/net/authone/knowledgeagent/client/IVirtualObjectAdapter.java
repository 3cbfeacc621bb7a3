/*
 * Callback that handles an envelope together with its socket.
 */
package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.net.Socket;

public interface IVirtualObjectAdapter {

    public void execute(Envelope e, Socket s);

}

/*
 * Handles one accepted socket. It reads the incoming bytes, passes them through the shared receive
 * filter and parses them into an envelope. It records the sender's IP address as agent-address and
 * hands the envelope and socket to an EnvelopeHandler on the pool at medium priority.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.NetworkHelper;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.io.ByteArrayInputStream;
import java.net.Socket;

class ReadRequest extends RequestBase {
	private final Socket socket;
	
	protected ReadRequest(long entryTime, Socket socket) {
		super(entryTime);
		this.socket = socket;
	}

	@Override
	public void execute() throws Exception {
		byte[] data = NetworkHelper.readData(socket);
		
		Envelope en = new Envelope();
		// TODO use correct client
		data = filters.applyReceiveFilter(data, (String) en.getHeader().getRequestProperties().get("source"));
		// A parse failure does not abort: the envelope carries a malformed-message error and still
		// gets the address and is queued.
		try {
			en.createFromXML(new ByteArrayInputStream(data));
		} catch (Exception e) {
			en.setError(new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED, "Something strange happened", e));
		}
		en.getHeader().getRequestProperties().put("agent-address", socket.getInetAddress().getHostAddress());
		
		AgentCore.getInstance().getThreadPool().runLater(new EnvelopeHandler(en, socket), 
				ExecutionThreadPool.TaskPriority.MEDIUM);
	}

}

/*
 * Dispatches a received envelope's operation by its type to the jukebox service, calling one
 * handler per contained request in list order. The same operation object is then flagged as a
 * response, wrapped in a new envelope and sent back over the socket it arrived on through the
 * service's connector. The reply therefore carries the original requests as the handlers left
 * them, and an operation of none of the four types is still answered, just without any handler
 * call.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.client.IVirtualObjectAdapter;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.GetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.GetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.SubscribeOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SubscriptionRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.UnsubscribeOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.UnsubscribeRequest;

import java.net.Socket;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adapter for receiving control commands. It handles the operations GET, SET,
 * SUBSCRIBE and UNSUBSCRIBE by passing each of their requests to the JukeBox
 * service. Every incoming operation is answered with a response, other
 * operations are not processed.
 * 
 */
class ControlAdapter implements IVirtualObjectAdapter {
	private static final Logger sLogger = Logger
			.getLogger(JukeBoxService.class);
	private final JukeBoxService service;

	public ControlAdapter(JukeBoxService service) {
		this.service = service;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void execute(Envelope envelope, Socket socket) {
		IOperation operation = envelope.getOperation();
		// The guard keeps the message string from being built when debug logging is off.
		if (sLogger.isDebugEnabled()) {
			sLogger.debug(new StringBuilder("Received operation: ").append(
					operation.getName()).toString());
		}

		// Only the first matching type is handled; an empty request list causes no handler call
		// but still gets a reply.
		if (operation instanceof GetOperation) {
			List<GetRequest> requests = ((GetOperation) operation)
					.getGetRequests();
			for (GetRequest request : requests) {
				service.handleGet(request);
			}
		} else if (operation instanceof SetOperation) {
			List<SetRequest> requests = ((SetOperation) operation)
					.getSetRequests();
			for (SetRequest request : requests) {
				service.handleSet(request);
			}
		} else if (operation instanceof SubscribeOperation) {
			List<SubscriptionRequest> requests = ((SubscribeOperation) operation)
					.getSubscriptionRequests();
			for (SubscriptionRequest request : requests) {
				service.handleSubscribe(request);
			}
		} else if (operation instanceof UnsubscribeOperation) {
			List<UnsubscribeRequest> requests = ((UnsubscribeOperation) operation)
					.getChildren();
			for (UnsubscribeRequest request : requests) {
				service.handleUnsubscribe(request);
			}
		}

		// The reply reuses the incoming operation rather than building a new one, so it goes out
		// for every branch, including the one where no type matched.
		operation.setResponse();
		Envelope responseEnvelope = new Envelope();
		responseEnvelope.setOperation(operation);
		service.getConnector().sendEnvelope(responseEnvelope, socket);
	}
}

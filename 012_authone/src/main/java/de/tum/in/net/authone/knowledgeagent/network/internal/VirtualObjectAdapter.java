/*
 * Turns a single get or set request into a one-element operation and sends it synchronously to the
 * client that hosts the addressed knowledge object. It returns the first child of the reply's
 * operation.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.GetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.GetRequest;
import de.tum.in.net.authone.knowledgeagent.network.message.SetOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.SetRequest;

public class VirtualObjectAdapter {
	public GetRequest executeGetRequest(GetRequest request) {
		Envelope en = new Envelope();
		GetOperation o = new GetOperation();
		o.setData(request.getAddress(), request.getType());
		en.setOperation(o);
		String target = AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().getKnowledgeDescriptor(request.getAddress().getKnowledgeObjectId()).getHostingClient();
		en = Networking.getInstance().sendSynchron(en, target);
		// The reply's operation is cast to the same type that was sent, and only its first child
		// is returned as the answer.
		o = (GetOperation) en.getOperation();
		return (GetRequest) o.getChildren().get(0);
	}	
	
	public SetRequest executeSetRequest(SetRequest request) {
		Envelope en = new Envelope();
		SetOperation o = new SetOperation();
		o.setData(request.getAddress(), request.getData());
		en.setOperation(o);
		String target = AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().getKnowledgeDescriptor(request.getAddress().getKnowledgeObjectId()).getHostingClient();
		// Same path as the get case, with the operation carrying the data to write instead of a
		// type.
		en = Networking.getInstance().sendSynchron(en, target);
		o = (SetOperation) en.getOperation();
		return (SetRequest) o.getChildren().get(0);
	}
}

package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;

/**
 * Every method here does nothing: queries return null, and set and delete have no effect.
 */
public class InformationProvider {

	
	public Object executeQuery(KnowledgeObjectAddress address, ReturnValueType type) {
		return null;
	}
	
	public void executeSet(KnowledgeObjectAddress address, Object data) {
	}
	
	public void executeDelete(KnowledgeObjectAddress address) {
	}
}

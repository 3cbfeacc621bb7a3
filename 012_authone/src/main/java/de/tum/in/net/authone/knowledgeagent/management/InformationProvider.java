package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Answers queries for management addresses: <code>management/agent</code> lists this agent and
 * the agents it knows (<code>&lt;agent id alias/&gt;</code>), <code>management/models</code> the
 * models of the known knowledge objects (<code>&lt;model name short-name/&gt;</code>, the short
 * name being the part after the last ':' or '/'). Other queries return null; set and delete have
 * no effect.
 */
public class InformationProvider {

	
	public Object executeQuery(KnowledgeObjectAddress address, ReturnValueType type) {
		if (address.getAddressElement() == null) return null;
		Document d = XMLHelper.createNewDocument();
		Element root = d.createElement("root");
		d.appendChild(root);
		Management management = AgentCore.getInstance().getManagement();
		String name = address.getAddressElement().getName();
		if ("agent".equals(name)) {
			Set<String> ids = new LinkedHashSet<String>();
			ids.add(AgentCore.getInstance().getId());
			for (AgentDescriptor agent : management.getAgentRegister().getAllAgents()) ids.add(agent.getId());
			for (String id : ids) {
				Element e = d.createElement("agent");
				e.setAttribute("id", id);
				e.setAttribute("alias", id);
				root.appendChild(e);
			}
		} else if ("models".equals(name)) {
			Set<String> models = new LinkedHashSet<String>();
			for (KnowledgeObjectDescriptor object : management.getKnowledgeObjectRegister().getAllDescriptors()) {
				models.addAll(object.getModels());
			}
			for (String model : models) {
				Element e = d.createElement("model");
				e.setAttribute("name", model);
				e.setAttribute("short-name", model.substring(Math.max(model.lastIndexOf(':'), model.lastIndexOf('/')) + 1));
				root.appendChild(e);
			}
		} else {
			return null;
		}
		return root.getChildNodes();
	}
	
	public void executeSet(KnowledgeObjectAddress address, Object data) {
	}
	
	public void executeDelete(KnowledgeObjectAddress address) {
	}
}

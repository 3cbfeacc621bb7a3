/*
 * Keeps a map of knowledge-object descriptors keyed by id and fills it from two sources: local
 * knowledge-store events, which arrive only after register() subscribes to the store, and XML
 * nodes passed to update(). Every insert, merge or removal is passed on to the register listeners,
 * so the class both implements the listener interface and relays through it. Readers can serialize
 * the map as a knowledge-objects XML string, filter it by model, pick an agent to contact for an
 * object, or build DOM node lists of the entries. Writers and the DOM builders lock the
 * descriptors map, and relaying locks the listener list.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStoreListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IKnowledgeObjectRegisterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds descriptors of the knowledge objects available in the network.
 *
 */
public class KnowledgeObjectRegister implements IKnowledgeObjectRegisterListener, IKnowledgeStoreListener {
	/**
	 * Element name that wraps the output of both toXML and selectDescriptor.
	 */
	public static final String sXMLTagname = "knowledge-objects";
	private static final Logger sLogger = Logger.getLogger(KnowledgeObjectRegister.class);
	/**
	 * Writers synchronize on this map. Several readers, such as getKnowledgeDescriptor, toXML and
	 * getLocation, read it without that lock.
	 */
	private final HashMap<String, KnowledgeObjectDescriptor> descriptors = new HashMap<String, KnowledgeObjectDescriptor>();
	/**
	 * addListener refuses duplicates, so each listener gets each event once.
	 */
	private final List<IKnowledgeObjectRegisterListener> listeners = new LinkedList<IKnowledgeObjectRegisterListener>();
	/**
	 * Shared by generateObjectList and selectByModel; update builds its own XPath instead.
	 */
	private final XPath xpath = XPathFactory.newInstance().newXPath(); 
		
	
	@Override
	public void knowledgeObjectRegistered(String id) {
		// The listener lock is held across every callback, so the list cannot change during
		// iteration. A listener that blocks also blocks addListener and the other relays.
		synchronized (listeners) {
			for (IKnowledgeObjectRegisterListener l : listeners) {
				l.knowledgeObjectRegistered(id);
			}
		}
	}

	@Override
	public void knowledgeObjectUpdated(String id) {
		synchronized (listeners) {
			for (IKnowledgeObjectRegisterListener l : listeners) {
				l.knowledgeObjectUpdated(id);
			}
		}
	}

	@Override
	public void knowledgeObjectRemoved(String id) {
		synchronized (listeners) {
			for (IKnowledgeObjectRegisterListener l : listeners) {
				l.knowledgeObjectRemoved(id);
			}
		}
	}

	public void updateKnowledgeObject(KnowledgeObjectDescriptor object) {
		synchronized (descriptors) {
			// A known id merges the incoming data into the stored descriptor and reports an
			// update. An unknown id stores the passed object itself and reports a registration.
			// For example, the same id arriving twice gives one registration and then one update
			// notification.
			if (descriptors.containsKey(object.getId())) {
				descriptors.get(object.getId()).merge(object);
				// Notifications fire while the descriptors lock is still held, so listeners run
				// inside it.
				knowledgeObjectUpdated(object.getId());
			} else {
				descriptors.put(object.getId(), object);
				knowledgeObjectRegistered(object.getId());
			}
		}
	}

	public KnowledgeObjectDescriptor getKnowledgeDescriptor(String id) {
		return descriptors.get(id);
	}

	public void addListener(IKnowledgeObjectRegisterListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public List<KnowledgeObjectDescriptor> getAllDescriptors() {
		// Returns a snapshot list, so callers can modify it without touching the map.
		return new ArrayList<KnowledgeObjectDescriptor>(descriptors.values());
	}

	public String toXML() {
		StringBuffer b = new StringBuffer();
		
		// With an empty map the result is just the opening and closing tags.
		b.append("<").append(sXMLTagname).append(">\n");
		for (KnowledgeObjectDescriptor d: descriptors.values()) {
			b.append(d.toXML());
		}
		b.append("</").append(sXMLTagname).append(">\n");
		
		return b.toString();
	}

	/**
	 * Every element child of objectNode becomes a new descriptor, built from its id attribute and
	 * its content, and is then merged through updateKnowledgeObject. A child that fails is logged
	 * and skipped while the rest continue. Failing to select the children aborts the whole update.
	 */
	public void update(Node objectNode) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		
		// Get all the descriptors
		NodeList descs;
		try {
			descs = (NodeList) xpath.evaluate("./*", objectNode, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			sLogger.error("Could not retrieve descriptors", e);
			return;
		}
		
		for (int i = 0; i < descs.getLength(); i++) {
			Node n = descs.item(i);
			KnowledgeObjectDescriptor o;
			try {
				o = new KnowledgeObjectDescriptor(
						xpath.evaluate("./@id", n));
				o.createFromXML(n, xpath);
				this.updateKnowledgeObject(o);
			} catch (XPathExpressionException e) {
				sLogger.error("Could not read descriptor", e);
			}
		}
	}

	/**
	 * Register this class with the underlying components.
	 */
	public void register() {
		// Without this call, knowledgeObjectAdded and knowledgeObjectUnregistered are never
		// invoked by the store.
		AgentCore.getInstance().getKnowledgeStore().addListener(this);
	}
	
	@Override
	public void dataChanged(StoreDelta data) {
		// We do not care about this event
	}

	@Override
	public void knowledgeObjectAdded(String id, List<String> models) {
		// When new knowledge objects are registered, we add them to the descriptor list
		KnowledgeObjectDescriptor descriptor = new KnowledgeObjectDescriptor(id);
		// Objects added to the local store are recorded with this agent as their host.
		descriptor.setHostingAgent(AgentCore.getInstance().getId());
		descriptor.setModels(models);
		this.updateKnowledgeObject(descriptor);
	}

	@Override
	public void knowledgeObjectUnregistered(String id) {
		// An object unregistered here is no longer hosted by this agent
		synchronized (descriptors) {
			descriptors.remove(id);
		}
		// The removal is reported after the map lock is released, and it is reported even when the
		// id was not present.
		this.knowledgeObjectRemoved(id);
	}

	@Override
	public void requestExecuted(String request,
			HashMap<String, Object> parameters, Exception result) {
		// Not used
	}
	
	/**
	 * Return a nondeterministic random agent that hosts the requested knowledge object.
	 * 
	 * @param nodeId
	 * @return The agent id or null, if no agent hosts it
	 */
	public String getLocation(String nodeId) {
		// An unknown id returns null. Copies win over the host. With three copies, nextInt(3)
		// picks index 0, 1 or 2 uniformly, and the host is used only when the copy list is empty.
		KnowledgeObjectDescriptor d = descriptors.get(nodeId);
		String agentId = null;
		
		if (d != null) {
			List<String> copies = d.getCopies();
			
			// If there are copies ...
			if (copies.size() != 0) {
				// ... use one of them
				Random r = new Random();
				agentId = copies.get(r.nextInt(copies.size()));
			} else {
				// ... otherwise use the hosting agent
				agentId = d.getHostingAgent();
			}
		}
		
		return agentId;
	}

	/**
	 * Invalidate all knowledge objects that are related to this agent.
	 * 
	 * @param id
	 */
	public void removeAgent(String id) {
		// Hosted objects are collected and deleted after the loop, because removing from values()
		// inside the for-each would throw ConcurrentModificationException. Their removal
		// notifications therefore fire while the entries still exist. An object hosted by the
		// agent that also lists it as a copy gets both a removal and an update notification.
		synchronized (descriptors) {
			// Remove the agent from all copies
			List<String> ids = new LinkedList<String>();
			for (KnowledgeObjectDescriptor d : descriptors.values()) {
				if (d.getHostingAgent().equals(id)) {
					if (sLogger.isDebugEnabled()) {
						sLogger.debug("Removing knowledge object " + d.getId());
					}
					ids.add(d.getId());
					this.knowledgeObjectRemoved(d.getId());
				}
				
				if (d.removeCopy(id)) {
					if (sLogger.isDebugEnabled()) {
						sLogger.debug("Removing copy from " + d.getId());
					}
					this.knowledgeObjectUpdated(d.getId());
				}
			}
			
			for (String i : ids) {
				descriptors.remove(i);
			}
		}
	}

	/**
	 * Same format as toXML, but only descriptors for which matchesModel is true are included.
	 */
	public String selectDescriptor(List<String> modelList) {
		StringBuffer b = new StringBuffer();
		
		b.append("<").append(sXMLTagname).append(">\n");
		for (KnowledgeObjectDescriptor d: descriptors.values()) {
			if (d.matchesModel(modelList)) {
				b.append(d.toXML());
			}
		}
		b.append("</").append(sXMLTagname).append(">\n");
		return b.toString();
	}
	
	/**
	 * Generate an XML document of the following form:
	 * 
	 * <root>
 	 *  <knowledge-object id="" reference-id="" model="" alias=""/>
	 * </root>
	 * 
	 * @return A node list of object descriptions
	 */
	public NodeList generateObjectList() {
		// Builds a fresh document, adds one knowledge-object element per descriptor, then selects
		// those elements back with XPath to return them as a NodeList.
		Document d = XMLHelper.createNewDocument();
		Element root = d.createElement("root");
		d.appendChild(root);
				
		// Create a descriptor for each object in the root
		synchronized (descriptors) {
			for (KnowledgeObjectDescriptor kd : descriptors.values()) {
				Element e = d.createElement("knowledge-object");
				e.setAttribute("id", kd.getId());
				e.setAttribute("reference-id", kd.getReferenceId());
				// Models are joined with a comma separator by StringHelper.join.
				e.setAttribute("model", StringHelper.join(kd.getModels(), ","));
				e.setAttribute("alias", kd.getAlias());
				root.appendChild(e);
			}
		}
		
		// Retrieve all knowledge-object nodes
		try {
			return (NodeList) xpath.evaluate("/root/knowledge-object", d, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			sLogger.error("Internal XPATH error");
		}
		
		// Null is returned only when the XPath evaluation fails, so callers must handle it.
		return null;
	}

	/**
	 * Same document shape as generateObjectList. The filter here uses implementsModels, whereas
	 * selectDescriptor filters with matchesModel.
	 */
	public NodeList selectByModel(List<String> models) {
		Document d = XMLHelper.createNewDocument();
		Element root = d.createElement("root");
		d.appendChild(root);
		
		synchronized (descriptors) {
			for (KnowledgeObjectDescriptor kd : descriptors.values()) {
				if (!kd.implementsModels(models)) {
					continue;
				}
				
				Element e = d.createElement("knowledge-object");
				e.setAttribute("id", kd.getId());
				e.setAttribute("reference-id", kd.getReferenceId());
				e.setAttribute("model", StringHelper.join(kd.getModels(), ","));
				e.setAttribute("alias", kd.getAlias());
				root.appendChild(e);
			}
		}
		// Retrieve all knowledge-object nodes
		try {
			return (NodeList) xpath.evaluate("/root/knowledge-object", d, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			sLogger.error("Internal XPATH error");
		}
		
		return null;
	}
	
}

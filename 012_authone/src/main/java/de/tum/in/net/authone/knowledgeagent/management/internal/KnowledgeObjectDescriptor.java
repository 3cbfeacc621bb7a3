package de.tum.in.net.authone.knowledgeagent.management.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Describes the configuration of a knowledge object. This includes:
 * <ul>
 * <li>Knowledge Object Address (qualified node id)
 * <li>Reference address (node id)
 * <li>Applicable models
 * <li>Alias
 * <li>Permanent flag
 * <li>Hosting agent
 * <li>Shadows
 * </ul>
 * This allows any descriptor (and consequently KO) to be linked to 
 * any number of knowledge models.
 */
public class KnowledgeObjectDescriptor {
	private static final Random random = new Random();
	private String alias = null;
	private String hostingAgent;
	private String hostingClient = null;
	private final List<String> models = new ArrayList<String>();
	private final String objectId;
	private boolean permanent = false;
	private String referenceId = null;
	private final List<String> shadowingAgents = new ArrayList<String>();
	private boolean virtual = false;
	private final List<String> virtualHosts = new ArrayList<String>();


	/**
	 * Creates a new and empty Knowledge Object Descriptor.
	 * The ID will already be set.
	 * 
	 * @param nodeId
	 *            ID of the knowledge object
	 */
	public KnowledgeObjectDescriptor(String nodeId) {
		objectId = nodeId;
		// The alias starts as the id, so a descriptor always has an alias until setAlias changes
		// it.
		alias = nodeId;
	}



	/**
	 * Adds another Copy to the shadows of this object.
	 * 
	 * @param id
	 *            Agent or client id to be added as copy source
	 */
	public void addCopy(String id) {
		// Keeps the list of shadows free of duplicates; the order in which they were added is
		// kept.
		if (!shadowingAgents.contains(id)) shadowingAgents.add(id);
	}



	/**
	 * Initializes this object from a given xml node. ID will not be parsed, but
	 * checked to be intact
	 * 
	 * @param node
	 *            XML node containing the configuration details for this
	 *            object
	 * @param xPath
	 *            the XPath engine to use
	 * @throws XPathExpressionException
	 */
	public void createFromXML(Node node, XPath xPath) throws XPathExpressionException {
		if (!objectId.equals(xPath.evaluate("./@id", node))) {
			throw new IllegalArgumentException("ID missmatch");
		}
		referenceId = xPath.evaluate("./@reference-id", node);
		// A missing reference-id attribute evaluates to an empty string; it is stored as null so
		// that toXML leaves out the attribute.
		if ("".equals(referenceId)) referenceId = null;
		NodeList mList = (NodeList) xPath.evaluate("./models/model", node, XPathConstants.NODESET);
		ArrayList<String> m = new ArrayList<String>();
		for (int i = 0, n = mList.getLength(); i < n; i++) {
			m.add(mList.item(i).getTextContent());
		}
		setModels(m);
		// A missing host element sets the hosting agent to an empty string, not to null.
		hostingAgent = xPath.evaluate("./host", node);
		NodeList sList = (NodeList) xPath.evaluate("./shadow/copy", node, XPathConstants.NODESET);
		for (int i = 0, n = sList.getLength(); i < n; i++) {
			addCopy(sList.item(i).getTextContent());
		}
		// Virtual hosts are only read when the virtual flag was set before parsing, because the
		// flag itself is not read from the XML.
		if (virtual) {
			sList = (NodeList) xPath.evaluate("./virtual-hosts/host", node, XPathConstants.NODESET);
			for (int i = 0, n = sList.getLength(); i < n; i++) {
				// Each host is read as its own text node, which gives the same value as the
				// element's text for plain text content.
				virtualHosts.add(xPath.evaluate("./text()", sList.item(i)));
			}
		}
	}



	/**
	 * Gets the alias for this node
	 * 
	 * @return the node's alias
	 */
	public String getAlias() {
		return alias;
	}



	/**
	 * Get a copy of the ids of the shadowing entities
	 * 
	 * @return List of Shadowing copies
	 */
	public List<String> getCopies() {
		return new ArrayList<String>(shadowingAgents);
	}



	/**
	 * Gets the primary node id for the agent hosting this node
	 * 
	 * @return Node host's id
	 */
	public String getHostingAgent() {
		return hostingAgent;
	}



	/**
	 * Gets the id of the client hosting this object
	 * 
	 * @return client id
	 */
	public String getHostingClient() {
		return hostingClient;
	}



	/**
	 * Gets the id of this KO
	 * 
	 * @return the ko Id
	 */
	public String getId() {
		return objectId;
	}



	/**
	 * Gets a copy of the models, this KO implements
	 * 
	 * @return model list
	 */
	public List<String> getModels() {
		return new ArrayList<String>(models);
	}



	/**
	 * Gets the reference address to which this node links
	 * 
	 * @return reference address
	 */
	public String getReferenceId() {
		return referenceId;
	}



	/**
	 * Gets all virtual hosts
	 * 
	 * @return virtual hosts
	 */
	public List<String> getVirtualHosts() {
		return new ArrayList<String>(virtualHosts);
	}



	/**
	 * checks if this object implements the given models
	 * 
	 * @param models
	 *            model list
	 * @return true if all given models are implemented by the node
	 */
	public boolean implementsModels(List<String> models) {
		// Returns true for an empty list, since the empty set is a subset of any model list.
		Iterator<String> iterator = models.iterator();
		while (iterator.hasNext()) {
			String m = iterator.next();
			if (!this.models.contains(m)) return false;
		}
		return true;
	}



	/**
	 * Indicates that this object is marked as permanent and hence may not be
	 * removed.
	 * 
	 * @return true if object is permanent
	 */
	public boolean isPermanent() {
		return permanent;
	}



	/**
	 * checks if the object is not located on its hosting agent
	 * 
	 * @return true if object is virtual
	 */
	public boolean isVirtual() {
		return virtual;
	}



	/**
	 * matches if the given list is a subset of this KOs models
	 * 
	 * @param names
	 * @return true if the list is a subset of this
	 */
	public boolean matchesModel(List<String> names) {
		Iterator<String> iterator = names.iterator();
		while (iterator.hasNext()) {
			String s = iterator.next();
			if (!models.contains(s)) return false;
		}
		return true;
	}



	public void merge(KnowledgeObjectDescriptor object) {

	}



	/**
	 * Removes a shadow from the copies
	 * 
	 * @param id
	 * @return true if the copy was present and has been removed
	 */
	public boolean removeCopy(String id) {
		// The contains check gives the return value; remove then deletes only the first match,
		// which is the only one because addCopy prevents duplicates.
		if (!shadowingAgents.contains(id)) return false;
		shadowingAgents.remove(id);
		return true;
	}



	/**
	 * Sets the alias of this object
	 * 
	 * @param alias
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}



	/**
	 * Sets the primary agent id for this object
	 * 
	 * @param id
	 */
	public void setHostingAgent(String id) {
		hostingAgent = id;
	}



	/**
	 * Sets the id of the hosting client
	 * 
	 * @param id
	 */
	public void setHostingClient(String id) {
		hostingClient = id;
	}



	/**
	 * Replaces the existing model list
	 * 
	 * @param models
	 *            the new models
	 */
	public void setModels(List<String> models) {
		this.models.clear();
		// The given list is copied, so later changes to it do not affect this descriptor.
		this.models.addAll(models);
	}



	/**
	 * Sets a knowledge object as permanent (cannot be removed)
	 * 
	 * @param b
	 *            true if the object shall become permanent
	 */
	public void setPermanent(boolean b) {
		permanent = b;
	}



	/**
	 * Sets another node as reference
	 * 
	 * @param id
	 *            id of the refered object
	 */
	public void setReferenceId(String id) {
		referenceId = id;
	}



	/**
	 * Defines if this object is only virtually present, i.e. located on a
	 * remote host
	 * 
	 * @param b
	 *            true if this is a virtual object
	 */
	public void setVirtual(boolean b) {
		virtual = b;
	}


	
	@Override
	public String toString() {
		return objectId;
	}



	/**
	 * Serializes this descriptor
	 * 
	 * @return knowledge information as xml document fragment
	 * @see createFromXML
	 */
	public String toXML() {
		StringBuffer b = new StringBuffer();
		b.append("<knowledge-object id=\"").append(objectId).append("\"");
		if (referenceId != null) b.append(" reference-id=\"").append(referenceId).append("\"");
		// The alias is always written; a null alias comes out as the text "null".
		b.append(" alias=\"").append(alias).append("\">\n");
		b.append("\t<models>\n");
		for (String m : models) {
			b.append("\t\t<model>").append(m).append("</model>\n");
		}
		b.append("\t</models>\n");
		b.append("\t<host>").append(hostingAgent).append("</host>\n");
		b.append("\t<shadow>\n");
		for (String s : shadowingAgents) {
			b.append("\t\t<copy>").append(s).append("</copy>\n");
		}
		b.append("\t</shadow>\n");
		if (virtual) {
			b.append("\t<virtual-hosts>\n");
			for (String s : virtualHosts) {
				b.append("\t\t<host>").append(s).append("</host>\n");
			}
			b.append("\t</virtual-hosts>\n");
		}
		b.append("</knowledge-object>\n");
		return b.toString();
	}



	/**
	 * Returns the agent or client that shall be used to retrieve data.
	 * @return the agent of client id
	 */
	public String getSource(){
		// This agent serves its own objects; otherwise a random shadow spreads the reads. A null
		// hosting agent throws here when there are shadows.
		if(shadowingAgents.size() == 0 || hostingAgent.equals(AgentCore.getInstance().getId())){
			return hostingAgent;		
		}else{
			// With three shadows nextInt(3) gives 0, 1 or 2, so each copy is picked with about the
			// same chance.
			return shadowingAgents.get(random.nextInt(shadowingAgents.size()));
		}
	}
}

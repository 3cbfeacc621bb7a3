package de.tum.in.net.authone.knowledgeagent.management.internal;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.service.ServiceBase;

import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to store all information about external services. Services
 * are not uniquely identified by their class name, but id. To allow running a
 * single service implementation multiple times on an agent, each instance
 * consumes it's own pair of keys.
 * 
 * Serialization and deserialization allows storing and manual configuring
 * services.
 * 
 */
public class ServiceDescriptor {
	private String id = null;
	private String className = null;
	private String publicKeyString = null;
	private String privateKeyString = null;
	private ServiceBase base = null;
	private HashMap<String, String> properties = new HashMap<String, String>();



	public void createFromXML(Node node, XPath xPath) throws XPathExpressionException {
		className = xPath.evaluate("./@class", node);

		id = xPath.evaluate("./@id", node);
		// Keys are only read for services that have an id, so every instance keeps its own key
		// pair; without an id the id is stored as null.
		if (!"".equals(id)) {
			publicKeyString = xPath.evaluate("./key/pub", node);
			privateKeyString = xPath.evaluate("./key/priv", node);
		} else {
			id = null;
		}

		NodeList list = (NodeList) xPath.evaluate("./properties/property", node, XPathConstants.NODESET);
		for (int i = 0, n = list.getLength(); i < n; i++) {
			// If a property name appears twice, the later value replaces the earlier one.
			properties.put(xPath.evaluate("./@name", list.item(i)), xPath.evaluate("./@value", list.item(i)));
		}
	}



	public String toXML() {
		StringBuffer b = new StringBuffer();

		b.append("<service");
		if (id != null) b.append(" id=\"").append(XMLHelper.escape(id)).append("\"");
		b.append(" class=\"").append(XMLHelper.escape(String.valueOf(className))).append("\">\n");

		// The key block depends only on the public key; a null private key is written as the text
		// "null".
		if (publicKeyString != null) {
			b.append("\t<key>\n");
			b.append("\t\t<pub>").append(publicKeyString).append("</pub>\n");
			b.append("\t\t<priv>").append(privateKeyString).append("</priv>\n");
			b.append("\t</key>\n");
		}

		if (!properties.isEmpty()) {
			b.append("\t<properties>\n");
			// The order of properties follows the HashMap, so it can change between runs.
			for (String key : properties.keySet()) {
				b.append("\t\t<property name=\"").append(XMLHelper.escape(key)).append("\" value=\"").append(XMLHelper.escape(String.valueOf(properties.get(key)))).append("\" />\n");
			}
			b.append("\t</properties>\n");
		}

		b.append("</service>\n");

		return b.toString();
	}



	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}



	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}



	/**
	 * @param className
	 *            the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}



	/**
	 * @return the publicKeyString
	 */
	public String getPublicKeyString() {
		return publicKeyString;
	}



	/**
	 * @param publicKeyString
	 *            the publicKeyString to set
	 */
	public void setPublicKeyString(String publicKeyString) {
		this.publicKeyString = publicKeyString;
	}



	/**
	 * @return the privateKeyString
	 */
	public String getPrivateKeyString() {
		return privateKeyString;
	}



	/**
	 * @param privateKeyString
	 *            the privateKeyString to set
	 */
	public void setPrivateKeyString(String privateKeyString) {
		this.privateKeyString = privateKeyString;
	}



	/**
	 * @return the properties
	 */
	public HashMap<String, String> getProperties() {
		// Returns the live map, so changes made by the caller change this descriptor directly.
		return properties;
	}



	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setProperties(HashMap<String, String> properties) {
		// Stores the given map by reference; a null map makes toXML throw.
		this.properties = properties;
	}



	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}



	/**
	 * @param base
	 *            the base to set
	 */
	public void setInstance(ServiceBase base) {
		this.base = base;
	}



	/**
	 * @return the base
	 */
	public ServiceBase getInstance() {
		return base;
	}
}

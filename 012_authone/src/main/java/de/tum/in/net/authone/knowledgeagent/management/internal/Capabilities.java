package de.tum.in.net.authone.knowledgeagent.management.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manages capabilities of this agent.
 * At the moment, there is no special format
 * parsed from strings, but it must be assured 
 * that a string maps to ONE capability.
 * In case a capability is complex, it must
 * be encoded into the string.
 */
public class Capabilities {
	/**
	 * Parses the capabilities from an xml document fragment
	 * @param xmlNode
	 * @param xPath query engine
	 * @return list of capabilities
	 * @throws XPathExpressionException
	 */
	public static List<String> getCapabilities(Node xmlNode, XPath xPath) throws XPathExpressionException{
		List<String> list = new ArrayList<String>();
		// Only direct capability children of the given node are read; when there are none the
		// result is an empty list.
		NodeList nl = (NodeList) xPath.evaluate (  "./capability", xmlNode, XPathConstants.NODESET );
	    for(int i = 0, n=nl.getLength(); i<n; i++){
	    	// The text content is taken as given, with no trimming, so whitespace around the value
	    	// becomes part of the capability.
	    	list.add(nl.item(i).getTextContent());
	    }
		return list;
	}
	
	/**
	 * Serializes the given capabilities
	 * @param sources Capabilities to be encoded in the xml fragment
	 * @return serialization of capability list
	 */
	public static String getCapabilitiesXML(List<String> sources){
		StringBuffer b = new StringBuffer();
		b.append("<capabilities>\n");
		for(String c:sources){
			// Values are written as they are with no XML escaping, so a capability containing "<"
			// or "&" gives a fragment that does not parse.
			b.append("\t<capability>").append(c).append("</capability>\n");
		}	
		b.append("</capabilities>\n");
		return b.toString();
	}
}

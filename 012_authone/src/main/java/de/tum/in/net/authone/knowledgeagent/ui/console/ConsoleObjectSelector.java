/*
 * Lets a console user pick an object id. It queries the connector for node elements, optionally
 * filtered by model, reads each node's id attribute with one shared XPath, numbers the ids from 0,
 * prints them, and reads the chosen number from standard input. The returned id is the map entry
 * for that number, or null when input cannot be read or parsed.
 */
package de.tum.in.net.authone.knowledgeagent.ui.console;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;

import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

public class ConsoleObjectSelector {
	
	/**
	 * Created once and shared by every call of selectObject.
	 */
	private static XPath xpath = XPathFactory.newInstance().newXPath();
	
	public static String selectObject(List<String> desiredModels, IKnowledgeAgentConnector connector) throws InvalidAddressException, InsufficientCredentialsException, TransmissionException, OperationException, XPathExpressionException {
		// Query all objects we have
		String query = "node";
		if (!desiredModels.isEmpty()) {
			// All desired models are joined into one attribute value, so models a and b give
			// node[@model='a,b'].
			query += "[@model='" + StringHelper.join(desiredModels, ",") + "']";
		}
		final NodeList list = (NodeList) connector.get(query, ReturnValueType.NODESET, null);
		final String[] ids = new String[list.getLength()];
		for (int i=0;i<list.getLength();i++) {
			ids[i] = xpath.evaluate("./@id", list.item(i));
		}
		
		// Create a map of these objects
		final HashMap<Integer, String> idMap = new HashMap<Integer, String>();
		for (int i=0;i<ids.length;i++) {
			idMap.put(i, ids[i]);
		}
		
		// Print these objects
		System.out.println("Select your object:");
		for (Integer i : idMap.keySet()) {
			System.out.println("[" + i + "] " + idMap.get(i));
		}
		System.out.print("Select: ");
		
		// Retrieve user selection
		final byte[] selection = new byte[16];
		try {
			System.in.read(selection);
			// trim removes the newline and any whitespace before parsing, so input "2" followed by
			// Enter yields 2.
			int i = Integer.parseInt(new String(selection).trim());
			// A number with no entry, such as 7 when only three objects exist, gives null from the
			// map.
			return idMap.get(i);
		} catch (Exception e) {
			return null;
		}
	}

}

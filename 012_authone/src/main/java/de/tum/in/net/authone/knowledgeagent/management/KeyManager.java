package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.management.listeners.IKeyManagerListener;

import java.net.InetAddress;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Holds the key pairs of the agents from the agent list and the public keys
 * collected from other agents.
 */
public class KeyManager implements IKeyManagerListener {

	private static final String sAgentListFile = "de/tum/in/net/authone/knowledgeagent/config/agent-list.xml";

	private static final Logger sLogger = Logger.getLogger(KeyManager.class);
	
	private HashMap<String,String> agentIds = null;

	private final HashMap<String, KeyPair> keys = new HashMap<String, KeyPair>();

	private final HashMap<String, PublicKey> collectedKeys = new HashMap<String, PublicKey>();
	
	private final List<IKeyManagerListener> listeners = new ArrayList<IKeyManagerListener>();
	
	/**
	 * Iterate all registered agent and create all keys.  
	 */
	public KeyManager() {
		KeyFactory keyFactory;
        try {
			// Any failure while reading the list, such as a missing file, bad hex or a bad key,
			// goes to the catch below; agents read before it stay loaded, and if the list was
			// never read, agentIds stays null.
			keyFactory = KeyFactory.getInstance("RSA");
		
		XPath xpath  = XPathFactory.newInstance().newXPath();
		Document d =DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getClassLoader().getResourceAsStream(sAgentListFile));
		NodeList agents = (NodeList) xpath.evaluate("/agent-list/agent", d, XPathConstants.NODESET);
		
        agentIds = new HashMap<String,String>();
		
        int n = agents.getLength();
        for (int i =0;i<n;i++) {
        	String id = (String) xpath.evaluate("./@id", agents.item(i));
            String host = (String) xpath.evaluate("./@host", agents.item(i));
            String pub  = (String) xpath.evaluate("./pub/text()", agents.item(i));
            String priv = (String) xpath.evaluate("./priv/text()", agents.item(i));
           
            // Maps host name to id, so two agents on one host leave only the last id.
            agentIds.put(host, id);
            
            // pub holds hex of an X.509 public key and priv hex of a PKCS#8 private key; trim
            // drops the whitespace around the text content.
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Hex.decodeHex(pub.trim().toCharArray()));
            PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(Hex.decodeHex(priv.trim().toCharArray()));
            PrivateKey privKey =keyFactory.generatePrivate(privKeySpec);
            PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);
            KeyPair pair = new KeyPair(pubKey, privKey);
            
            keys.put(id, pair);
            
           
            agentIds.put(host, id);
         }
		
		
		} catch (Exception e) {
			sLogger.error("Could not read agent list", e);
		}
	}

	/**
	 * @return byte[] null, by now
	 */
	public byte[] getAgentPublicKey() {
		return null;

	}

	public List<String> getFullKeyAliases() {
		return new ArrayList<String>(this.keys.keySet());
	}

	public List<String> getCollectedKeyAliases() {
		return new ArrayList<String>(this.collectedKeys.keySet());
	}

	/**
	 * Stores the hex encoded RSA public key of the given agent id.
	 *
	 * @param id
	 * @param hexKey
	 */
	public void addCollectedKey(String id, String hexKey) {
		try {
		X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Hex.decodeHex(hexKey.trim().toCharArray()));
		PublicKey k = KeyFactory.getInstance("RSA").generatePublic(pubKeySpec);
		collectedKeys.put(id, k);
		keyAdded(id);
		} catch (Exception e) {
			sLogger.error("Could not add key for "+id);
		}
	}

	/**
	 * Looks up the id of this agent in the agent list by the local host name.
	 *
	 * @return A String containing the id or null if nothing was found
	 */
	public String getIdFromAgentList() {
		String hostname = null;
		try {
			hostname = InetAddress.getLocalHost().getHostName();
			return agentIds.get(hostname);
		} catch (Exception e) {
			sLogger.error("Could not resolve local hostname");
			return null;
		}
	}
	
	public void addKeyPair(String id, KeyPair pair) {
		keys.put(id, pair);
		keyAdded(id);
	}

	
	public void addListener(IKeyManagerListener listener) {
		if (! listeners.contains(listener)) listeners.add(listener);
	}
	public void removeListener(IKeyManagerListener l) { listeners.remove(l); }

	public void keyAdded(String alias) {
		for (IKeyManagerListener l:listeners) l.keyAdded(alias);
	}

	public void keyRevoked(String alias) {
		for (IKeyManagerListener l:listeners) l.keyRevoked(alias);
	}

	/**
	 * Returns the agent's public key
	 * @param agentId
	 * @return
	 */
	public PublicKey getPublicKey(String agentId) {
		if (keys.containsKey(agentId)) return keys.get(agentId).getPublic();
		return collectedKeys.get(agentId);
	}

	/**
	 * Returns the private key of an agent whose key pair is held here, else null
	 * @param agentId
	 * @return
	 */
	public PrivateKey getPrivateKey(String agentId) {
		if (keys.containsKey(agentId)) return keys.get(agentId).getPrivate();
		return null;
	}
}

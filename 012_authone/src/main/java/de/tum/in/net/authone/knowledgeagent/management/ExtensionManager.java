/*
 * Reads a map from extension name to class name out of a classpath XML file at construction. Each
 * extension is loaded lazily by reflection on its first getExtension request and then cached. Any
 * load failure is recorded with its cause in failedExtensions, and listeners are told about
 * successful loads and most failures. The list getters return new copies, and toXML lists only the
 * extensions that are loaded.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;
import de.tum.in.net.authone.knowledgeagent.management.exceptions.internal.ExtensionInitializiationException;
import de.tum.in.net.authone.knowledgeagent.management.exceptions.internal.UnknownExtensionException;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IExtensionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtensionManager  implements IExtensionListener {
	
	public static final String sXMLTagname = "extensions";
	
	private static final Logger sLogger = Logger.getLogger(ExtensionManager.class);
	
	private static final String sExtensionFile = "de/tum/in/net/authone/knowledgeagent/config/extensions.xml";
	/**
	 * Prepended to each class attribute, so the attribute is relative to this package. For
	 * example, "foo.Bar" resolves to "de.tum.in.net.authone.knowledgeagent.extensions.foo.Bar".
	 */
	private static final String sExtensionPackage = "de.tum.in.net.authone.knowledgeagent.extensions.";
	
	private HashMap<String, String> extensionClasses = new HashMap<String, String>();
	
	private HashMap<String, IExtension> extensions = new HashMap<String, IExtension>();
	/**
	 * Maps an extension name to the message of its last failure.
	 */
	private HashMap<String,String> failedExtensions = new HashMap<String, String>();
	
	private List<IExtensionListener> listeners = new ArrayList<IExtensionListener>();
	
	public ExtensionManager() {
		Document d = XMLHelper.getDocumentFromClassPath(sExtensionFile);;

		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// Reads each extension element under the root. If two elements share a name, the later
			// one wins.
			NodeList list = (NodeList) xpath.evaluate("/extensions/extension",d,XPathConstants.NODESET);
			int n= list.getLength();
			for (int i=0;i<n;i++) {
				extensionClasses.put((String) xpath.evaluate("./@name",list.item(i)),
						(String) xpath.evaluate("./@class",list.item(i)));
			}
		} catch (XPathExpressionException e) {
			// The stack trace is printed and construction goes on, possibly with only some entries
			// read.
			e.printStackTrace();
		}
		
		sLogger.info(extensionClasses.size()+" extensions available");		
	}

	/**
	 * Returns the cached instance if there is one. A name missing from the configuration throws
	 * UnknownExtensionException without recording a failure. Loading needs an accessible
	 * no-argument constructor.
	 */
	public IExtension getExtension(final String extension) throws UnknownExtensionException, ExtensionInitializiationException {
		if (sLogger.isDebugEnabled()) sLogger.debug("Trying to load extension"+extension);
		if (!extensions.containsKey(extension)) {
			if (!extensionClasses.containsKey(extension)) throw new UnknownExtensionException(extension);
			// not loaded yet
			try {
				Class c = Class.forName(sExtensionPackage+extensionClasses.get(extension));
				IExtension ie = (IExtension) c.newInstance();
				// The instance must report the requested name. Otherwise "Wrong identification" is
				// recorded and the instance is discarded, so a later call tries again.
				if (!extension.equals(ie.getName())) {
					failedExtensions.put(extension, "Wrong identification");
					throw new ExtensionInitializiationException(extension,"Instance returned wrong identification");
				}
				// Cached only after the name check passes, so extensionLoaded fires once per
				// extension that loads successfully.
				extensions.put(extension, ie);
				
				extensionLoaded(extension);
			} catch (ClassNotFoundException e) {
				// Each reflection failure is logged, recorded, sent to listeners and rethrown
				// wrapped. Nothing is cached, so the next request retries the load.
				sLogger.error("Could not load extension class "+extension,e);
				failedExtensions.put(extension, e.getMessage());
				extensionFailed(extension, e.getMessage());
				
				throw new ExtensionInitializiationException(extension,e);
			} catch (InstantiationException e) {
				sLogger.error("Could not instantiate extension class "+extension,e);
				failedExtensions.put(extension, e.getMessage());
				extensionFailed(extension,e.getMessage());
				
				throw new ExtensionInitializiationException(extension,e);
			} catch (IllegalAccessException e) {
				sLogger.error("Could not access extension class "+extension,e);
				failedExtensions.put(extension, e.getMessage());
				extensionFailed(extension, e.getMessage());
				
				throw new ExtensionInitializiationException(extension,e);
			}
		}
		return extensions.get(extension);
	}

	public void addListener(IExtensionListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeListener(IExtensionListener listener) {
		listeners.remove(listener);
	}

	public void extensionAdded(String extension) {
		// Relays the event to every listener in the order they were added, on the caller's thread.
		for (IExtensionListener l : listeners) l.extensionAdded(extension);
	}

	public void extensionFailed(String extension, String cause) {
		for (IExtensionListener l : listeners) l.extensionFailed(extension, cause);
	}

	public void extensionLoaded(String extension) {
		for (IExtensionListener l : listeners)l.extensionLoaded(extension);
	}

	public List<String> getAvailableExtensions() {
		return new ArrayList<String>(extensionClasses.keySet());
	}

	public List<String> getFailedExtensions() {
		return new ArrayList<String>(failedExtensions.keySet());
	}

	public List<String> getLoadedExtensions() {
		return new ArrayList<String>(extensions.keySet());
	}
	
	/**
	 * For one loaded extension "x", returns "<extensions>\n<extension name=\"x\"
	 * />\n</extensions>\n".
	 */
	public String toXML() {
		StringBuffer b = new StringBuffer();
		b.append("<").append(sXMLTagname).append(">\n");
		for (String s:extensions.keySet()) {
			b.append("<extension name=\"").append(s).append("\" />\n");
		}
		b.append("</").append(sXMLTagname).append(">\n");
		return b.toString();
	}

	public void update(Node extensionNode) {
	}
}

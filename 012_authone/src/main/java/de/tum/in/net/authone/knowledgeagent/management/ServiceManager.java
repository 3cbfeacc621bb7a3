/*
 * At construction, reads descriptors for this host's services from a classpath XML file. init()
 * then loads each described class by reflection, initializes it and starts it on its own thread,
 * and shutdown() stops those that started. Descriptors and running services sit in two concurrent
 * maps keyed by service id. The class also relays service lifecycle events to its listeners, whose
 * list has its own lock.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.management.internal.ServiceDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IServiceListener;
import de.tum.in.net.authone.service.ServiceBase;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Management component for all services provided by this agent.
 *
 */
public class ServiceManager implements IServiceListener, IComponent {
	private static final Logger sLogger = Logger.getLogger(ServiceManager.class);
	/**
	 * Classpath resource path, resolved through the class loader.
	 */
	private static final String sDefaultConfiguration = "de/tum/in/net/authone/knowledgeagent/config/services.xml";
	private final List<IServiceListener> listeners = new LinkedList<IServiceListener>();
	/**
	 * Holds only services whose init() completed and whose thread started.
	 */
	private final ConcurrentHashMap<String, ServiceBase> services = new ConcurrentHashMap<String, ServiceBase>();
	private final ConcurrentHashMap<String, ServiceDescriptor> descriptors = new ConcurrentHashMap<String, ServiceDescriptor>();
	
	public ServiceManager() {
		// Load service descriptors from the default configuration file.
		
		// Check, whether the file exists
		InputStream in = getClass().getClassLoader().getResourceAsStream(sDefaultConfiguration);
		if (in != null) {
			try {
				Document d = XMLHelper.getDocumentFromClassPath(sDefaultConfiguration);
				XPath xpath = XPathFactory.newInstance().newXPath();
				// The local host name selects the host element. On a host named alpha, the query
				// becomes /services/host[@name="alpha"]/service, and a host with no matching entry
				// yields an empty list and no descriptors.
				String host = InetAddress.getLocalHost().getHostName();
				NodeList list = (NodeList) xpath.evaluate("/services/host[@name=\""+ host + "\"]/service", d, XPathConstants.NODESET);
				if (sLogger.isDebugEnabled()) {
					sLogger.debug("Services available: " + list.getLength());
				}
				// create a descriptor for each service
				for (int i = 0, n = list.getLength(); i < n; i++) {
					ServiceDescriptor s = new ServiceDescriptor();
					s.createFromXML(list.item(i), xpath);
					// A duplicate id replaces the descriptor read earlier.
					descriptors.put(s.getId(), s);
				}
			} catch (Exception e) {
				sLogger.error("Could not initialize service descriptors, dropping all", e);
				// Any failure, including an unknown local host name, discards descriptors parsed
				// before the error, so no partial set remains.
				descriptors.clear();
			}
		} else {
			sLogger.info("No service default configuration found, loading nothing");
		}
		
	}
	
	public void addListener(IServiceListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	public void removeListener(IServiceListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	@Override
	public void serviceAdded(String id) {
		synchronized (listeners) {
			for (IServiceListener l : listeners) {
				l.serviceAdded(id);
			}
		}
	}

	@Override
	public void serviceDown(String id) {
		synchronized (listeners) {
			for (IServiceListener l : listeners) {
				l.serviceDown(id);
			}
		}
	}

	@Override
	public void serviceReady(String id) {
		synchronized (listeners) {
			for (IServiceListener l : listeners) {
				l.serviceReady(id);
			}
		}
	}
	
	@Override
	public void serviceRemove(String id) {
		synchronized (listeners) {
			for (IServiceListener l : listeners) {
				l.serviceRemove(id);
			}
		}
	}

	@Override
	public String getName() {
		return "ServiceManager";
	}

	@Override
	public String getUIControl() {
		return null;
	}

	@Override
	public void init() {
		if (sLogger.isInfoEnabled()) {
			sLogger.info("Initializing services");
		}
		// For each descriptor the steps are: load the class by name, create it with its
		// no-argument constructor, link the instance to the descriptor, initialize it with the
		// descriptor and then without arguments, and start its thread. It is recorded in services
		// only after all of these succeed.
		for (String key : descriptors.keySet()) {
			ServiceDescriptor s = descriptors.get(key);
			try {
				Class<?> serviceClass = Class.forName(s.getClassName());
				// A class that does not extend ServiceBase or lacks an accessible no-argument
				// constructor throws here. The catch below logs it, and that service is skipped.
				ServiceBase base = (ServiceBase) serviceClass.newInstance();
				s.setInstance(base);
				base.init(s);
				base.init();
				new Thread(base).start();
				services.put(key, base);
			} catch (Exception e) {
				sLogger.error("Could not initialize service " + s.getId(), e);
			}
		}
		if (sLogger.isInfoEnabled()) {
			sLogger.info("Initializing services");
		}
	}

	@Override
	public void shutdown() {
		// Only services that started in init are shut down.
		for (String key : services.keySet()) {
			services.get(key).shutdown();
		}
	}

	public ServiceDescriptor getServiceDescriptor(String id) {
		// Returns the configured descriptor even when its service failed to start.
		return descriptors.get(id);
	}

	@Override
	public void cleanup() {
	}
}

/*
 * Publishes the local clock as a knowledge object of model "time-provider". init registers an
 * object whose data holds an empty "time" element and then builds the wrapper; run needs that
 * wrapper, so init must come first. run then writes System.currentTimeMillis() into "time" about
 * once a second until shutdown sets the volatile flag, and shutdown also unregisters the object.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.timeprovider;

import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.service.ServiceBase;

import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The time provider service offers the current time.
 * 
 */
public class TimeProviderService extends ServiceBase {

	/**
	 * The service's identifier.
	 */
	private ACMPIdentifier			identifier	= ACMPIdentifier.generateDynamicIdentifier();

	/**
	 * Whether we are shutting down.
	 */
	private volatile boolean		shutdown	= false;

	/**
	 * The connector wrapper.
	 */
	private ConnectorWrapper		wrapper		= null;

	/**
	 * Creates a new time provider engine.
	 */
	public TimeProviderService() {
		// Set id in abstract
		this.id = identifier.getId();
		// The id comes from a dynamic identifier generated per instance, so it is not marked
		// fixed.
		this.fixedId = false;
	}

	@Override
	public String getName() {
		return "Time Provider";
	}

	@Override
	public void init() {
		// Builds root/context and root/data; context is passed to register as a single node, data
		// as a node set.
		final Document d = XMLHelper.createNewDocument();
		final Element root = d.createElement("root");
		d.appendChild(root);
		final Element context = d.createElement("context");
		root.appendChild(context);
		final Element data = d.createElement("data");
		root.appendChild(data);

		// Add time
		final Element time = d.createElement("time");
		// "time" starts empty and first gets a value after the loop's first one-second sleep.
		data.appendChild(time);

		final List<String> models = new LinkedList<String>();
		models.add("time-provider");

		try {
			// Registration failures are only printed; the wrapper is still created, so run keeps
			// calling setData and prints each resulting failure.
			connector.register(id, models, null, false, false, (Node) xpath.evaluate("/root/context", d, XPathConstants.NODE),
					(NodeList) xpath.evaluate("/root/data", d, XPathConstants.NODESET), null);
		} catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		} catch (TransmissionException e) {
			e.printStackTrace();
		} catch (OperationException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}

		// Connector
		wrapper = new ConnectorWrapper(connector);
	}

	@Override
	public void run() {
		// The flag is volatile so a write from the thread calling shutdown is seen here; the loop
		// stops after finishing its current sleep and set.
		while (!shutdown) {
			// Sleep 1 second
			try {
				// An interrupt is swallowed and does not end the loop; only the shutdown flag
				// does.
				Thread.sleep(1000);
			} catch (final InterruptedException e1) {
				// Ignore
			}

			try {
				// The value is written as a long once per pass, e.g. 1000 ms of sleep plus the set
				// call's own duration between updates.
				wrapper.setData(id, "time", System.currentTimeMillis());
			} catch (InvalidAddressException e) {
				e.printStackTrace();
			} catch (InsufficientCredentialsException e) {
				e.printStackTrace();
			} catch (TransmissionException e) {
				e.printStackTrace();
			} catch (OperationException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void shutdown() {
		// Stop the update loop
		shutdown = true;

		// Unregister
		try {
			// The flag is set before unregistering so the loop does not keep writing to the
			// removed object; a set already under way may still fail and print.
			connector.unregister(id, false, null);
		} catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		} catch (TransmissionException e) {
			e.printStackTrace();
		} catch (OperationException e) {
			e.printStackTrace();
		}
	}
}

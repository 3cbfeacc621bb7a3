/*
 * Keeps knowledge objects in an in-memory map keyed by object id. init fills the map from the .xml
 * files of a configured directory, and shutdown writes them back there unless the store mode is
 * "no_save". getValue, setValue, delete, register and unregister each start with a policy-provider
 * credential check and then look the instance up by id. setValue and delete turn the StoreDelta
 * returned by the instance into an asynchronous task: listeners are told first, then the delta
 * manager records it. Listener callbacks this store receives are passed on to its own listeners.
 * init must run before shutdown, because sourceDir is only set in init.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.node;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IPolicyProvider;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeObject;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStoreListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.KnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDeltaManager;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidDataException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.KnowledgeObjectInitializationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Knowledge store that keeps its knowledge objects in memory. The objects are
 * loaded from the XML files of the configured source directory and written
 * back there on shutdown.
 */
public class KnowledgeObjectStore extends KnowledgeStore implements IKnowledgeStoreListener, IComponent {
	private static final Logger sLogger = Logger.getLogger(KnowledgeObjectStore.class);

	/**
	 * Maps each object id to its instance. register uses put, so registering an existing id
	 * replaces the old instance.
	 */
	private final HashMap<String, KnowledgeObjectInstance> knowledgeObjects = new HashMap<String, KnowledgeObjectInstance>();

	/**
	 * Reused by init for every source file instead of being created once per file.
	 */
	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * The location where the local copies of knowledge objects are stored.
	 */
	private File sourceDir = null;

	/**
	 * addListener and handleDelta lock on this list; the forwarding callbacks below loop over it
	 * without locking.
	 */
	private final List<IKnowledgeStoreListener> listeners = new ArrayList<IKnowledgeStoreListener>();

	/**
	 * Pattern used to parse data addresses. Group 2 holds the optional
	 * configuration id (enclosed in single quotation marks), group 3 the
	 * remaining path.
	 */
	private final static Pattern sDataAddressPattern = Pattern.compile("/data(\\[\\@configuration=\'([a-zA-Z0-9]*)\'\\])?(/.*)?");

	/**
	 * Receives every delta from handleDelta after the listeners have seen it; cleanup hands it
	 * each registered id.
	 */
	private final StoreDeltaManager storeDeltaManager = new StoreDeltaManager();

	/**
	 * contains uses equals, so adding the same listener twice has no effect and it is notified
	 * only once per event.
	 */
	public void addListener(IKnowledgeStoreListener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener))
				return;
			listeners.add(listener);
		}
	}

	/**
	 * Only ids present in the map right now are cleaned up; ids already unregistered are not
	 * passed on.
	 */
	public void cleanup() {
		for (String id : knowledgeObjects.keySet())
			storeDeltaManager.cleanup(id);
	}

	public void commitTransaction(String transactionId, ContextInformation contextInformation) {

	}

	/**
	 * Forwards synchronously on the caller's thread, unlike handleDelta, which defers to the
	 * thread pool.
	 */
	public void dataChanged(StoreDelta data) {
		for (IKnowledgeStoreListener l : listeners)
			l.dataChanged(data);
	}

	public void delete(KnowledgeObjectAddress address, ContextInformation contextInformation) throws InvalidAddressException, OperationException,
	InsufficientCredentialsException {
		// The credential check runs before the address is inspected, so rights are checked even
		// for addresses that are rejected below.
		AgentCore.getInstance().getManagement().getPolicyProvider().assertCredentials(contextInformation, address, IPolicyProvider.Operation.DEL);
		if (address.isManagementAddress()) {
			throw new IllegalArgumentException("Knowledge Store cannot handle management requests");
		}
		// A delete needs both an object id and a path. Removing a whole object is done through
		// unregister instead.
		if (address.getKnowledgeObjectId() == null) {
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MISSING_OBJECT_ID, "Delete needs knowledge object id, cannot delete complete tree", null);
		}

		if (address.getAddressElement() == null) {
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Delete needs path, cannot delete complete object", null);
		}

		KnowledgeObjectInstance instance = knowledgeObjects.get(address.getKnowledgeObjectId());
		if (instance != null) {
			// Like setValue, a delete is handed to handleDelta, so listeners are notified of it.
			handleDelta(instance.delete(address, contextInformation));
		}
		else {
			// An unknown id gives an OperationException here, while getValue and setValue throw
			// InvalidAddressException for the same case.
			throw new OperationException(OperationException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "Cannot delete from unknown object", null);
		}
	}

	public void dropTransaction(String transactionId, ContextInformation contextInformation) throws InsufficientCredentialsException {

	}

	public List<String> getAllNodeIds() {
		// Returns a copy of the key set, so callers may change the list without touching the map.
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(knowledgeObjects.keySet());
		return list;
	}

	public String getName() {
		return "Knowledge Object Store";
	}

	/**
	 * Returns the instance's last modification time, or -1 when no object has this id.
	 */
	public long getTime(String id) {
		KnowledgeObjectInstance i = knowledgeObjects.get(id);
		if (i != null) {
			return i.getLastModification();
		}
		else
			return -1;
	}

	public String getUIControl() {
		return null;
	}

	public Object getValue(KnowledgeObjectAddress address, ReturnValueType type, ContextInformation contextInformation) throws InvalidAddressException,
	InsufficientCredentialsException {
		AgentCore.getInstance().getManagement().getPolicyProvider().assertCredentials(contextInformation, address, IPolicyProvider.Operation.GET);

		// With no path, the result depends on the id. No id returns prototype nodes for every
		// object; an id alone returns that object serialized.
		if (address.getAddressElement() == null) {
			if (address.getKnowledgeObjectId() == null) {
				// The document and its "root" element only act as a parent for the prototype
				// nodes. The caller gets the element's child list, one entry per object, which is
				// empty when the map is empty.
				Document d = XMLHelper.createNewDocument();
				Element root = d.createElement("root");
				for (String id : knowledgeObjects.keySet()) {
					root.appendChild(knowledgeObjects.get(id).createPrototypeNode(d));
				}
				return root.getChildNodes();
			}

			String nodeId = address.getKnowledgeObjectId();
			IKnowledgeObject ni = knowledgeObjects.get(nodeId);
			if (ni == null)
				throw new InvalidAddressException(InvalidAddressException.ErrorTag.MISSING_VALUE, "There is no node with the given ID " + nodeId, null);
			return ni.serialize();
		}

		AddressElement element = address.getAddressElement();

		IKnowledgeObject ni = knowledgeObjects.get(address.getKnowledgeObjectId());
		if (ni == null)
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MISSING_VALUE, "There is no node with the given ID "
					+ address.getKnowledgeObjectId(), null);

		// For "context", no child returns the whole context node, and a child returns the value
		// named by the child. For "data", the full element, configuration filter included, is
		// passed to the object.
		if ("context".equals(element.getName())) {
			if (element.getChild() == null)
				return ni.getContextNode();
			else
				return ni.getContextValue(element.getChild().getName(), type, contextInformation);
		}
		else if ("data".equals(element.getName()))
			return ni.getValue(element, type, contextInformation);
		else
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Target must be either context or data", null);
	}

	/**
	 * Handles a StoreDelta asynchronously: the registered listeners are
	 * notified and the delta is passed on to the store delta manager.
	 * 
	 * @param delta
	 *            The StoreDelta to be handled.
	 */
	private void handleDelta(final StoreDelta delta) {
		// The caller returns before any listener sees the delta. Inside the task the listener lock
		// is held while notifying, so addListener waits until every listener has been told. The
		// delta manager only gets the delta after that.
		AgentCore.getInstance().getThreadPool().runLater(new Runnable() {
			public void run() {
				synchronized (listeners) {
					for (IKnowledgeStoreListener l : listeners) {
						l.dataChanged(delta);
					}
				}

				storeDeltaManager.addStoreDelta(delta);
			}
		}, ExecutionThreadPool.TaskPriority.HIGH);
	}

	public void init() {
		// The default "store" is a relative path, so it resolves against the process's working
		// directory.
		String dataSource = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.store.source", "store");

		File dataSourceDir = new File(dataSource);
		// A missing directory ends init with sourceDir still null and no objects loaded. An
		// unreadable one is only logged, and loading goes on.
		if (!dataSourceDir.exists()) {
			sLogger.fatal("Data source " + dataSource + " does not exist. This will fail.");
			return;
		}
		if (!dataSourceDir.canRead()) {
			sLogger.fatal("Insuffient reading rights on data source " + dataSource);
		}
		sourceDir = dataSourceDir;

		// The suffix match is case-sensitive, so a file ending in ".XML" is skipped.
		File[] sources = dataSourceDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".xml");
			}
		});

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("allow-serialization", "true");

		// Each file is loaded on its own. An exception is logged for that file and the loop moves
		// on to the next.
		for (File source : sources) {
			try {
				Document d = XMLHelper.getDocumentFromFile(source);
				// The document element must be <node>; any other root makes the file invalid.
				Node root = (Node) xpath.evaluate("/node", d, XPathConstants.NODE);

				if (root == null) {
					sLogger.error("Source file " + source.getAbsolutePath() + " is not valid, skipping.");
					continue;
				}

				// XPath string evaluation yields "" for a missing attribute, which is why the
				// checks below compare against "".
				String id = xpath.evaluate("./@id", root);
				String modelString = xpath.evaluate("./@model", root);
				String referenceId = xpath.evaluate("./@reference-id", root);
				if ("".equals(id) || "".equals(modelString)) {
					sLogger.error("Either id or model is invalid in file " + source.getAbsolutePath() + ", skipping.");
					continue;
				}
				// An absent reference-id attribute is turned into null rather than an empty id.
				if ("".equals(referenceId))
					referenceId = null;

				ArrayList<String> model = new ArrayList<String>();
				// For example "a,b" becomes [a, b]. Parts are not trimmed, so "a, b" gives [a, "
				// b"].
				for (String part : modelString.split(",")) {
					model.add(part);
				}

				// Only the first context child is used, while every data child is kept. A node
				// needs a context and at least one data child to load.
				Node context = (Node) xpath.evaluate("./context", root, XPathConstants.NODE);
				NodeList dataNodes = (NodeList) xpath.evaluate("./data", root, XPathConstants.NODESET);

				if (context == null) {
					sLogger.error("Node " + id + " has no context, skipping.");
					continue;
				}
				if (dataNodes.getLength() == 0) {
					sLogger.error("Node " + id + " does not have any data node, skipping.");
					continue;
				}

				sLogger.info("Loading node " + id + " and model " + model);
				// Objects loaded from files are registered as permanent, with the local context
				// used for the credential check.
				register(id, referenceId, model, context, dataNodes, true, ContextInformation.getLocalContext());
			}
			catch (Exception e) {
				sLogger.error("Caught exception during deserialization of " + source.getName(), e);
			}
		}
	}

	public void knowledgeObjectAdded(String id, List<String> model) {
		for (IKnowledgeStoreListener l : listeners)
			l.knowledgeObjectAdded(id, model);
	}

	public void knowledgeObjectUnregistered(String id) {
		for (IKnowledgeStoreListener l : listeners)
			l.knowledgeObjectUnregistered(id);
	}

	/**
	 * lock does no credential check of its own; the returned string comes from the instance.
	 */
	public String lock(String id, ContextInformation contextInformation) throws InsufficientCredentialsException, InvalidAddressException {
		KnowledgeObjectInstance ni = knowledgeObjects.get(id);
		if (ni == null)
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "Could not find the specified knowledge object " + id,
					null);
		return ni.lock(contextInformation);
	}

	public void register(String id, String referenceId, List<String> model, Node context, NodeList data, boolean permanent,
			ContextInformation contextInformation) throws InsufficientCredentialsException, InvalidAddressException, InvalidDataException {
		// The checked address has the form node[@id='x'] for id x, using the REGISTER operation.
		AgentCore.getInstance().getManagement().getPolicyProvider()
		.assertCredentials(contextInformation, new KnowledgeObjectAddress("node[@id=\'" + id + "\']"), IPolicyProvider.Operation.REGISTER);
		try {
			// The instance is built before the map is changed, so if construction fails the map is
			// left as it was. That failure is rethrown as InvalidDataException.
			KnowledgeObjectInstance instance = new KnowledgeObjectInstance(id, model, referenceId, context, data, permanent);

			sLogger.info("Registering node " + id);
			// Replacing an existing id does not send knowledgeObjectUnregistered for the old
			// instance.
			knowledgeObjects.put(id, instance);
			knowledgeObjectAdded(id, model);
		}
		catch (KnowledgeObjectInitializationException e) {
			throw new InvalidDataException(e.getMessage(), e);
		}
	}

	public void requestExecuted(String request, HashMap<String, Object> parameters, Exception result) {
		for (IKnowledgeStoreListener l : listeners)
			l.requestExecuted(request, parameters, result);
	}

	public void setValue(KnowledgeObjectAddress address, Object o, ContextInformation contextInformation) throws InvalidAddressException,
	InsufficientCredentialsException {
		AgentCore.getInstance().getManagement().getPolicyProvider().assertCredentials(contextInformation, address, IPolicyProvider.Operation.SET);
		// A write must target context or data; replacing a whole object is refused as a model
		// violation.
		if (address.getAddressElement() == null) {
			sLogger.error("Cannot override complete node");
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MODEL_VIOLATION, "Cannot override complete node", null);
		}

		String nodeId = address.getKnowledgeObjectId();
		IKnowledgeObject ni = knowledgeObjects.get(nodeId);
		if (ni == null)
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MISSING_VALUE, "There is no node with the given ID " + nodeId, null);

		if (address.getAddressElement().getName().equals("context")) {
			// The context key is the child element's string form. The value is cast to Node, so
			// any other type throws ClassCastException.
			handleDelta(ni.setContextValue(address.getAddressElement().getChild().toString(), (Node) o, contextInformation));
		}
		else if (address.getAddressElement().getName().equals("data")) {
			// For example "/data[@configuration='c1']/a/b" gives group 2 "c1" and group 3 "/a/b".
			// Plain "/data" leaves both groups null, and both are passed on as they are.
			Matcher m = sDataAddressPattern.matcher(address.getAddressElement().toString());
			if (m.find())
				handleDelta(ni.setValue(m.group(2), m.group(3), o, contextInformation));
			else
				throw new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED,
						"Data specification must be /data[@configuration=\'<id>\']/.... where <id> is a valid configuration for this node", null);
		}
		else
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Target must be either context or data", null);
	}

	public void shutdown() throws Exception {
		// Any mode other than "no_save", including the default "save", writes each object into
		// sourceDir.
		if (!"no_save".equals(AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.store.mode", "save"))) {
			for (String id : knowledgeObjects.keySet()) {
				knowledgeObjects.get(id).serialize(sourceDir);
			}
		}
		// The map is cleared even when nothing was saved, and listeners are not told about the
		// removed objects.
		knowledgeObjects.clear();
	}

	public String startTransaction(String knowledgeObjectId, String token, ContextInformation contextInformation) throws InvalidAddressException,
			InsufficientCredentialsException {
		return null;
	}

	public void unlock(String id, String token, ContextInformation contextInformation) throws InvalidAddressException, InsufficientCredentialsException {
		KnowledgeObjectInstance ni = knowledgeObjects.get(id);
		if (ni == null)
			throw new InvalidAddressException(InvalidAddressException.ErrorTag.UNKNOWN_KNOWLEDGE_OBJECT, "Could not find the specified knowledge object " + id,
					null);
		// Only the context is passed on to the instance.
		ni.unlock(contextInformation);
	}

	/**
	 * The reverse of register: after the credential check the object is removed and listeners are
	 * told of it.
	 */
	public void unregister(String id, boolean removeModel, ContextInformation contextInformation) throws InvalidAddressException, InsufficientCredentialsException {
		AgentCore.getInstance().getManagement().getPolicyProvider()
		.assertCredentials(contextInformation, new KnowledgeObjectAddress("node[@id=\'" + id + "\']"), IPolicyProvider.Operation.REGISTER);
		// An id that is not registered is a silent no-op: nothing is logged and no listener is
		// called.
		if (knowledgeObjects.remove(id) != null) {
			sLogger.info("Unregistering node " + id);
			knowledgeObjectUnregistered(id);
		}
	}
}

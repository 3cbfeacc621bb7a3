/*
 * Holds one knowledge object in memory: an id, a model path, an optional reference id, context
 * entries keyed by element name, and data subtrees keyed by their configuration attribute, with
 * the empty name as the default. Reads and writes address a chosen configuration subtree with
 * XPath relative to it, falling back to the default_read or default_write context entries when no
 * configuration is named. Each change stamps lastModification from the AgentCore clock and returns
 * a StoreDelta carrying the old and new times. While lock has set the locked flag, each mutator
 * first asks the transaction manager to confirm the caller's lock, until unlock clears it.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.node;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.DigestHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IPolicyProvider;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeObject;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException.ErrorTag;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.KnowledgeObjectInitializationException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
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
 * Standard implementation of the KOX standard.
 * 
 */
public class KnowledgeObjectInstance implements IKnowledgeObject
{
    /** Random number generator used for lock IDs */
    private static final Random random = new SecureRandom();

    /** Version of KOX supported */
    public static final String sVERSION = "v1.0";

    /** The logger to use */
    private static final Logger sLogger = Logger.getLogger(KnowledgeObjectInstance.class);

    /** The ID of the Knowledge object */
    private final String id;

    /** The level in the data model this Knowledge object is using */
    private final List<String> model;

    /** An optional ID to identify the object */
    private final String referenceId;

    /** The map of data entries and subtrees */
    private final HashMap<String, Node> data = new HashMap<>();

    /** The map of context entries */
    private final HashMap<String, Node> context = new HashMap<>();

    /** The XPath selector to use */
    private final XPath xpath = XPathFactory.newInstance().newXPath();

    /** Whether the Knowledge object can be serialized */
    private final boolean allowSerialization;

    /** The time of the last operation on the node */
    private long lastModification = 0;
    
    /** Flag whether the object is currently locked */
    private boolean locked = false;

    /** ID of the currently held lock */
    private String lockId = null;

    /** User and client to which the lock was handed out */
    private String lockOwner = null;

    /**
     * Creates a new KnowledgeObjectInstance from the given context node and data nodes.
     */
    public KnowledgeObjectInstance(String id, List<String> model, String referenceId, Node contextNode,
            NodeList dataNodes, boolean allowSerialization)
            throws KnowledgeObjectInitializationException
    {
        // Context children are keyed by element name and data nodes by configuration, so a later
        // duplicate replaces an earlier one; the given DOM nodes are stored themselves, not
        // copied.
        this.id = id;
        this.model = model;
        this.referenceId = referenceId;
        NodeList contextData;
        try
        {
            // Selects the element children of the context node; an XPath failure aborts
            // construction.
            contextData = (NodeList) xpath.evaluate("./*", contextNode, XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            sLogger.error("Internal error, ignoring ", e);
            throw new KnowledgeObjectInitializationException("Could not retrieve context data", e);
        }
        int n = contextData.getLength();
        for (int i = 0; i < n; i++)
        {
            Node context = contextData.item(i);
            // Names beginning with '#' belong to text, comment or similar nodes, which are not
            // stored as context entries.
            if (!context.getNodeName().startsWith("#"))
                this.context.put(context.getNodeName(), context);
        }

        // No data elements is valid as well
        for (int i = 0, n1 = dataNodes.getLength(); i < n1; i++)
        {
            try
            {
                // A data node without a configuration attribute evaluates to the empty string and
                // becomes the default configuration under the key "".
                String confName = xpath.evaluate("./@configuration", dataNodes.item(i));
                if (sLogger.isDebugEnabled())
                {
                    sLogger.debug("Adding data node " + confName);
                }
                // Writes the empty configuration back as an explicit attribute on the element, so
                // a serialized copy carries it too.
                if ("".equals(confName))
                    ((Element) dataNodes.item(i)).setAttribute("configuration", confName);
                data.put(confName, dataNodes.item(i));
            }
            catch (XPathExpressionException e)
            {
                throw new KnowledgeObjectInitializationException("Error reading data configuration", e);
            }
        }
        this.allowSerialization = allowSerialization;
        // Starts at the current clock value; only modifications advance the clock.
        this.lastModification = AgentCore.getInstance().getTime().get();
    }

    /**
     * Appends a new element for the last step of address below the node its parent path selects,
     * creating missing ancestors by recursion; the address must contain '/', and recursion ends at
     * '.', which selects d itself. For "./a/b[2]" with no ./a, the call first appends a, then
     * appends b, dropping the predicate. With fullPath false, only a new element for the parent
     * path is created and returned.
     */
    private Node createPath(String address, Node d, boolean fullPath) throws XPathExpressionException
    {
        int split = address.lastIndexOf('/');
        String parentAddress = address.substring(0, split);
        String nodeName = address.substring(split + 1);
        split = nodeName.indexOf('[');
        // Strips a positional or value predicate, so only the bare element name is created.
        if (split != -1)
            nodeName = nodeName.substring(0, split);
        if (!fullPath)
            return createPath(parentAddress, d, true);
        else
        {
            Node parent = (Node) xpath.evaluate(parentAddress, d, XPathConstants.NODE);
            if (parent == null)
            {
                parent = createPath(parentAddress, d, true);
            }
            Node n = d.getOwnerDocument().createElement(nodeName);
            parent.appendChild(n);
            return n;
        }
    }

    /**
     * Returns a bare node element carrying only id, comma-joined model and reference-id, without
     * context or data children.
     */
    @Override
    public Node createPrototypeNode(Document d)
    {
        Element e = d.createElement("node");
        e.setAttribute("id", id);
        e.setAttribute("model", StringHelper.join(model, ","));
        e.setAttribute("reference-id", referenceId);
        return e;
    }

    /**
     * Removes either a context entry or the first node an XPath address selects in a data subtree,
     * and reports the removed node as the old value, with a null new value and the boolean flag
     * set to true.
     */
    public synchronized StoreDelta delete(KnowledgeObjectAddress address, ContextInformation contextInformation)
            throws InvalidAddressException, InsufficientCredentialsException
    {
        // While locked, the transaction manager confirms the caller's lock before anything
        // changes.
        if(locked)
            AgentCore.getInstance().getManagement().getTransactionManager().confirmLock(contextInformation);
        
        Node target;
        AddressElement element = address.getAddressElement();

        if ("context".equals(element.getName()))
        {
            element = element.getChild();
            target = context.get(element.getName());
            // A missing context key is not an error here: target is then null and the delta still
            // records the removal.
            context.remove(element.getName());
        }
        else if ("data".equals(element.getName()))
        {
            // The attribute value arrives quoted, so the first and last characters are dropped,
            // e.g. 'main' becomes main; unlike reads and writes, no default_read or default_write
            // fallback applies.
            String configuration = element.getAttribute("@configuration");
            if (configuration == null)
                configuration = "";
            else
                configuration = configuration.substring(1, configuration.length() - 1);
            Node d = data.get(configuration);
            if (d == null)
                throw new InvalidAddressException(ErrorTag.MISSING_CONFIGURATION,
                        "Could not find data node with configuration " + configuration, null);
            try
            {
                // The child address, such as /a/b, is made relative to the configuration node as
                // ./a/b.
                target = (Node) xpath.evaluate("." + element.getChild().toString(), d, XPathConstants.NODE);
            }
            catch (XPathExpressionException e)
            {
                throw new InvalidAddressException(ErrorTag.MALFORMED, "Address is not an XPath address", null);
            }
            if (target == null)
                throw new InvalidAddressException(ErrorTag.MISSING_VALUE, "Target is null", null);
            Node parent = target.getParentNode();
            parent.removeChild(target);
        }
        else
            throw new InvalidAddressException(ErrorTag.MALFORMED, "First element must be either 'context' or 'data'",
                    null);

        long oldTime = this.lastModification;
        // The clock advances once per change, and the previous stamp goes into the delta.
        this.lastModification = AgentCore.getInstance().getTime().incrementAndGet();

        return new StoreDelta(id, address, target, null, true, oldTime, lastModification);
    }

    /**
     * Only model, reference-id and id are recognised; model is returned comma-joined, e.g. the
     * list [a, b] as "a,b".
     */
    @Override
    public String getAttribute(String substring) throws InvalidAddressException
    {
        if ("model".equals(substring))
            return StringHelper.join(model, ",");
        else if ("reference-id".equals(substring))
            return referenceId;
        else if ("id".equals(substring))
            return id;
        throw new InvalidAddressException(ErrorTag.MISSING_VALUE, "The attribute " + substring + " does not exist",
                null);
    }
    
    @Override
    public Node getContextNode()
    {
        // Builds the context element in a fresh document from deep copies, so changes to the
        // result do not touch the stored entries; child order follows HashMap iteration.
        Document d = XMLHelper.createNewDocument();
        Element context = d.createElement("context");
        for (String i : this.context.keySet())
        {
            context.appendChild(d.importNode(this.context.get(i), true));
        }
        return context;
    }

    /**
     * For NODESET the stored context node itself is returned; otherwise the text of its first text
     * child, or null if XPath evaluation fails.
     */
    @Override
    public synchronized Object getContextValue(String key, ReturnValueType type, ContextInformation contextInformation)
    {
        Object o = context.get(key);
        if (ReturnValueType.NODESET.equals(type))
            return o;

        try
        {
            return xpath.evaluate("./text()", o);
        }
        catch (XPathExpressionException e)
        {
            sLogger.error("Could not retrieve text content", e);
            return null;
        }
    }

    /**
     * Retrieves the lastModification of this knowledge object. This value increases with every modification to this
     * object.
     */
    public long getLastModification()
    {
        return lastModification;
    }

    /**
     * Resolves an address below data against one configuration subtree and returns either the
     * selected node list or the text value of the first match.
     */
    @Override
    public synchronized Object getValue(AddressElement address, ReturnValueType type,
            ContextInformation contextInformation) throws InvalidAddressException, InsufficientCredentialsException
    {
        // FIXME policy check, otherwise it would be open ;)
        
        // Special handling of full data requests
        if ("data".equals(address.getName()) && address.getChild() == null
                && address.getAttribute("@configuration") == null)
        {
            // A bare data address without configuration lists configuration names only: one empty
            // data element per name, in HashMap order, without their content.
            Document d = XMLHelper.createNewDocument();
            Element root = d.createElement("root");
            for (String conf : data.keySet())
            {
                Element e = d.createElement("data");
                e.setAttribute("configuration", conf);
                root.appendChild(e);
            }

            try
            {
                return xpath.evaluate("./data", root, XPathConstants.NODESET);
            }
            catch (XPathExpressionException e1)
            {
                throw new InvalidAddressException(ErrorTag.MALFORMED, "XPath errors", e1);
            }
        }

        // The quoted configuration value is unquoted; an absent one means the empty name, which
        // selectConfiguration maps to default_read when no "" data entry exists.
        String configuration = address.getAttribute("@configuration");
        if (configuration == null)
        {
            configuration = "";
        }
        else
        {
            configuration = configuration.substring(1, configuration.length() - 1);
        }

        Node d = this.selectConfiguration(configuration, false);
        if (d == null)
        {
            throw new InvalidAddressException(ErrorTag.MISSING_CONFIGURATION,
                    "The requested configuration does not exist: " + configuration, null);
        }

        NodeList l;
        try
        {
            // Without a child step, "." selects the configuration node itself.
            if (address.getChild() == null)
                l = (NodeList) xpath.evaluate(".", d, XPathConstants.NODESET);
            else
                l = (NodeList) xpath.evaluate("." + address.getChild().toString(), d, XPathConstants.NODESET);
        }
        catch (XPathExpressionException e1)
        {
            throw new InvalidAddressException(ErrorTag.MALFORMED, "The address " + address + " is malformed", e1);
        }

        // An address that matches nothing is reported as a missing value rather than returned as
        // an empty list.
        if (l == null || l.getLength() == 0)
            throw new InvalidAddressException(ErrorTag.MISSING_VALUE, "Target is null", null);

        if (ReturnValueType.NODESET.equals(type))
            return l;

        // else: return ReturnValueType.VALUE
        try
        {
            if (l.getLength() == 0)
                return null;
            // an attribute has no text child: its value is returned as such
            if (l.item(0).getNodeType() == Node.ATTRIBUTE_NODE)
                return l.item(0).getNodeValue();
            // For element matches the value is the text of the first text child of the first
            // match, so for <b>x<c/>y</b> it is x.
            return xpath.evaluate("./text()", l.item(0));
        }
        catch (XPathExpressionException e)
        {
            // I don't see how this could actually happen.
            sLogger.error("Stupid exception", e);
            return null;
        }
    }

    /**
     * Grants the lock after a LOCK credential check: the lock id is the MD5 of the object id,
     * agent, client and user ids plus a random long, and the owner is recorded as user@client for
     * unlock to compare. A second call replaces the current lock id and owner.
     */
    public String lock(ContextInformation contextInformation) throws InsufficientCredentialsException
    {
        AgentCore.getInstance().getManagement().getPolicyProvider()
                .assertCredentials(contextInformation, id, IPolicyProvider.Operation.LOCK);

        StringBuffer data = new StringBuffer();
        data.append(id);
        data.append(contextInformation.getAgentId());
        data.append(contextInformation.getClientId());
        data.append(contextInformation.getUserId());
        data.append(random.nextLong());
        this.locked = true;
        this.lockOwner = contextInformation.getUserId() + "@" + contextInformation.getClientId();
        this.lockId = DigestHelper.generateMd5Sum(data.toString().getBytes());
        return this.lockId;
    }

    /**
     * This method retrieves the data referenced by the current configuration. If the configuration is not found, it is
     * either looked up in the context or null is returned.
     * 
     * @param configuration the name of the configuration to be found
     * @param setOperation flags whether it is a get or a set operation, as default_write and default_read are separated
     * @return null for the case that no existsing configuration could be found, otherwise the configuration tree node
     */
    private Node selectConfiguration(String configuration, boolean setOperation)
    {
        // A null name is treated like the empty default name.
        if (configuration == null)
            configuration = "";
        // An explicitly named configuration is looked up directly and yields null if absent. Only
        // for the empty name with no "" entry does it fall back to the text of the default_write
        // or default_read context entry, e.g. <default_read>main</default_read> makes reads use
        // the data subtree main.
        Node d = this.data.get(configuration);
        if (d == null && "".equals(configuration))
        {
            if (setOperation)
            {
                if (this.context.containsKey("default_write"))
                    d = this.data.get(this.context.get("default_write").getTextContent());
            }
            else
            {
                if (this.context.containsKey("default_read"))
                    d = this.data.get(this.context.get("default_read").getTextContent());
            }
        }
        return d;

    }
    
    /**
     * Returns null when serialization is disallowed; otherwise a new document whose node root
     * holds id, model, kox-version, reference-id only if set, then the context element and deep
     * copies of every data subtree.
     */
    @Override
    public Node serialize()
    {
        if(!allowSerialization)
        {
            sLogger.info("Node " + id + " cannot be serialized, skipping");
            return null;
        }
        
        Document d = XMLHelper.createNewDocument();

        Element root = d.createElement("node");
        root.setAttribute("id", id);
        root.setAttribute("model", StringHelper.join(model, ","));
        root.setAttribute("kox-version", sVERSION);
        if (referenceId != null)
            root.setAttribute("reference-id", referenceId);
        d.appendChild(root);

        root.appendChild(d.importNode(getContextNode(), true));

        for (String conf : data.keySet())
        {
            root.appendChild(d.importNode(data.get(conf), true));
        }

        // Merges adjacent text nodes and applies DOM normalization, touching only the copy.
        d.normalizeDocument();
        return d;
    }

    /**
     * Writes the serialized tree to <id>.xml in targetDir, replacing an existing file of that
     * name; an IOException is logged, not thrown.
     */
    @Override
    public void serialize(File targetDir)
    {
        if(!allowSerialization)
        {
            sLogger.info("Node " + id + " cannot be serialized, skipping");
            return;
        }
        
        String content = XMLHelper.serialize(serialize(), true);
        File outputFile = new File(targetDir, id + ".xml");
        try
        {
            FileWriter writer = new FileWriter(outputFile);
            writer.write(content);
            writer.close();
            sLogger.info("Node " + id + " was successfully serialized.");
        }
        catch (IOException e)
        {
            sLogger.error("Could not serialize node " + id, e);
        }
    }
    
    @Override
    public synchronized StoreDelta setContextValue(String key, Node o, ContextInformation contextInformation) throws InsufficientCredentialsException
    {
        if(locked)
            AgentCore.getInstance().getManagement().getTransactionManager().confirmLock(contextInformation);
        
        Object oldValue = context.get(key);

        // FIXME consistency checking

        long oldTime = this.lastModification;
        context.put(key, o);
        lastModification = AgentCore.getInstance().getTime().incrementAndGet();

        try
        {
            return new StoreDelta(id, new KnowledgeObjectAddress("node[@id='" + id + "']/context/" + key), oldValue, o,
                    false, oldTime, lastModification);
        }
        catch (InvalidAddressException e)
        {
            sLogger.error("Own address broken", e);
            // The change is already applied by this point, so a null delta does not mean nothing
            // changed.
            return null;
        }
    }

    /**
     * Writes data at address inside the configuration subtree, using default_write when
     * configuration is empty, and creates missing elements along the path.
     */
    @Override
    public synchronized StoreDelta setValue(String configuration, String address, Object data,
            ContextInformation contextInformation) throws InvalidAddressException, InsufficientCredentialsException
    {
        if(locked)
            AgentCore.getInstance().getManagement().getTransactionManager().confirmLock(contextInformation);
        
        Node d = this.selectConfiguration(configuration, true);
        if (d == null)
        {
            throw new InvalidAddressException(ErrorTag.MISSING_CONFIGURATION,
                    "The requested configuration does not exist: " + configuration, null);
        }

        long oldTime = this.lastModification;
        Object oldValue = null;
        try
        {
            // A trailing slash is dropped, so /a/b/ is evaluated as ./a/b.
            if(address.endsWith("/"))
                address=address.substring(0, address.length()-1);
            
            Node target = (Node) xpath.evaluate("." + address, d, XPathConstants.NODE);
            if (target == null)
                target = createPath("." + address, d, true);

            // Any non-Node value is stored as text via String.valueOf, replacing the target's
            // children; null becomes the text "null".
            if (data instanceof Node)
            {
                // This is a potential stupidity as we discard the previous value
                Node t = (Node) data;
                // A Node value is deep-copied into the configuration's document and replaces the
                // target, but the copy is appended as the parent's last child, so its position
                // among siblings can change.
                Node newNode = target.getOwnerDocument().importNode(t, true);
                Node parent = target.getParentNode();
                parent.removeChild(target);
                parent.appendChild(newNode);
            }
            else
                target.setTextContent(String.valueOf(data));

            // The clock advances only after the write succeeds; a malformed address leaves
            // lastModification unchanged.
            lastModification = AgentCore.getInstance().getTime().incrementAndGet();
        }
        catch (XPathExpressionException e)
        {
            throw new InvalidAddressException(ErrorTag.MALFORMED, "Could not find target node", e);
        }
        // The delta has a null old value, and its address joins the configuration as passed with
        // the address, e.g. main and /a/b give node[@id='X']/data[@configuration='main']/a/b.
        return new StoreDelta(id, new KnowledgeObjectAddress("node[@id='" + id + "']/data[@configuration='"
                + configuration + "']" + address), oldValue, data, false, oldTime, lastModification);
    }

    /**
     * Clears the lock after a LOCK credential check when the caller presents the matching lock id
     * as the recorded user@client, or is the local context; && binds tighter than ||, so the local
     * context passes on its own. Unlocking an unlocked object only logs a warning.
     */
    public void unlock(ContextInformation contextInformation) throws InsufficientCredentialsException
    {
        AgentCore.getInstance().getManagement().getPolicyProvider()
                .assertCredentials(contextInformation, id, IPolicyProvider.Operation.LOCK);
        
        String allegedOwner = contextInformation.getUserId() + "@" + contextInformation.getClientId();
        
        if (this.locked)
        {
            if (this.lockId.equals(contextInformation.getLockId()) && this.lockOwner.equals(allegedOwner) || ContextInformation.getLocalContext().equals(contextInformation))
            {
                this.locked = false;
                this.lockId = null;
                this.lockOwner = null;
            }
            else
            {
                throw new InsufficientCredentialsException("Wrong user to unlock object", null);
            }
        }
        else
        {
            sLogger.warn("Unlocking unlocked object cannot work");
        }
    }
}

/*
 * Builds and holds the one agent of the JVM. The constructor reads properties, sets the debug log
 * level, creates the thread pool, management and networking, settles the agent id and creates and
 * initialises the knowledge store; a home gateway property also registers the gateway and master
 * extensions. run() must follow once: it publishes the current agent descriptor, starts
 * networking, loads each registered extension and starts the subscription and service managers.
 * shutdown() stops networking and the store, and acts only after run() has completed.
 */
package de.tum.in.net.authone.knowledgeagent;

import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;
import de.tum.in.net.authone.knowledgeagent.common.properties.PropertyHandler;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.extensions.GatewayExtension;
import de.tum.in.net.authone.knowledgeagent.extensions.MasterExtension;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.KnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.management.Management;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.ui.AgentUI;
import de.tum.in.net.authone.service.CoreServices;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The main class of this package.
 * 
 * It controls the start/initialisation of the agent, the access to its
 * components.
 * 
 */
public class AgentCore implements Runnable {

    public static final String sAgentVersion = "1.0";

    /** Static reference to the single agent instance, used by {@link #destroyAgent()} and {@link #getInstance()}. **/
    private static AgentCore sInstance = null;

    /**
     * Acts on the instance kept by the first constructor; shutdown returns at once unless run
     * completed.
     */
    public static void destroyAgent() {
        sInstance.shutdown();
    }

    public static AgentCore getInstance() {
        return sInstance;
    }

    private static final Logger sLogger = Logger.getLogger(AgentCore.class);

    private final CoreServices coreServices = null;
    private final HashMap<String, IExtension> extensions = new HashMap<String, IExtension>();

    /** Agent id, taken from the properties, the key manager or generated from a new key pair. */
    private String id = null;
    /**
     * Set only at the end of a successful run and cleared by shutdown; it guards both against
     * repeated calls.
     */
    private boolean initialized = false;
    private boolean isolated = false;

    private final KnowledgeStore knowledgeStore;

    private final Management management;

    private final Networking networking;

    private final PropertyHandler propertyHandler = new PropertyHandler();

    private final ExecutionThreadPool threadPool;

    private boolean debug = false;

    /**
     * Nothing in this class changes the counter, so its value comes from whoever holds the
     * reference returned by getTime.
     */
    private final AtomicLong time = new AtomicLong(0);

    /**
     * Instantiates/initialises all components of the agent.
     * 
     * Only the first instance is constructed completely and stored as the
     * static instance.
     */
    public AgentCore() {
        /*
         * set the logger to the appropiate level depending upon the property
         * setting
         */
        debug = Boolean.parseBoolean(propertyHandler.getProperty(
                "authone.knowledgeagent.debug", "false"));
        // In log4j, child loggers without their own level inherit it from the "de.tum.in.net"
        // logger. This runs before the instance check, so even a rejected second instance changes
        // the level.
        if (debug) {
            /*
             * if it is the debug mode we want to write out al the
             * debug/informational messages including my package to the log
             */
            /* by setting the level of this logger (denoted as most parent) */
            Logger.getLogger("de.tum.in.net").setLevel(Level.DEBUG);
        }

        // The final fields still need a value, so a second instance nulls them and stops;
        // sInstance keeps the first agent.
        if (sInstance != null) {
            // Only one instance of AgentCore per JVM

            // Stop construction
            sLogger.fatal("Second knowledge agent instantiated, aborting construction");
            threadPool = null;
            knowledgeStore = null;
            management = null;
            networking = null;
            return;
        }
        sInstance = this;

        threadPool = new ExecutionThreadPool();
        management = new Management();
        networking = new Networking();

        // Id order: property, then the key manager's agent list, then a new key pair. An empty
        // property value skips the key manager but still leads to generation.
        id = propertyHandler.getProperty("authone.knowledgeagent.id", null);
        if (id == null) {
            id = management.getKeyManager().getIdFromAgentList();
        }
        if (id == null || "".equals(id)) {
            sLogger.info("Agent doesn't have fixed ID yet, generating id and keys");
            /* create new key pair to be used to identify entity */
            try {
            	// The id is the SHA-1 of the encoded private key as hex: 20 bytes give 40
            	// characters. The pair is stored under that id. A missing algorithm only logs,
            	// leaving the id unset.
            	KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                id = Hex.encodeHexString(sha1.digest(pair.getPrivate().getEncoded()));
                management.getKeyManager().addKeyPair(id, pair);
            } catch (NoSuchAlgorithmException e) {
                sLogger.fatal("Could not generate ");
            }
        }
        sLogger.info("Local agent has id " + id);

        // Knowledge object registration happens between creating the store and calling its init.
        knowledgeStore = KnowledgeStore.newInstance();
        management.getKnowledgeObjectRegister().register();
        knowledgeStore.init();

        // Any value of the property, even "false", turns the gateway on. The extensions are only
        // stored here and are loaded later in run.
        if (propertyHandler.getProperty("authone.knowledgeagent.homegateway", null) != null) {
            createGateway();
        }
    }

    public void cleanup() {
        knowledgeStore.cleanup();
    }

    private void createGateway() {
        GatewayExtension gateway = new GatewayExtension();
        // Extensions are keyed by getName, so a second extension with the same name replaces the
        // first.
        extensions.put(gateway.getName(), gateway);
        MasterExtension master = new MasterExtension();
        extensions.put(master.getName(), master);
    }

    public String getId() {
        return id;
    }

    public IKnowledgeStore getKnowledgeStore() {
        return knowledgeStore;
    }

    public Management getManagement() {
        return management;
    }

    public Networking getNetworking() {
        return networking;
    }

    public PropertyHandler getPropertyHandler() {
        return propertyHandler;
    }

    public ExecutionThreadPool getThreadPool() {
        return threadPool;
    }

    /**
     * Timer used by the agent for this agent instance.
     **/
    public AtomicLong getTime() {
        return time;
    }

    public boolean hasExtension(String name) {
        return extensions.containsKey(name);
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isIntegrated() {
        return !isolated;
    }

    /**
     * Only the exact string "true" enables the UI, while the debug flag uses Boolean.parseBoolean,
     * which ignores case.
     */
    public boolean isUIEnabled() {
        return "true".equals(propertyHandler.getProperty("authone.knowledgeagent.show_ui", "false"));
    }

    /**
     * AgentCore initialisation method: starts networking, extensions and managers.
     **/
    @Override
    public void run() {
        // A networking failure returns before initialized is set, so a later call to run tries
        // again.
        if (initialized) {
            sLogger.warn("Got second init request, something is wrong");
            return;
        }

        sLogger.info("Initializing agent core");

        // The descriptor is registered before networking starts.
        AgentDescriptor currentAgent = new AgentDescriptor(id, null);
        currentAgent.setEncryptionSupport();
        getManagement().getAgentRegister().setCurrentAgentDescriptor(currentAgent);

        sLogger.info("Initializing networking");
        try {
            networking.init();
        } catch (Exception e) {
            sLogger.fatal("Could not initialize networking", e);
            return;
        }

        // HashMap iteration gives no fixed load order among extensions.
        for (IExtension e : extensions.values()) {
        	sLogger.info("Initializing extension " + e.getName());
            e.load();
        }

        management.getSubscriptionManager().init();
        management.getServiceManager().init();

        initialized = true;
        sLogger.info("Initializiation complete");

        // A UI failure is only logged and does not undo the completed initialisation.
        if ("true".equals(propertyHandler.getProperty("authone.knowledgeagent.show_ui", "false"))) {
            try {
                AgentUI.getInstance().setVisible(true);
            } catch (Exception e) {
                sLogger.error("Could not run UI, ignoring");
            }
        }

    }

    public void setIntegrated() {
        isolated = false;
    }

    public void shutdown() {
        // After one shutdown, initialized is false, so further calls do nothing.
        if (!initialized) {
            return;
        }

        networking.shutdown();

        if (coreServices != null) {
            coreServices.stopServices();
        }

        try {
            knowledgeStore.cleanup();
            knowledgeStore.shutdown();
        } catch (Exception e) {
            // initialized is cleared even when the store fails to shut down.
            sLogger.error("Could not shutdown knowledge store. Data will probably outdated or corrupted.");
        }
        initialized = false;
    }

}

/*
 * Supplies connector instances. newInstance loads the class named by the
 * authone.knowledgeagent.connector property through reflection. It falls back to
 * SimpleKnowledgeAgentConnector when the property is absent or the class cannot be found, created
 * or accessed. Every instance then gets init, which attaches a PolicyAdapter. getInstance caches
 * one such connector, and concrete subclasses supply the interface operations.
 */
package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.properties.PropertyHandler;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.KnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Public interface to access a knowledge agent.
 * 
 */
public abstract class KnowledgeAgentConnector implements IKnowledgeAgentConnector {
    private static final Logger sLogger = Logger.getLogger(KnowledgeStore.class);
    private final static PropertyHandler properties = new PropertyHandler();

    /**
     * Shared connector instance, created lazily by {@link #getInstance()}.
     */
    private static KnowledgeAgentConnector singletonConnector = null;
    
    public static KnowledgeAgentConnector getInstance() {
        // The first call creates and caches the connector; later calls return that same object
        // even if the property changes.
        if (singletonConnector == null) {
            singletonConnector = newInstance();
        }
        
        return singletonConnector;
    }
    
    /**
     * Get a new instance of the KnowledgeAgentConnector.
     * 
     * @return
     */
    public static KnowledgeAgentConnector newInstance() {
        String knowledgeAgentConnectorImpl = properties.getProperty("authone.knowledgeagent.connector", null);

        KnowledgeAgentConnector connector = null;

        if (knowledgeAgentConnectorImpl == null) {
            connector = new SimpleKnowledgeAgentConnector();
        } else {
            try {
                // The named class must extend KnowledgeAgentConnector and have an accessible
                // no-argument constructor.
                Class<?> c = (Class<?>) Class.forName(knowledgeAgentConnectorImpl);

                connector = (KnowledgeAgentConnector) c.newInstance();
            } catch (ClassNotFoundException e) {
                sLogger.error("Could not find implementation for knowledge agent connector: " + knowledgeAgentConnectorImpl,
                        e);
            } catch (InstantiationException e) {
                sLogger.error("Could not create implementation for knowledge agent connector: "
                        + knowledgeAgentConnectorImpl, e);
            } catch (IllegalAccessException e) {
                sLogger.error("Not authorized to create implementation for knowledge agent connector: "
                        + knowledgeAgentConnectorImpl, e);
            }
        }

        // Each of the three caught failures leaves connector null, which this fallback covers.
        if (connector == null) {
            connector = new SimpleKnowledgeAgentConnector();
        }

        // init runs on whichever instance was chosen, so getPolicyAdapter returns a non-null
        // adapter unless a subclass overrides init without calling super.
        connector.init();

        return connector;
    }

    /**
     * Adapter object for applying policy decisions to the public API.
     */
    protected PolicyAdapter policyAdapter = null;

    /**
     * Get the policy adapter for this instance of the KnowledgeAgentConenctor.
     * 
     * @return
     */
    public PolicyAdapter getPolicyAdapter() {
        return policyAdapter;
    }

    /**
     * A single static handler is shared by all connector instances.
     */
    protected PropertyHandler getProperties() {
        return properties;
    }

    protected void init() {
        policyAdapter = new PolicyAdapter(this);
    }

    public void registerVirtualObject(String id, List<String> models, String referenceId)
							throws InsufficientCredentialsException, TransmissionException, OperationException {
		// The object is flagged virtual and not mobile, referenceId goes in as the location, and
		// key data, services and options are null.
		register(id, models, referenceId, true, false, null, null, null);
	}

    /**
     * Set the connection properties as a client with the given dynamic identifier.
     * 
     * @param identifier The dynamic identifier used by the connection agent.
     */
    public void setProperties(ACMPIdentifier identifier) {
    	// Example: identifier id "abc" gives {id=abc, id-type=dynamic, type=client}, which goes to
    	// the subclass's setProperties(HashMap).
    	HashMap<String, Object> newProperties = new HashMap<String, Object>();

        newProperties.put("id", identifier.getId());
        newProperties.put("id-type", "dynamic");
        newProperties.put("type", "client");

        setProperties(newProperties);
    }

}

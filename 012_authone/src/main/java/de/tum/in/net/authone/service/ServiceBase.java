package de.tum.in.net.authone.service;

import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.management.internal.ServiceDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;

import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

/**
 * This abstract class implements basic capabilities of services including communication with the
 * local agent using KnowledgeAgentConnector.
 */
public abstract class ServiceBase implements Runnable {

  /**
   * Each service owns its own connector to the local agent.
   */
  protected KnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
  protected XPath xpath = XPathFactory.newInstance().newXPath();
  protected String id = null;
  /**
   * When false, the agent is told the identifier is "dynamic", otherwise "fixed".
   */
  protected boolean fixedId = false;
  /**
   * Holds all service properties which were received during service initialization.
   */
  protected final HashMap<String, String> serviceProperties = new HashMap<String, String>();

  /**
   * Default constructor.
   */
  public ServiceBase() {
  }

  /**
   * Convenience constructor which initializes the identifier of the service.
   *
   * @param id the service identifier
   * @param fixedId if set to true the agent will not modify the identifier of this service
   */
  public ServiceBase(String id, boolean fixedId) {
    this.fixedId = fixedId;
    this.id = id;
  }

  /**
   * Retrieves a human readable service name.
   *
   * @return a service name.
   */
  public abstract String getName();

  /**
   * In init() you set the service id and type by using setProperties(properties) on the
   * connector. Then you try to connect to the local agent by calling connect. If this step
   * succeeds you can go on and register your service at the agent.
   */
  public abstract void init();

  /**
   * Initialize a connection with the local agent and disclose credential information if requested
   * by the local agent.
   *
   * @param properties credential information to use the connection
   * @throws TransmissionException if transmission of data fails.
   * @throws OperationException    if the local agent does not understand what we want to accomplish.
   */
  public void init(HashMap<String, Object> properties)
      throws TransmissionException, OperationException {
    HashMap<String, Object> connectorProperties = new HashMap<String, Object>();
    connectorProperties.put("type", "service");
    // This is null unless a constructor, a subclass or a descriptor has set it.
    connectorProperties.put("id", id);
    connectorProperties.put("id-type", fixedId ? "fixed" : "dynamic");
    connector.setProperties(connectorProperties);
    // properties may be null when no credential information is disclosed.
    connector.connect(properties);
  }

  /**
   * Complete initialization with credential information disclosed via a service descriptor.
   *
   * @param descriptor a list of values needed to initialize the connection
   * @throws TransmissionException if transmission of data fails.
   * @throws OperationException    if the local agent does not understand what we want to accomplish.
   */
  public void init(ServiceDescriptor descriptor) throws TransmissionException, OperationException {
    // An identifier already set on the service wins and is written back into the descriptor. Only
    // a service without one adopts the descriptor's identifier.
    if (id == null) {
      id = descriptor.getId();
    } else {
      descriptor.setId(id);
    }
    // Descriptor properties are added to, and overwrite, properties received earlier.
    serviceProperties.putAll(descriptor.getProperties());
    // After descriptor initialization the identifier is always announced as fixed, whatever the
    // constructor set.
    fixedId = true;
    // The cast selects the map overload instead of recursing into this method, and passes no
    // credentials.
    init((HashMap<String, Object>) null);
  }

  /**
   * Stop the service routines here.
   */
  public abstract void shutdown();
}

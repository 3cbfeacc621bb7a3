package de.tum.in.net.authone.service.propertystore;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.service.ServiceBase;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This service gathers together the user settings of applications, which are stored per
 * application in the data directory, and registers itself at the local agent.
 */
public class PropertyStoreService extends ServiceBase {

  private static final Logger sLogger = Logger.getLogger(PropertyStoreService.class);
  private static final String sModelName = "property-store";
  /**
   * The internal static id which is used to identify the property store service.
   */
  public static final String sServiceID = "6b4e7dbb71a185c20733b3cf1000962cd09b13b8";
  private HashMap<String, PropertyStore> stores = new HashMap<String, PropertyStore>();
  private final XPath xpath = XPathFactory.newInstance().newXPath();

  /**
   * Normal constructor.
   */
  public PropertyStoreService() {
    // The identifier is passed as fixed, so the agent will not modify it.
    super(sServiceID, true);
  }

  /**
   * Generate the data node tree which is registered at the local agent.
   *
   * @return XML representation of the service
   */
  private String generateNodeTree() {
    StringBuffer buffer = new StringBuffer();
    // This builds two empty data elements, the first marked configuration="management". run
    // selects both through /content/data.
    buffer.append("<content><data configuration=\"management\">");

    buffer.append("</data>");
    buffer.append("<data>");
    buffer.append("</data></content>\n");
    return buffer.toString();
  }

  @Override
  public String getName() {
    return "Property Store";
  }

  /**
   * A set of properties (user specific application settings) are read from the data directory.
   */
  @Override
  public void init() {
    HashMap<String, Object> properties = new HashMap<String, Object>();
    properties.put("service-id", sServiceID);
    properties.put("client-name", "Property Service");
    properties.put("allow-serialization", "false");
    try {
      super.init(properties);
    } catch (TransmissionException e) {
      sLogger.error("Could not communicate with local agent", e);
      // If connecting fails, no stores are loaded. CoreServices still starts the service thread
      // afterwards.
      return;
    } catch (OperationException e) {
      sLogger.error("Agent could not understand a thing", e);
      return;
    }
    sLogger.info("Initializing property service");
    File configSource = new File("data/property_service");
    // Only .xml files are considered. list returns null if the directory is missing or unreadable,
    // which leaves no stores.
    String[] files = configSource.list(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        return name.endsWith(".xml");
      }
    });
    if (files != null) {
      for (String storeName : files) {
        // This strips the 4 character ".xml" suffix, e.g. "mail.xml" becomes "mail", which
        // PropertyStore maps back to the same file.
        storeName = storeName.substring(0, storeName.length() - 4);
        sLogger.info("Loading application settings for " + storeName);
        stores.put(storeName, new PropertyStore(storeName));
        stores.get(storeName).loadStoredValues();
      }
    }
  }

  @Override
  public void run() {
    String content = generateNodeTree();

    // Register this service at the local agent.
    try {
      HashMap<String, Object> properties = new HashMap<String, Object>();
      properties.put("service-id", sServiceID);
      properties.put("allow-serialization", "false");
      sLogger.info("Registering property service");
      Node node = XMLHelper.getDocumentFromString(content).getDocumentElement();
      // This yields both data elements of the node tree, in document order.
      NodeList dataList =
          (NodeList) xpath.evaluate("/content/data", node, XPathConstants.NODESET);
      ArrayList<String> model = new ArrayList<String>();
      model.add(sModelName);
      // The context is an empty element. Any exception during parsing or registration aborts
      // registration and is only logged.
      connector.register(sServiceID, model, null, false, true,
          XMLHelper.getDocumentFromString("<context />").getDocumentElement(), dataList, properties);
    } catch (Exception e) {
      sLogger.error("Could not register property service at the local agent", e);
      return;
    }
  }


  @Override
  public void shutdown() {
  }

}

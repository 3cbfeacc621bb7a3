package de.tum.in.net.authone.service.propertystore;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An instance of this class holds all properties belonging to one application with a plain XML
 * schema behind.
 */

public class PropertyStore {

  private static final Logger sLogger = Logger.getLogger(PropertyStore.class);
  private final String applicationID;
  private final String propertyFile;
  private final HashMap<String, String> userSettings = new HashMap<String, String>();

  public PropertyStore(String applicationID) {
    this.applicationID = applicationID;
    // The path is relative to the working directory, one file per application, e.g. "mail" maps to
    // data/property_service/mail.xml.
    this.propertyFile = "data/property_service/" + applicationID + ".xml";
  }

  /**
   * Generates the XML representation of this data set.
   *
   * <p><h3>Sample</h3></p>
   * <pre>
   *  <propertyStore application="" >
   *   <settings user="default">&lt;data&gt;&lt;/data&gt;</settings>
   *   ...
   *  </propertyStore>
   * </pre>
   *
   * @return the XML representation of the property store
   */
  public String createXMLRepresentation() {
    Document document = XMLHelper.createNewDocument();
    Element root = document.createElement("propertyStore");
    root.setAttribute("application", applicationID);
    Element settings;
    // Element order follows HashMap iteration, not the order in which users were added.
    for (String userId : userSettings.keySet()) {
      settings = document.createElement("settings");
      settings.setAttribute("user", userId);
      // The settings XML is stored as escaped text, which loadStoredValues reads back unchanged
      // through getTextContent.
      settings.setTextContent(userSettings.get(userId));
      root.appendChild(settings);
    }
    document.appendChild(root);
    document.normalizeDocument();
    return XMLHelper.serialize(document, true);
  }

  /**
   * Retrieve the settings of an user as a predefined XML string, falling back to the default
   * settings or an empty string.
   *
   * @param userId the name of the user account
   * @return the XML representation of the user settings
   */
  public String getUserSettings(String userId) {
    // Lookup order is the user, then the "default" user, then an empty string.
    if (!userSettings.containsKey(userId)) {
      if (!userSettings.containsKey("default")) {
        return "";
      } else {
        return userSettings.get("default");
      }
    }
    return userSettings.get(userId);
  }

  /**
   * Load a previously defined and persisted data set of an application from the data folder.
   */
  public void loadStoredValues() {
    File source = new File(propertyFile);
    Document document = XMLHelper.getDocumentFromFile(source);
    Node applicationNode = document.getDocumentElement();
    NodeList children = applicationNode.getChildNodes();
    int count = children.getLength();
    Node userNode;
    for (int i = 0; i < count; i++) {
      userNode = children.item(i);
      // Only settings elements count, and whitespace text nodes are skipped by the name check.
      // Each settings element needs a user attribute. A later duplicate user overwrites an earlier
      // one. Entries already in memory are kept.
      if ("settings".equals(userNode.getNodeName())) {
        this.userSettings.put(userNode.getAttributes().getNamedItem("user").getNodeValue(),
            userNode.getTextContent());
      }
    }
  }

  /**
   * Persist the data set to an XML configuration file in the data folder.
   */
  public void save() {
    File source = new File(propertyFile);
    String content = createXMLRepresentation();
    try {
      // This overwrites the whole file. Write failures are only logged.
      FileWriter writer = new FileWriter(source);
      writer.write(content);
      writer.close();
    } catch (IOException e) {
      sLogger.error("Could not save store", e);
    }
  }

  /**
   * Add an user to the set.
   *
   * @param userId   the name of the user
   * @param settings the XML settings as String
   */
  public void setUserSettings(String userId, String settings) {
    // This replaces earlier settings of the same user. Settings stored under "default" become the
    // fallback for unknown users.
    userSettings.put(userId, settings);
  }

}

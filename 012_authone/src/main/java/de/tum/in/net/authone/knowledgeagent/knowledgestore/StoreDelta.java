package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class describes a change in the store
 * 
 */
public class StoreDelta {

  private KnowledgeObjectAddress address = null;
  private Object oldValue = null;
  private Object newValue = null;
  private final String knowledgeId;
  private final long oldTime;
  private long newTime;
  private boolean removed = false;

  /**
   * Creates a new store delta
   * 
   * @param id unique id to the node affected by this delta
   * @param address address of the changed value
   * @param oldValue old value of the node
   * @param newValue new value of the node
   * @param removed true if this delta is due to removal of the node
   * @param oldTime time associated with the old state
   * @param newTime time associated with the new state
   */
  public StoreDelta(String id, KnowledgeObjectAddress address, Object oldValue, Object newValue, boolean removed, long oldTime, long newTime) {
    this.address = address;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.knowledgeId = id;
    this.oldTime = oldTime;
    this.newTime = newTime;
    this.removed = removed;
  }

  /**
   * Deserializes a delta from an XML description
   * 
   * @param xml xml serialization of a delta
   * @param xpather xpather to parse the xml data
   * @throws XPathExpressionException if something goes wrong
   * @throws InvalidAddressException if the address is no address
   */
  public StoreDelta(String xml, XPath xpather) throws XPathExpressionException, InvalidAddressException {
    Document doc = XMLHelper.getDocumentFromString(xml);
    knowledgeId = xpather.evaluate("/storeDelta/@id", doc);
    address = new KnowledgeObjectAddress(xpather.evaluate("/storeDelta/@address", doc));
    removed = Boolean.parseBoolean(xpather.evaluate("/storeDelta/@deletedValue", doc));
    // A missing or non-numeric time attribute throws NumberFormatException, not
    // XPathExpressionException.
    oldTime = Long.parseLong(xpather.evaluate("/storeDelta/old-state/@time", doc));
    newTime = Long.parseLong(xpather.evaluate("/storeDelta/new-state/@time", doc));
    oldValue = readValue(doc, xpather, "old-state");
    newValue = readValue(doc, xpather, "new-state");
  }

  /**
   * Reads a value as serialize writes it: elements come back as a node list, any other content as
   * its text, and the text "null" as null.
   */
  private static Object readValue(Document doc, XPath xpather, String state) throws XPathExpressionException {
    NodeList nodes = (NodeList) xpather.evaluate("/storeDelta/" + state + "/*", doc, XPathConstants.NODESET);
    if (nodes.getLength() > 0) {
      return nodes;
    }
    String text = xpather.evaluate("/storeDelta/" + state, doc).trim();
    return "null".equals(text) ? null : text;
  }

  /**
   * 
   * @return the new time of this object
   */
  public long getNewTime() {
    return newTime;
  }

  /**
   * @return the address of the knowledge object that changed
   */
  public KnowledgeObjectAddress getAddress() {
    return address;
  }

  /**
   * @return the newValue
   */
  public Object getNewValue() {
    return newValue;
  }

  /**
   * @return oldValue
   */
  public Object getOldValue() {
    return oldValue;
  }

  /**
   * @return The knowledge object that was change
   */
  public String getId() {
    return knowledgeId;
  }

  /**
   * Serializes this object
   * 
   * @return serialized text to save in a file or send over the line
   */
  public String serialize() {
    StringBuffer b = new StringBuffer();

    // The id and plain-text values are escaped so that the output stays well-formed XML.
    b.append("<storeDelta id=\"").append(XMLHelper.escape(String.valueOf(knowledgeId))).append("\" address=\"").append(XMLHelper.escape(String.valueOf(address)))
        .append("\" deletedValue=\"").append(removed).append("\">\n");

    b.append("<old-state time=\"").append(oldTime).append("\">\n");
    if (oldValue instanceof NodeList) {
      b.append(XMLHelper.serialize(((NodeList) oldValue)));
    } else {
      if (oldValue instanceof Node) {
        b.append(XMLHelper.serialize(((Node) oldValue), false));
      } else {
        // A null value is written as the text "null", and any other non-node value as its
        // toString.
        b.append(XMLHelper.escape(String.valueOf(oldValue)));
      }
    }
    b.append("</old-state>\n");

    b.append("<new-state time=\"").append(newTime).append("\">\n");
    if (newValue instanceof NodeList) {
      b.append(XMLHelper.serialize(((NodeList) newValue)));
    } else {
      if (newValue instanceof Node) {
        b.append(XMLHelper.serialize(((Node) newValue), false));
      } else {
        b.append(XMLHelper.escape(String.valueOf(newValue)));
      }
    }
    b.append("</new-state>\n");
    b.append("</storeDelta>\n");

    return b.toString();
  }

}

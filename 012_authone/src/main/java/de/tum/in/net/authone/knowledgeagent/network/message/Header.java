package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.helpers.SOAPHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;

import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the request header used in an ACMP request.
 */
public class Header
{
    /**
     * A list that contains the fields of the request.
     */
    private HashMap<String, Object> requestProperties = new HashMap<String, Object>();

    /**
     * Adds a new field to the request header.
     * @param fieldName the name of the field.
     * @param fieldValue the value of the field.
     */
    public void addField(String fieldName, Object fieldValue)
    {
        // Fields are keyed by name, so adding a name twice replaces the earlier value.
        requestProperties.put(fieldName, fieldValue);
    }

    /**
     * Clones <code>this</code> by adding all fields from the provided
     * <code>header</code> to this header. Data in common keys will be
     * overwritten.
     * 
     * @param header A <code>Header</code> object, whose fields shall be
     *            transferred to this header
     * 
     */
    public void clone(Header header)
    {
        // This merges into the existing header instead of making a copy. Afterwards both headers
        // refer to the same value objects.
        requestProperties.putAll(header.requestProperties);
    }

    /**
     * Extracts all fields of the header element of a message.
     * @param headerElement the &lt;header&gt; element.
     * @param xpath a <code>XPath</code> for evaluating XPath expressions.
     * @throws XPathExpressionException if an exception is thrown when evaluating
     *            the XPath expressions.
     */
    public void createFromXML(Node headerElement, XPath xpath) throws XPathExpressionException
    {
        // extract the content of the header
        NodeList headerList =
                (NodeList) xpath.evaluate("./*", headerElement, XPathConstants.NODESET);
        int count = headerList.getLength();

        // extract the keys and values of the header
        for (int i = 0; i < count; i++)
        {
            //ignore zero text elements
            if (!headerList.item(i).getNodeName().startsWith("#"))
            {
                // Each element becomes one field holding its text content, so nested markup is
                // flattened and a repeated element keeps its last value.
                requestProperties.put(headerList.item(i).getNodeName(), headerList.item(i)
                    .getTextContent());
            }
        }
    }

    /**
     * Computes the absolute message id by adding the host agent's agent-id 
     * to the message-id. 
     */
    public void generateAbsoluteId() {
        // An absolute id already present, e.g. received with the header, is kept. A missing part
        // shows up as "null", as in "a1@null".
        if (!requestProperties.containsKey("absolute-id")) {
            requestProperties.put("absolute-id", requestProperties.get("agent-id") 
                    + "@" + requestProperties.get("message-id"));
        }
    }
    
    /**
     * Builds an XML representation of the request header.
     * @return the header
     */
    public String getContent()
    {
        StringBuffer b = new StringBuffer();
        b.append(SOAPHelper.getHeaderStart());
        // HashMap order is unspecified, so field order can vary. createFromXML reads fields by
        // name, so order does not matter there.
        for (String key : requestProperties.keySet())
        {
            b.append("<").append(key).append(">").append(
                XMLHelper.escape(String.valueOf(requestProperties.get(key)))).append("</").append(key).append(
                ">\n");
        }
        b.append(SOAPHelper.getHeaderEnd());
        return b.toString();
    }

    /**
     * @return the message id.
     */
    public String getMessageId()
    {
        return (String) requestProperties.get("absolute-id");
    }

    /**
     * @return all header fields
     */
    public HashMap<String, Object> getRequestProperties()
    {
        // This is the live map, so changes made by callers alter this header.
        return requestProperties;
    }

    /**
     * Adds the given properties to the header.
     * 
     * @param properties properties to add
     */
    public void setProperties(HashMap<String, Object> properties)
    {
        if (properties != null)
        {
            requestProperties.putAll(properties);
        }
    }

}

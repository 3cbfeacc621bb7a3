package de.tum.in.net.authone.knowledgeagent.network;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A message read from XML: the document it was read into, and an XPath engine to read it with.
 */
public abstract class XMLBasedMessage {

	/**
	 * Null until createDocument runs.
	 */
	protected Document document = null;

	/**
	 * An XPath object is not meant for concurrent use, so each message has its own.
	 */
	protected final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * Reads the document; data that is not XML leaves an empty one.
	 */
	protected void createDocument(InputStream data) {
		try {
			document = XMLHelper.getDocumentFromStream(data);
		} catch (SAXException | IOException e) {
			Logger.getLogger(XMLBasedMessage.class).error("Could not read message", e);
			// An empty document rather than null, so XPath reads on a bad message find nothing
			// instead of failing.
			document = XMLHelper.createNewDocument();
		}
	}
}

package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Creates, reads and writes DOM documents. The parser is not namespace aware: messages and files
 * are read with plain XPath on node names.
 */
public class XMLHelper {

	private static final Logger sLogger = Logger.getLogger(XMLHelper.class);

	/**
	 * Builds a new builder on each call, because a DocumentBuilder is not thread-safe.
	 */
	private static DocumentBuilder newBuilder() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With external entities, external DTDs and XInclude turned off, parsing never reads
			// other files or URLs named in the input.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException("No XML parser available", e);
		}
	}

	public static Document createNewDocument() {
		return newBuilder().newDocument();
	}

	/**
	 * @return the document read from the stream
	 * @throws SAXException if the data is not well-formed XML
	 */
	public static Document getDocumentFromStream(InputStream data) throws SAXException, IOException {
		// The stream is not closed here; the caller owns it.
		return newBuilder().parse(data);
	}

	/**
	 * @return the document at this path of the class path, or null if it is missing or broken
	 */
	public static Document getDocumentFromClassPath(String resource) {
		// The path is relative to the class path root, without a leading slash.
		InputStream in = XMLHelper.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			sLogger.error("No resource " + resource + " on the class path");
			return null;
		}
		// The stream is closed whether parsing succeeds or not.
		try (InputStream stream = in) {
			return getDocumentFromStream(stream);
		} catch (SAXException | IOException e) {
			sLogger.error("Could not read " + resource, e);
			return null;
		}
	}

	/**
	 * @return the document in the file, or null if it can't be read
	 */
	public static Document getDocumentFromFile(File file) {
		try {
			return newBuilder().parse(file);
		} catch (SAXException | IOException e) {
			sLogger.error("Could not read " + file, e);
			return null;
		}
	}

	/**
	 * @return the document the text holds, or null if it is not well-formed
	 */
	public static Document getDocumentFromString(String xml) {
		try {
			return getDocumentFromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (SAXException | IOException e) {
			// The log holds the whole text that failed to parse.
			sLogger.error("Could not parse " + xml, e);
			return null;
		}
	}

	/**
	 * Writes a node as XML text.
	 *
	 * @param asDocument with the XML declaration and indented, as a file; else the bare markup, to
	 *            go inside a message
	 */
	public static String serialize(Node node, boolean asDocument) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without the declaration, the markup can be inserted into an envelope that already
			// has one.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, asDocument ? "no" : "yes");
			t.setOutputProperty(OutputKeys.INDENT, asDocument ? "yes" : "no");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			sLogger.error("Could not serialize " + node.getNodeName(), e);
			// Callers get an empty string instead of an exception, so they cannot tell a failure
			// from a node with no markup.
			return "";
		}
	}

	/**
	 * @return the nodes one after the other as XML text
	 */
	public static String serialize(NodeList nodes) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Each node goes without a declaration, so the pieces concatenate into one fragment.
			b.append(serialize(nodes.item(i), false));
		}
		return b.toString();
	}

	/**
	 * @return the text with the XML markup characters replaced by entities, for an element's text
	 *         or a quoted attribute
	 */
	public static String escape(String text) {
		// The & must be replaced first. Done later, it would turn the &lt; just made into
		// &amp;lt;. Example: a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}

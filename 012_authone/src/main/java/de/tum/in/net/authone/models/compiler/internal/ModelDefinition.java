package de.tum.in.net.authone.models.compiler.internal;

import java.util.LinkedHashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * What the compiler packages read of a model definition (the root element, as the model editor
 * writes it: name, namespace and version attributes, and fields/field elements with a name and a
 * type).
 */
public class ModelDefinition {

	public final String name, namespace, version;

	/** Field names and their types, in the order of the definition. */
	public final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	public ModelDefinition(Document document) throws XPathExpressionException {
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Evaluating to a string gives "" for a missing attribute, never null.
		name = xpath.evaluate("/*/@name", document);
		namespace = xpath.evaluate("/*/@namespace", document);
		String v = xpath.evaluate("/*/@version", document);
		// A missing version defaults to "1".
		version = "".equals(v) ? "1" : v;
		NodeList list = (NodeList) xpath.evaluate("/*/fields/field", document, XPathConstants.NODESET);
		for (int i = 0; i < list.getLength(); i++) {
			// A repeated field name keeps its first position but takes the last type.
			fields.put(xpath.evaluate("./@name", list.item(i)), xpath.evaluate("./@type", list.item(i)));
		}
	}

	/**
	 * @return the model's name as knowledge objects name it: namespace:name, or the name alone
	 */
	public String getModel() {
		// Example: namespace hardware/devices and name dimmer-state give
		// hardware/devices:dimmer-state.
		return "".equals(namespace) ? name : namespace + ":" + name;
	}

	/**
	 * @return why the definition can't be compiled, or null
	 */
	public String validate() {
		if ("".equals(name)) return "The model has no name";
		for (String field : fields.keySet()) {
			// A name starts with a letter or underscore, then letters, digits, _ or -. "intensity"
			// and "my-field" pass; "2x" fails.
			if (!field.matches("[a-zA-Z_][a-zA-Z0-9_-]*")) return "Field name \"" + field + "\" is no element name";
		}
		return null;
	}
}

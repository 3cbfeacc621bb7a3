package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.util.Map;

/**
 * The parts of an ACMP message around its header fields and its operation:
 * <code>&lt;Envelope&gt;&lt;Header&gt;...&lt;/Header&gt;&lt;Body&gt;...&lt;/Body&gt;&lt;/Envelope&gt;</code>,
 * element names without a namespace prefix, as the envelope is read by those names.
 */
public class SOAPHelper {

	public static String getXMLHeader() {
		// The declaration names UTF-8, so the text must be sent encoded that way.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	}

	public static String getEnvelopeStart() {
		return "<Envelope>\n";
	}

	public static String getEnvelopeEnd() {
		return "</Envelope>\n";
	}

	public static String getHeaderStart() {
		return "<Header>\n";
	}

	public static String getHeaderEnd() {
		return "</Header>\n";
	}

	/**
	 * @param namespaces the namespaces declared on the body: URI to prefix (null for the default
	 *            namespace); or null
	 */
	public static String getBodyStart(Map<String, String> namespaces) {
		StringBuilder b = new StringBuilder("<Body");
		if (namespaces != null) {
			for (Map.Entry<String, String> ns : namespaces.entrySet()) {
				// A null prefix declares the default namespace. {"urn:x": null} gives
				// xmlns="urn:x"; {"urn:x": "a"} gives xmlns:a="urn:x".
				b.append(" xmlns").append(ns.getValue() == null ? "" : ":" + ns.getValue()).append("=\"").append(ns.getKey()).append('"');
			}
		}
		return b.append(">\n").toString();
	}

	public static String getBodyEnd() {
		return "</Body>\n";
	}
}

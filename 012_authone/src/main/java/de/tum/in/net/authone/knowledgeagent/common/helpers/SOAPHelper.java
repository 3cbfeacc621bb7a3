package de.tum.in.net.authone.knowledgeagent.common.helpers;

/**
 * The parts of an ACMP message around its header fields and its operation:
 * <code>&lt;Envelope&gt;&lt;Header&gt;...&lt;/Header&gt;&lt;Body&gt;...&lt;/Body&gt;&lt;/Envelope&gt;</code>,
 * element names without a namespace prefix, as the envelope is read by those names.
 */
public class SOAPHelper {

	public static String getXMLHeader() {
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
	 * @param attributes attributes of the body element, or null
	 */
	public static String getBodyStart(String attributes) {
		return attributes == null ? "<Body>\n" : "<Body " + attributes + ">\n";
	}

	public static String getBodyEnd() {
		return "</Body>\n";
	}
}

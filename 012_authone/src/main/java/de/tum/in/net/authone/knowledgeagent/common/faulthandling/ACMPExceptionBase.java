package de.tum.in.net.authone.knowledgeagent.common.faulthandling;

import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;

import java.lang.reflect.Constructor;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Base of the errors an ACMP operation can end with: the class of the error, its tag (a constant of
 * the enum {@link #getTagSource()} names) and a message. A failed response carries it as
 * {@link #toXML()}; {@link #createFromXML(Node, XPath)} makes the same error again on the other
 * side.
 */
public abstract class ACMPExceptionBase extends Exception {

	private static final long serialVersionUID = 1L;

	private final Class<?> type;
	private final String tag;

	public ACMPExceptionBase(Class<?> type, String tag, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
		this.tag = tag;
	}

	/**
	 * @return the enum whose constants are the tags of this error
	 */
	public abstract Class<?> getTagSource();

	/**
	 * @return <code>&lt;error type="class" tag="tag"&gt;message&lt;/error&gt;</code>
	 */
	public String toXML() {
		// getMessage() may be null; String.valueOf then writes the text "null".
		return "<error type=\"" + type.getName() + "\" tag=\"" + tag + "\">" + XMLHelper.escape(String.valueOf(getMessage()))
				+ "</error>\n";
	}

	/**
	 * @param node an error element as {@link #toXML()} writes it
	 * @return the error it describes; one that can't be made again is an
	 *         {@link OperationException} with the tag MESSAGE_MALFORMED
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ACMPExceptionBase createFromXML(Node node, XPath xpath) throws XPathExpressionException {
		// The message is the element's text; type and tag are attributes.
		String message = xpath.evaluate("./text()", node);
		try {
			// The class is looked up without being initialized. asSubclass throws
			// ClassCastException for anything outside ACMPExceptionBase.
			Class<?> type = Class.forName(xpath.evaluate("./@type", node), false, ACMPExceptionBase.class.getClassLoader())
					.asSubclass(ACMPExceptionBase.class);
			for (Constructor<?> c : type.getConstructors()) {
				Class<?>[] parameters = c.getParameterTypes();
				// The first public constructor taking three parameters with an enum first is
				// called as (tag, message, cause).
				if (parameters.length == 3 && parameters[0].isEnum()) {
					// Enum.valueOf throws IllegalArgumentException for an unknown tag, which the
					// catch below handles.
					return (ACMPExceptionBase) c.newInstance(Enum.valueOf((Class<Enum>) parameters[0], xpath.evaluate("./@tag", node)),
							message, null);
				}
			}
		} catch (ReflectiveOperationException | IllegalArgumentException | ClassCastException e) {
			// made below
		}
		// Reached on an unknown class, a bad tag, a failing constructor or no matching
		// constructor.
		return new OperationException(OperationException.ErrorTag.MESSAGE_MALFORMED, message, null);
	}
}

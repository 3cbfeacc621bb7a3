/*
 * Handles one entry of an unregister operation. It is either a request naming a knowledge object
 * id and whether its model data is removed too, or a response carrying that id and a success flag.
 * It is filled by setData or createFromXML, run by execute against the knowledge store with the
 * parent operation's context, and written back by getRequestContent or getResponseContent. An
 * error set on it switches the response to the failure form.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class UnregisterRequest
		extends RequestBase {

	private static final Logger sLogger =
			Logger.getLogger(UnregisterRequest.class);

	public static final String UNREGISTER_REQUEST = "unregister-request";

	public static final String UNREGISTER_RESPONSE = "unregister-response";

	/**
	 * who to unregister
	 */
	private String id = null;

	/**
	 * shall the model be removed also?
	 */
	private boolean removeModel = false;

	public UnregisterRequest(
			UnregisterOperation p_operation) {
		super(p_operation);
	}

	public void setData(
			String p_id,
			boolean p_data) {
		this.id = p_id;
		this.removeModel = p_data;
	}

	@Override
	public void createFromXML(
			Node p_dom,
			XPath p_xpath) throws XPathExpressionException {

		// The element name chooses the mode; any other name is only logged, leaving id null and
		// removeModel false.
		if (UNREGISTER_REQUEST.equals(p_dom.getNodeName())) {
			this.id =
					p_xpath.evaluate("./@id",
							p_dom);
			// parseBoolean gives true only for "true" in any case, so an absent attribute (XPath
			// returns an empty string) means false.
			this.removeModel =
					Boolean.parseBoolean(p_xpath.evaluate("./@remove-model",
							p_dom));
		} else if (UnregisterRequest.UNREGISTER_RESPONSE.equals(p_dom.
				getNodeName())) {

			this.isResponse = true;

			// retrieve id
			this.id =
					p_xpath.evaluate("./@id",
							p_dom);

			// Only exactly "false" records an error; a missing or other success value leaves the
			// response successful.
			String p_success =
					p_xpath.evaluate("./@success",
							p_dom);

			// a failed unregister carries the serialized exception as its first child
			if ("false".equals(p_success)) {
				this.setError(ACMPExceptionBase.createFromXML((Node) p_xpath.evaluate("./*", p_dom, XPathConstants.NODE), p_xpath));
			}

		} else {

			sLogger.error("Unknown node name: " + p_dom.getNodeName());
		}
	}

	@Override
	public void execute() {

		// A store failure is kept as this request's error instead of being thrown, so the response
		// reports success="false" with the exception's XML.
		try {
			AgentCore.
					getInstance().
						getKnowledgeStore().
							unregister(
									this.id,
									this.removeModel,
									this.operation.getContextInformation());
		} catch (ACMPExceptionBase e) {

			// set error
			this.setError(e);
		}
	}

	@Override
	public String getName() {
		return UNREGISTER_REQUEST;
	}

	@Override
	public String getRequestContent() {
		StringBuilder p_builder = new StringBuilder();

		p_builder.
				append("<").
				append(UNREGISTER_REQUEST);

		p_builder.
				append(" id=\"").
				append(this.id).
				append("\" remove-model=\"").
				append(this.removeModel).
				append("\"");

		p_builder.append("/>\n");

		return p_builder.toString();
	}

	@Override
	public String getResponseContent() {

		StringBuilder p_builder = new StringBuilder();

		p_builder.append("<");
		p_builder.append(UNREGISTER_RESPONSE);

		// Example: id "ko1" without error gives <unregister-response success="true"  id="ko1" />.
		if (this.exception == null) {

			// success response
			p_builder.append(" success=\"true\" ");
			p_builder.
					append(" id=\"").
					append(this.id).
					append("\" ");
			p_builder.append("/>\n");
		} else {

			// failure response
			p_builder.append(" success=\"false\" ");
			p_builder.
					append(" id=\"").
					append(this.id).
					append("\" ");
			p_builder.append(">\n");
			p_builder.append(this.exception.toXML());
			p_builder.
					append("</").
					append(UNREGISTER_RESPONSE).
					append(">\n");

		}

		return p_builder.toString();
	}
}

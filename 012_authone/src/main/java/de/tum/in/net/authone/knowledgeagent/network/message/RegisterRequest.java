/*
 * Carries the registration of a knowledge object in both directions: createFromXML fills the
 * fields from a register-request element or, for a reply, from a register-response element, and
 * setData fills them directly for an outgoing request. execute records the object. A virtual
 * object is entered in the management register with the requesting client as its host. Any other
 * object is first handed to the knowledge store, and the register entry is made only if no error
 * has been set. getRequestContent and getResponseContent write the fields back as XML in the
 * shapes createFromXML reads.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidDataException;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A registration request, used to submit any information to a known agent.
 * 
 * 
 */
public class RegisterRequest extends RequestBase {
	/**
	 * The name of the request.
	 */
	public static final String REGISTER_REQUEST = "register-request";
	/**
	 * The name of the response.
	 */
	public static final String REGISTER_RESPONSE = "register-response";

	private static final Logger sLogger = Logger.getLogger(RegisterRequest.class);

	/**
	 * These fields are shared by parsing, setData, execute and serialization; model must be
	 * non-null before getRequestContent runs, since it iterates the list.
	 */
	private List<String> model = null;
	private String referenceId = null;
	private NodeList data = null;
	private Node context = null;
	private String id = null;
	private boolean permanent = false;
	private boolean virtual = false;

	/**
	 * Instantiates a register request for any given operation.
	 * 
	 * @param registerOperation
	 *            The operation to register.
	 */
	public RegisterRequest(RegisterOperation registerOperation) {
		super(registerOperation);
	}

	/**
	 * Dispatches on the element name. Attributes read through XPath come back as empty strings
	 * when absent, and Boolean.parseBoolean is true only for "true" in any letter case, so a
	 * missing virtual or permanent attribute means false.
	 */
	@Override
	public void createFromXML(Node xmlElement, XPath xpath) throws XPathExpressionException {
		if (REGISTER_REQUEST.equals(xmlElement.getNodeName())) {
			NodeList list = (NodeList) xpath.evaluate("./models/model", xmlElement, XPathConstants.NODESET);

			// A fresh list is built on each parse, so models from an earlier parse are not kept;
			// with no model elements the list is empty.
			model = new ArrayList<String>();

			int n = list.getLength();
			for (int i = 0; i < n; i++) {
				model.add(list.item(i).getTextContent());
			}

			id = xpath.evaluate("./@id", xmlElement);
			referenceId = xpath.evaluate("./@reference-id", xmlElement);
			String virt = xpath.evaluate("./@virtual", xmlElement);
			virtual = Boolean.parseBoolean(virt);

			// A virtual request carries no data here, so permanent, data and context keep whatever
			// values they already had.
			if (!virtual) {
				String perm = xpath.evaluate("./@permanent", xmlElement);
				permanent = Boolean.parseBoolean(perm);

				data = (NodeList) xpath.evaluate("./data", xmlElement, XPathConstants.NODESET);

				context = (Node) xpath.evaluate("./context", xmlElement, XPathConstants.NODE);
			}
		} else if (REGISTER_RESPONSE.equals(xmlElement.getNodeName())) {
			isResponse = true;

			id = xpath.evaluate("./@id", xmlElement);
			String s = xpath.evaluate("./@success", xmlElement);
			// Only the literal "false" marks a failure; a missing success attribute is read as
			// success.
			if ("false".equals(s)) {
				// the first child element is the serialized exception
				setError(ACMPExceptionBase.createFromXML((Node) xpath.evaluate("./*", xmlElement, XPathConstants.NODE), xpath));
			}
		} else {
			sLogger.error("Unknown node name: " + xmlElement.getNodeName());
		}
	}

	/**
	 * Executes the register request.
	 */
	@Override
	public void execute() {
		if (sLogger.isInfoEnabled()) {
			sLogger.info("Starting registration for id " + id + " as " + StringHelper.join(model, ", "));
		}

		// The descriptor names this agent as host for virtual and stored objects alike.
		KnowledgeObjectDescriptor object = new KnowledgeObjectDescriptor(id);
		object.setHostingAgent(AgentCore.getInstance().getId());
		object.setModels(model);
		object.setReferenceId(referenceId);

		if (virtual) {
			object.setVirtual(true);
			// Instead of calling the store, the host client of a virtual object is taken from the
			// client-id request property in the envelope header.
			object.setHostingClient((String) getOperation().getEnvelope().getHeader().getRequestProperties().get("client-id"));
		} else {
			try {
				AgentCore.getInstance().getKnowledgeStore().register(id, referenceId, model, context, data, permanent,
					operation.getContextInformation());
				// Reached only if register threw none of the caught exceptions.
				object.setPermanent(permanent);
			} catch (InvalidDataException e) {
				sLogger.error("The specified data does not match the model or is broken otherwise", e);
				setError(e);
			} catch (InsufficientCredentialsException e) {
				sLogger.error("Not allowed to register knowledge object at this agent", e);
				setError(e);
			} catch (InvalidAddressException e) {
				sLogger.error("??", e);
				setError(e);
			}
		}
		// an object the store refused is not registered
		if (!isErrorResponse())
			AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().updateKnowledgeObject(object);
	}

	@Override
	public String getName() {
		return REGISTER_REQUEST;
	}

	@Override
	public String getRequestContent() {
		StringBuffer b = new StringBuffer();

		// String.valueOf turns a null id or reference id into the text null, e.g.
		// reference-id="null" for an object with no parent; virtual and permanent are written as
		// true or false, which parseBoolean reads back.
		b.append("<").append(REGISTER_REQUEST).append(" id=\"").append(XMLHelper.escape(String.valueOf(id))).append("\" reference-id=\"").append(XMLHelper.escape(String.valueOf(referenceId)))
			.append("\" virtual=\"").append(virtual).append("\" permanent=\"").append(permanent).append("\">\n");
		b.append("<models>\n");
		for (String s : model) {
			b.append("\t<model>").append(XMLHelper.escape(String.valueOf(s))).append("</model>\n");
		}
		b.append("</models>\n");
		// Context is serialized unconditionally, but data only when present; after parsing a
		// virtual request, data is still null.
		b.append(XMLHelper.serialize(context, false));
		if (data != null) {
			b.append(XMLHelper.serialize(data));
		}
		b.append("</").append(REGISTER_REQUEST).append(">\n");

		return b.toString();
	}

	@Override
	public String getResponseContent() {
		StringBuffer b = new StringBuffer();

		b.append("<");

		b.append(REGISTER_RESPONSE);

		// On success the element is self-closing; on failure the exception XML becomes its first
		// child, which createFromXML turns back into an error.
		if (exception == null) {
			b.append(" success=\"true\" ");
			b.append(" id=\"").append(id).append("\" ");
			b.append("/>\n");
		} else {
			b.append(" success=\"false\" ");
			b.append(" id=\"").append(id).append("\" ");
			b.append(">\n");

			b.append(exception.toXML());

			b.append("</");
			b.append(REGISTER_RESPONSE);
			b.append(">\n");
		}

		return b.toString();
	}

	/**
	 * Sets the data for the register knowledge object request.
	 * 
	 * @param id
	 *            The id.
	 * @param model
	 *            The model (list of possible URI's).
	 * @param referenceId
	 *            The parent's id (if any).
	 * @param virtual
	 *            Determines whether this object is registered as a virtual
	 *            object.
	 * @param permanent
	 *            Defines whether the object is permanent.
	 * @param context
	 *            The context node.
	 * @param data
	 *            The data object.
	 */
	public void setData(String id, List<String> model, String referenceId, boolean virtual, boolean permanent, Node context, NodeList data) {
		// References are kept as given, so later changes the caller makes to the list or nodes
		// appear in what getRequestContent writes.
		this.id = id;
		this.model = model;
		this.referenceId = referenceId;
		this.context = context;
		this.data = data;
		this.virtual = virtual;
		this.permanent = permanent;
	}
}

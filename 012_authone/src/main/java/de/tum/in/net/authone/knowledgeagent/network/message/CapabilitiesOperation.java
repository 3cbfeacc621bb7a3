/*
 * Lets a peer ask which operations this agent understands. A request carries no data. execute
 * appends every name in Envelope.supportedOperations, and the response lists each name as a
 * capability element. Parsing a capabilities-list reply collects the text of its capability
 * children and marks the operation as a response.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <tt>CapabilitiesOperation</tt>.
 * 
 * 
 */
public class CapabilitiesOperation extends OperationBase
{
	// /////////////////////////
	// //////// PRIVATE VARIABLES
	// /////////////////////
	private final List<String> capabilities;

	// /////////////////////////
	// //////// PUBLIC VARIABLES
	// ////////////////////
	public static final String CAPABILITIES_RESPONSE = "capabilities-list";
	public static final String CAPABILITIES_OPERATION = "capabilities";

	// ////////////////////////
	// //////// CONSTRUCTORS
	// /////////////////
	public CapabilitiesOperation()
	{
		// Filled by execute on the answering side, or by createFromXML when a reply is parsed.
		capabilities = new ArrayList<String>();
	}

	@Override
	public void	createFromXML(Node node, XPath xpath)
	throws XPathExpressionException
	{
		if (CAPABILITIES_RESPONSE.equals(node.getNodeName()))
		{
			NodeList capabilityList = (NodeList) xpath.evaluate("./capability",
					node, XPathConstants.NODESET);
			int n = capabilityList.getLength();
			for (int i = 0; i < n; i++)
			{
				// Text is kept as written, one entry per capability element, in document order.
				capabilities.add(capabilityList.item(i).getTextContent());
			}
			setResponse();
		}
		else
		{
			// A capabilities request carries no data
		}
	}

	@Override
	public void execute()
	{
		// Appends rather than replaces, so a second call lists each name twice. The names are the
		// request element names Envelope registered, for example get and delete.
		capabilities.addAll(Envelope.supportedOperations);
		executed = true;
	}

	@Override
	public String getName()
	{
		return CAPABILITIES_OPERATION;
	}

	@Override
	public String getRequestContent()
	{
		return "<" + CAPABILITIES_OPERATION + " />\n";
	}

	@Override
	public String getResponseContent()
	{
		// An empty list still yields the opening and closing capabilities-list elements.
		StringBuffer b = new StringBuffer();
		b.append("<").append(CAPABILITIES_RESPONSE).append(">\n");
		for (String c : capabilities)
		{
			b.append("\t<capability>").append(c).append("</capability>\n");
		}
		b.append("</").append(CAPABILITIES_RESPONSE).append(">\n");
		return b.toString();
	}

	@Override
	public IOperation	newInstance()
	{
		return new CapabilitiesOperation();
	}

}

package de.tum.in.net.authone.knowledgeagent.common.addressing;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ArrayHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The address of a node consists of
 * <ul>
 * <li> the id of the node
 * <li> list of operations
 * </ul>
 */
public class KnowledgeObjectAddress {
	
	/**
	 * The ids allow letters, digits and dashes; group 2 is the network, 4 the agent, 6 the node
	 * id, 7 the remaining path.
	 */
	protected static final Pattern addressPattern=Pattern.compile("(/network\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?(agent\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?node(\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\])?((/.*)?)");
	protected static final Pattern managementPattern=Pattern.compile("(/network\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?(agent\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?(management(/.+))");
	protected static final Pattern modelPattern=Pattern.compile("(/network\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?(agent\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?node(\\[\\@model=\\'([a-zA-Z0-9-/:.]*)\\'\\])");
	/**
	 * Tried after addressPattern fails, so an alias is only used when the address has no id that
	 * fits it.
	 */
	protected static final Pattern aliasPattern=Pattern.compile("(/network\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?(agent\\[\\@id=\\'([a-zA-Z0-9-]*)\\'\\]/)?node(\\[\\@alias=\\'([a-zA-Z0-9-]*)\\'\\])?((/.*)?)");

	private final String knowledgeObjectId;
	private final AddressElement element;
	private final String agentId;
	private final String networkId;
	private final boolean managementAddress;
	private final List<String> models=new ArrayList<String>();
	
	/**
	 * Constructor that parses the complete address string into
	 * this object.
	 * 
	 * @param address 
	 * @throws InvalidAddressException
	 */
	public KnowledgeObjectAddress(String address) throws InvalidAddressException {
		// The patterns are tried in a fixed order: id, alias, model, management. An address
		// fitting an earlier one never reaches the later ones.
		Matcher m=addressPattern.matcher(address);
		if (m.matches()) {
			// normal selector
			networkId=m.group(2);
			agentId=m.group(4);
			knowledgeObjectId=m.group(6);
			// With an empty remainder the address points at the node itself and element stays
			// null.
			if (m.group(7)!=null && !"".equals(m.group(7))) {
				element=new AddressElement(m.group(7));
			}
			else {
				element=null;
			}
			managementAddress=false;
		}
		else {
			m=aliasPattern.matcher(address);
			if (m.matches()) {
				// 'nice' selector
				networkId=m.group(2);
				agentId=m.group(4);
				String alias=m.group(6);
				// The alias is looked up in the agent register when the address is parsed, so an
				// unknown alias fails at construction time.
				knowledgeObjectId=AgentCore.getInstance().getManagement().getAgentRegister().getAgentByAlias(alias);
				if (knowledgeObjectId==null) {
					throw new InvalidAddressException(InvalidAddressException.ErrorTag.UNKNOWN_AGENT, "Could not resolve ID from alias",null);
				}
				if (m.group(7)!=null && !"".equals(m.group(7))) {
					element=new AddressElement(m.group(7));
				}
				else {
					element=null;
				}
				managementAddress=false;
			}
			else {
				m=modelPattern.matcher(address);
				if (m.matches()) {
					// model selector
					networkId=m.group(2);
					agentId=m.group(4);
					knowledgeObjectId=null;
					// fill model list
					String[] modelStrings=m.group(6).split(",");
					ArrayHelper.copyAll(modelStrings,models);
					element=null;
					managementAddress=false;
				}
				else {
					m=managementPattern.matcher(address);
					if (!m.matches()) {
						throw new InvalidAddressException(InvalidAddressException.ErrorTag.MALFORMED, "Could not parse address: "+address,null);
					}
					managementAddress=true;
					networkId=m.group(2);
					agentId=m.group(4);
					knowledgeObjectId=null;
					if (m.group(5)!=null) {
						String path=m.group(5);
						// The pattern already requires "/" after "management"; this only keeps the
						// substring offset correct.
						if (!path.startsWith("/")) {
							path="/"+path;
						}
						// "management/hello" becomes "/management/hello", then "/hello" is passed
						// on.
						element=new AddressElement(path.substring("/management".length()));
					}
					else {
						element=null;
					}
				}
			}
		}
	}

	/**
	 * @param name to search for
	 * @return true if we have a node with this name in the path
	 */
	public boolean contains(String name) {
		if (element!=null) {
			return element.contains(name);
		}
		return false;
	}
	
	/**
	 * @return root of the address string or null for a model-based request
	 */
	public AddressElement getAddressElement() {
		return element;
	}
	
	/**
	 * @return the agentId
	 */
	public String getAgentId() {
		return agentId;
	}
	
	/**
	 * @return the nodeId
	 */
	public String getKnowledgeObjectId() {
		return knowledgeObjectId;
	}
	
	/**
	 * @return the models
	 */
	public List<String> getModels() {
		return models;
	}
	
	/**
	 * @return the networkId
	 */
	public String getNetworkId() {
		return networkId;
	}

	
	/**
	 * @return true if this concerns the data of a node
	 */
	public boolean isDataRequest() {
		if (knowledgeObjectId!=null) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return true if we have a management address
	 */
	public boolean isManagementAddress() {
		return managementAddress;
	}

	/**
	 * match a (fully specified) node address against this pattern.
	 * Both have to have the same ID and the attributes of this object 
	 * may not exceed the query address.
	 * @return true if this address matches the node given
	 */
	public boolean match(KnowledgeObjectAddress node) {
		// Throws NullPointerException when the argument has no node id, as with model or
		// management addresses.
		if (node.getKnowledgeObjectId().equals(knowledgeObjectId)) {
			if (node.getAddressElement()==null) {
				// this is on the right node
				return true;
			}
			else {
				// This address is the base and the argument is the query. A base without a
				// path has no attributes that could exceed the query, so it matches.
				return element==null || element.match(node.getAddressElement());
			}
		}
		return false;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer b=new StringBuffer();
		if (networkId!=null) {
			b.append("/network[@id='").append(networkId).append("']/");
		}
		if (agentId!=null) {
			b.append("agent[@id='").append(agentId).append("']/");
		}
		if (managementAddress) {
			b.append("management");
		}
		else {
			if (knowledgeObjectId==null) {
				b.append("node");
				if (models.size()!=0) {
					// model data request
					b.append("[@model='").append(StringHelper.join(models, ",")).append("']");
				}
			}
			else {
				b.append("node[@id='").append(knowledgeObjectId).append("']");
			}
		}
		if (element!=null) {
			b.append(element.toString());
		}
		return b.toString();
	}
	
	/**
	 * @param depth of the address element
	 * @return output only up to a given depth
	 */
	public String toString(int depth) {
		StringBuffer b=new StringBuffer();
		if (networkId!=null) {
			b.append("/network[@id='").append(networkId).append("']/");
		}
		if (agentId!=null) {
			b.append("agent[@id='").append(agentId).append("']/");
		}
		if (managementAddress) {
			b.append("management");
		}
		else {
			if (knowledgeObjectId==null) {
				b.append("node");
				if (models.size()!=0) {
					// model data request
					b.append("[@model='").append(StringHelper.join(models, ",")).append("']");
				}
			}
			else {
				b.append("node[@id='").append(knowledgeObjectId).append("']");
			}
		}
		if (element!=null) {
			// depth-1 makes depth 1 print the prefix only, with no path segments.
			b.append(element.toString(depth-1));
		}
		return b.toString();
	}

}

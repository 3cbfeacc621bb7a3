/*
 * Implements the policy interface without checking anything: both assertCredentials overloads
 * return normally, so the declared InsufficientCredentialsException is never thrown. The lifecycle
 * methods are empty, and both the name and the UI control are null.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IPolicyProvider;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;

/**
 * Generic policy provider that permits every request.
 *
 */
public class PolicyProvider implements IComponent, IPolicyProvider {

	@Override
	public void cleanup() {
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getUIControl() {
		return null;
	}

	@Override
	public void init() throws Exception {
	}

	@Override
	public void shutdown() throws Exception {
	}

	/**
	 * A credential check passes by returning without throwing, so every operation on every address
	 * is allowed here.
	 */
	@Override
	public void assertCredentials(
			ContextInformation contextInformation,
			final KnowledgeObjectAddress address, Operation operation) throws InsufficientCredentialsException {
	}

	/**
	 * Id-based overload, with the same permit-everything behaviour as the address-based one.
	 */
	@Override
	public void assertCredentials(ContextInformation contextInformation,
			String id, Operation lock) throws InsufficientCredentialsException {
	}
}

package de.tum.in.net.authone.knowledgeagent.common.interfaces;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;

/**
 * Interface provided by injected access controller modules. Each access
 * controller must implement this interface.
 * 
 */
public interface IPolicyProvider {

	/** defines operations on knowledge objects **/
	static enum Operation {
		/**
		 * Operations a policy provider is asked about. Both assertCredentials overloads signal
		 * refusal only by throwing InsufficientCredentialsException; returning normally means the
		 * operation may go ahead. The order of the constants here carries no rank and is not used
		 * for comparison by these interfaces.
		 */
		GET, SET, DEL, SUBSCRIBE, REGISTER, LOCK
	}

	/**
	 * Checks if credentials suffice to use a given operation on a given
	 * knowledge object. If not enough privileges are at hands throws an
	 * <code>InsufficientCredentialsException</code>
	 * 
	 * @param credentials
	 *            object used to identify or authenticate a given user
	 * @param object
	 *            address of object which the operation affects
	 * @param operation
	 *            operation the user wants to use
	 * @throws InsufficientCredentialsException
	 *             if not enough privileges are at hands to use the operation on
	 *             the targeted object
	 */
	public void assertCredentials(ContextInformation credentials,
			KnowledgeObjectAddress object, Operation operation)
			throws InsufficientCredentialsException;

	/**
	 * Checks if credentials suffice to use a given operation with a given name.
	 * Addressing names unfortunately comes with a lack of functionality, as
	 * such this should only be used as a backup solution for operations which
	 * are allowed to use them such as PUT (initial creation). Otherwise use
	 * {@link #assertCredentials(ContextInformation, KnowledgeObjectAddress, Operation) assertCredentials(KnowledgeObjectAddress)} instead.
	 * 
	 * @param credentials
	 *            object used to identify or authenticate a given user
	 * @param object
	 *            full name of object which the operation affects
	 * @param operation
	 *            operation the user wants to use
	 * @throws InsufficientCredentialsException
	 *             if not enough privileges are at hands to use the operation on
	 *             the targeted object
	 */
	public void assertCredentials(ContextInformation credentials,
			String object, Operation operation)
			throws InsufficientCredentialsException;

}

package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

/**
 * This base class defines all default operations for each operation request.
 * 
 * 
 */
public abstract class OperationBase implements IOperation {
	/**
	 * Indicates whether this request was executed.
	 */
	protected boolean executed = false;
	/**
	 * An error, if any occurred during operations.
	 */
	protected ACMPExceptionBase exception = null;
	/**
	 * The message envelope this operation was retrieved from or is to be
	 * written to.
	 */
	protected Envelope envelope = null;
	/**
	 * Indicates whether this request is a response or not.
	 */
	protected boolean isResponse = false;
	/**
	 * Built from the envelope headers on first access and then cached. Setting another envelope
	 * later does not refresh it.
	 */
	private ContextInformation contextInformation = null;

	@Override
	public ContextInformation getContextInformation() {
		// An envelope must be set before the first call, since its header is dereferenced here.
		if (contextInformation == null) {
			contextInformation = new ContextInformation((String) envelope.getHeader().getRequestProperties().get("agent-id"),
				(String) envelope.getHeader().getRequestProperties().get("user-id"),
				(String) envelope.getHeader().getRequestProperties().get("client-id"));
		}
		return contextInformation;
	}

	/**
	 * @return the envelope
	 */
	@Override
	public Envelope getEnvelope() {
		return envelope;
	}

	@Override
	public boolean isErrorResponse() {
		// Any error stored through setError makes this an error response, whether or not the
		// operation was executed.
		if (exception != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLocalOnly() {
		return false;
	}

	@Override
	public boolean isResponse() {
		return isResponse;
	}

	@Override
	public void postProcess() {
		// do nothing by default
	}

	/**
	 * @param en
	 *            the envelope to set
	 */
	@Override
	public void setEnvelope(Envelope en) {
		this.envelope = en;
	}

	@Override
	public void setError(ACMPExceptionBase error) {
		this.exception = error;
	}

	@Override
	public void setResponse() {
		isResponse = true;
	}

	@Override
	public boolean wasExecuted() {
		return executed;
	}
}

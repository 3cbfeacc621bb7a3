package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;

/**
 * Standard implementations for each of the methods of the interface.
 * 
 * 
 */
public abstract class RequestBase implements IRequest {
	/**
	 * The parent operation.
	 */
	protected final IOperation operation;
	/**
	 * Determines whether the operation was executed.
	 */
	protected boolean executed = false;
	/**
	 * Determines whether the operation is a response.
	 */
	protected boolean isResponse = false;
	/**
	 * The operations exception (if any), retrieved from or to be sent to the
	 * envelope.
	 */
	protected ACMPExceptionBase exception = null;
	/**
	 * False until setRemote is called. Nothing resets it.
	 */
	private boolean remote = false;

	/**
	 * Constructs a new request with the given operation as parent.
	 * 
	 * @param parentOperation
	 *            The parent operation.
	 */
	protected RequestBase(IOperation parentOperation) {
		// The parent is fixed for the life of the request. Subclasses reach the envelope and
		// context information through it.
		operation = parentOperation;
	}

	@Override
	public ACMPExceptionBase getError() {
		return exception;
	}

	@Override
	public IOperation getOperation() {
		return operation;
	}

	@Override
	public boolean isErrorResponse() {
		// A stored error makes this an error response, independent of whether the request was
		// executed.
		if (exception != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isRemote() {
		return remote;
	}

	@Override
	public boolean isResponse() {
		return isResponse;
	}

	@Override
	public void postProcess() {
		// do nothing by default.
	}

	@Override
	public void remotePostProcess() {
		// do nothing by default.
	}

	@Override
	public void setError(ACMPExceptionBase error) {
		this.exception = error;
	}

	@Override
	public void setRemote() {
		// One-way switch with no way to clear it.
		remote = true;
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

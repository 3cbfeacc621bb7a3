package de.tum.in.fipm.base.data.query;

/**
 * An Error, not an Exception, so it is unchecked and passes through catch (Exception) blocks.
 */
public class QueryExecutionError extends Error {

	private static final long serialVersionUID = -8839017105971539423L;
	/**
	 * A suggestion passed alongside the message; may be null.
	 */
	protected String m_proposal;

	/**
	 * Instantiates a new query execution error.
	 */
	public QueryExecutionError() {
		super();
	}

	/**
	 * Instantiates a new query execution error.
	 * 
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 * @param proposal
	 *            the proposal
	 */
	public QueryExecutionError(String message, Throwable cause, String proposal) {
		super(message, cause);
		// The proposal is kept separately from the message.
		m_proposal = proposal;
	}

	/**
	 * Instantiates a new query execution error.
	 * 
	 * @param message
	 *            the message
	 * @param proposal
	 *            the proposal
	 */
	public QueryExecutionError(String message, String proposal) {
		super(message);
		m_proposal = proposal;
	}

	/**
	 * Instantiates a new query execution error.
	 * 
	 * @param cause
	 *            the cause
	 * @param proposal
	 *            the proposal
	 */
	public QueryExecutionError(Throwable cause, String proposal) {
		super(cause);
		m_proposal = proposal;
	}

	/**
	 * Gets the proposal.
	 * 
	 * @return the proposal
	 */
	public String getProposal() {
		return m_proposal;
	}

}

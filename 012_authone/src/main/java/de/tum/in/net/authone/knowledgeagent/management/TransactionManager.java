package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;

import org.apache.log4j.Logger;

/**
 * The transaction manager takes care of locks on knowledge objects.
 * 
 * @todo Implement transaction manager
 * @todo How to perform transaction checks? Either master sends key or each shadow stores all encrypted keys for later disclosure
 * @todo How to manage outdated lock requests / transactions?
 * 
 */
public class TransactionManager implements IComponent {

	private class TransactionMonitor implements Runnable {

		@Override
		public void run() {

		}

		public void shutdown() {

		}

	}

	/**
	 * TxMan.class Log4J logger
	 */
	private static final Logger sLogger = Logger.getLogger(TransactionManager.class);

	/**
	 * One monitor per manager, created with the instance so that init and shutdown act on the same
	 * object.
	 */
	private final TransactionMonitor monitor = new TransactionMonitor();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cleanup() {

	}

	@Override
	public String getName() {

		return "Transaction Manager";
	}

	@Override
	public String getUIControl() {

		return "de.tum.in.net.authone.knowledgeagent.ui.internal.panels.TransactionView";
	}

	@Override
	public void init() throws Exception {

		// Starts the monitor on a plain non-daemon thread; shutdown only asks the monitor to stop
		// and does not join the thread.
		new Thread(monitor).start();
	}

	@Override
	public void shutdown() throws Exception {

		monitor.shutdown();
	}

	public void confirmLock(ContextInformation context) throws InsufficientCredentialsException {

	}

	public void unlockObject(String id, ContextInformation context) {

	}

	/**
	 * Returns the lock id as a string for the given address; callers must handle a null result.
	 */
	public String lockObject(String addressString, ContextInformation context) {

		return null;
	}
}

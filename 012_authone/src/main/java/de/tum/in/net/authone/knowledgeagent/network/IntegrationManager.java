package de.tum.in.net.authone.knowledgeagent.network;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.network.listener.IIntegrationListener;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.management.DiscoveryOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.JoinOperation;
import de.tum.in.net.authone.knowledgeagent.network.message.management.LeaveOperation;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Joins this agent to a multi-agent group. It retries discovery, or a configured join, with
 * growing pauses until integrated, and announces a leave on shutdown.
 */
public class IntegrationManager implements IComponent, IIntegrationListener {

	/**
	 * Logger
	 */
	private static final Logger sLogger = Logger.getLogger(IntegrationManager.class);
	/**
	 * Is this agent integrated into a multi-agent group
	 */
	private boolean integrated = false;
	/**
	 * This agent's integration ID
	 */
	private final int integrationId = -1;
	/**
	 * Runnable, which tries to integrate the agent
	 */
	private Runnable integrationThread;
	/**
	 * The agent to join at startup
	 */
	private String joinTarget = null;
	/**
	 * Listeners
	 */
	private final List<IIntegrationListener> listeners = new ArrayList<IIntegrationListener>();
	
	/**
	 * Add listener
	 */
	public void addListener(IIntegrationListener listener) {
		// Duplicates are ignored, so each listener is notified once per event.
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#cleanup()
	 */
	@Override
	public void cleanup() {

	}

	/**
	 * Always returns -1; the integrationId field is likewise fixed at -1.
	 */
	public long getIntegrationId() {
		return -1;
	}

	public boolean getIntegrationState() {
		return integrated;
	}

	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#getName()
	 */
	@Override
	public String getName() {
		return "Integration Manager";
	}

	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#getUIControl()
	 */
	@Override
	public String getUIControl() {
		return null;
	}
	
	/**
	 * Handle a discovery response
	 */
	public synchronized void handleDiscovery(Envelope message) {
		// The method is synchronized and checks integrated first, so once one join succeeds, later
		// discovery responses and retries do nothing.
		if (!integrated) {
			if (sLogger.isInfoEnabled() && message != null) {
				sLogger.info("Handling discovery response from " + message.getHeader().getRequestProperties().get("agent-id"));
			}
			String target = null;
			// A null message means the retry thread is joining the configured joinTarget instead
			// of a discovered agent.
			if (message != null) {
				target = (String) message.getHeader().getRequestProperties().get("agent-id");
			} else {
				target = joinTarget;
			}
			// Send the join operation
			JoinOperation join = new JoinOperation();
			Envelope en = new Envelope();
			en.setOperation(join);
			// sendSynchron returns null for an unknown or unreachable target or an unparseable
			// reply. integrated then stays false, so the retry thread tries again.
			en = Networking.getInstance().sendSynchron(en, target);
			// No response (target unreachable) - retry later
			if (en == null) {
				return;
			}
			// handle response - this is by no means a sanity check!!!
			en.execute();
			if (sLogger.isDebugEnabled()) {
				sLogger.debug("Join complete synchronizing " + target);
			}
			// Synchronize 
			Networking.getInstance().synchronize();
		
			// Setting the flag ends the retry loop in the integration thread; this path does not
			// notify listeners.
			integrated = true;
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#init()
	 */
	@Override
	/**
	 * Trigger discovery after specific timeouts
	 */
	public void init() {
		/*
		 * Get agent to join at startup, given as "id@host"
		 */
		joinTarget = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.join_target", null);
		if (joinTarget != null) {
			// Expected form "id@host", e.g. "agent1@hostname" gives el[0]="agent1" and
			// el[1]="hostname". A value without '@' throws, is caught below, and disables the
			// targeted join.
			String[] el = joinTarget.split("\\@");
			try {
				AgentCore.getInstance().getManagement().getAgentRegister().addAgent(el[0], InetAddress.getByName(el[1]));
				// From here joinTarget holds only the ID, because handleDiscovery passes it to
				// sendSynchron, which looks agents up by ID.
				joinTarget = el[0];
			} catch (Exception e) {
				sLogger.error("Could not create targeted join", e);
				joinTarget = null;
			}
		}
		/*
		 * Create integration thread
		 */
		integrationThread = new Runnable() {

			/*
			 * At which timeout the integration thread currently is
			 */
			private int timeout = 0;
			/*
			 * The actual timeouts
			 */
			private final int[] timeouts = new int[] {30000, 300000, 900000, 1800000};
			
			/*
			 * (non-Javadoc)
			 * @see java.lang.Runnable#run()
			 */
			public void run() {
				// Runs on the pool until integrated is set, either by a successful join in
				// handleDiscovery or by integrate().
				while (!integrated) {
					if (sLogger.isDebugEnabled()) {
						sLogger.debug("Triggering integration for timeout " + timeout);
					}
					if (!integrated) {
						if (joinTarget == null) {
							triggerDiscovery();
						} else {
							handleDiscovery(null);
						}
					}
					try {
						// Pauses 30 s, then 5, 15 and 30 min; an interrupt just cuts the current
						// pause short.
						Thread.sleep(timeouts[timeout]);
					} catch (InterruptedException e) {}
					// The index is capped at the last entry, so from the fourth pause on every
					// wait is 1800000 ms (30 min).
					if (timeout < timeouts.length-1) {
						timeout++;
					}
				}
				
			}
			
		};
		if (sLogger.isDebugEnabled()) {
			sLogger.debug("Starting integration thread");
		}
		// init returns immediately, and the first attempt runs as soon as the pool starts the
		// task, not after the first pause.
		AgentCore.getInstance().getThreadPool().runLater(integrationThread, ExecutionThreadPool.TaskPriority.HIGH);
	}

	/**
	 * Marks the agent integrated from outside and notifies listeners; this also stops the retry
	 * loop.
	 */
	public void integrate() {
		integrated = true;
		integrationStateChanged(integrated);
	}

	@Override
	/**
	 * Dispatch event to listeners
	 */
	public void integrationIdChanged(int newId) {
		// Callbacks run while the listener lock is held, so add and remove calls from other
		// threads wait until dispatch finishes.
		synchronized (listeners) {
			for (IIntegrationListener l : listeners) {
				l.integrationIdChanged(newId);
			}
		}
		
	}

	@Override
	/**
	 * Dispatch event to listeners
	 */
	public void integrationStateChanged(boolean newState) {
		// Same locking as integrationIdChanged: listeners run under the list lock.
		synchronized (listeners) {
			for (IIntegrationListener l : listeners) {
				l.integrationStateChanged(newState);
			}
		}
		
	}
	
	public boolean isIntegrated() {
		return integrated;
	}
	
	public void removeListener(IIntegrationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	@Override
	public void shutdown() {
		// Say goodbye
		LeaveOperation l = new LeaveOperation();
		Envelope e = new Envelope();
		e.setOperation(l);
		// Only queued, not awaited, which is why Networking.shutdown sleeps briefly after calling
		// this.
		Networking.getInstance().send(e, "all");
	}
	
	/**
	 * Trigger a discovery to join a multi-agent network
	 */
	protected void triggerDiscovery() {
		Envelope en = new Envelope();
		en.setOperation(new DiscoveryOperation());
		// Sent asynchronously, so nothing is known here about replies; the retry loop simply tries
		// again after its pause.
		Networking.getInstance().send(en, "broadcast");
	}
}

package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.network.listener.INetworkListener;
import de.tum.in.net.authone.knowledgeagent.network.listener.RequestMarrow;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;

import java.net.Socket;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The network thread pool takes care of any requests coming in an managing
 * threads for that (using a queue). This means that if a client is waiting for
 * that request to get fulfilled it can take a while until it's executed.
 *
 */
public class NetworkThreadPool implements INetworkListener, IComponent {

    // Queue as tree
    protected final TreeSet<RequestBase> requests = new TreeSet<RequestBase>(
            new FIFOComparator());
    /**
     * Logical clock for send requests; the first send gets 0, so -1 means nothing has been sent.
     */
    private final AtomicLong scalar = new AtomicLong(-1);
    private final List<INetworkListener> listeners = new LinkedList<INetworkListener>();
    /**
     * Written and read without a lock, so other threads may see a stale value.
     */
    private boolean requestMonitoring = false;

    /**
     * A list of threads that represent the thread pool
     */
    private final List<NetworkThread> threads = new LinkedList<NetworkThread>();

    private final AtomicLong handledRequests = new AtomicLong(0);

    private final MessageTracker tracker = new MessageTracker();

    /**
     * Creates a new thread pool.
     */
    public NetworkThreadPool() {
        // Debug mode uses one worker so requests run one at a time.
        int defaultMax = 15;
        if (AgentCore.getInstance().isDebugMode()) {
            defaultMax = 1;
        }
        for (int i = 0; i < defaultMax; i++) {
            final NetworkThread t = new NetworkThread(this);
            this.threads.add(t);
            new Thread(t).start();
        }
    }

    /**
     * Adds a new listener for this pool
     *
     * @param listener
     *            The listener
     */
    public void addListener(final INetworkListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * A cleanup shouldn't be necessary.
     *
     * @see
     * de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#cleanup
     * ()
     */
    @Override
    public void cleanup() {
        // Not necessary
    }

    /**
     * Gets the current time. Reflects the highest send request.
     *
     * @return The time (send requests) (or -1 if not available)
     */
    public long currentTime() {
        return this.scalar.get();
    }

    /**
     * Gets the number of handled requests since the initialization of the
     * network engine
     *
     * @return The number of handled requests
     */
    public long getHandledRequests() {
        return this.handledRequests.get();
    }

    /**
     * Gets the message tracker of this pool
     *
     * @return {@link MessageTracker}
     */
    public MessageTracker getMessageTracker() {
        return this.tracker;
    }

    /**
     * Gets the name of this network thread pool component
     *
     * @return Name of the component
     */
    @Override
    public String getName() {
        return "Network Thread Pool";
    }

    /**
     * Gets the next request available in the reservoir. If there's none
     * available, the thread will block until there is a new request queued. If
     * multiple requests are queued, the one with the highest entry time will be
     * returned.
     *
     * @return {@link RequestBase}
     */
    public RequestBase getNextRequest() {
        RequestBase base = null;
        while (base == null) {
            synchronized (this.requests) {
                if (this.requests.isEmpty()) {
                    try {
                        // The wait is inside the lock and the loop tests emptiness again, guarding
                        // against spurious wakeups.
                        this.requests.wait();
                    }
                    catch (final InterruptedException e) {
                        // Go on, once there's a request we'll wake up.
                    }
                    continue; // Next, fetch one...
                }

                // With FIFOComparator this is the request with the highest entry time.
                base = this.requests.pollFirst();
                updateQueueLoad(this.requests.size());

                // Increment counter
                updateHandledRequests(this.handledRequests.incrementAndGet());
            }
        }
        return base;
    }

    /**
     * Gets the internal queue load on the reservoir. Use this for informative
     * communication with the UI.
     *
     * @return Number of requests queued for later execution
     */
    public int getQueueLoad() {
        synchronized (this.requests) {
            return this.requests.size();
        }
    }

    /**
     * Gets the number of threads in the thread pool.
     *
     * @return The thread count
     */
    public int getThreadCount() {
        synchronized (this.threads) {
            return this.threads.size();
        }
    }

    /**
     * There is no UI control.
     *
     * @see
     * de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#getUIControl
     * ()
     */
    @Override
    public String getUIControl() {
        // No UI control available
        return null;
    }

    /**
     * Starts the message tracking thread.
     *
     * @see
     * de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#init()
     */
    @Override
    public void init() throws Exception {
        // Start message tracking
        new Thread(this.tracker).start();
    }

    /**
     * Gets whether the request monitoring is currently enabled
     *
     * @return True when requests are monitored, false otherwise
     */
    public boolean isRequestMonitoringEnabled() {
        return this.requestMonitoring;
    }

    /**
     * Adds a new read request to the reservoir.
     *
     * @param socket
     *            The socket for the reservoir
     */
    public void queueCommunicationRequest(final Socket socket) {
        synchronized (this.requests) {
            // Read requests are timed by wall clock and send requests by the scalar counter, so
            // the two share one ordering without a common scale.
            this.requests.add(new ReadRequest(System.currentTimeMillis(), socket));
            updateQueueLoad(this.requests.size());
            this.requests.notifyAll();
        }
    }

    /**
     * Adds a new write request to the reservoir.
     *
     * @param data
     *            The envelope to send
     * @param target
     *            The target IP
     */
    public void queueSendRequest(final Envelope data, final String target) {
        synchronized (this.requests) {
            // Each send gets a new counter value, so sends never tie each other and are not
            // dropped as duplicates.
            this.requests.add(new SendRequest(this.scalar.incrementAndGet(), data, target));
            updateQueueLoad(this.requests.size());
            this.requests.notifyAll();
        }
    }

    /**
     * Registers a new message for tracking. This will be used for resending
     * requests.
     *
     * @param data
     *            The envelope to track
     */
    public void registerMessage(final Envelope data) {
        // Expects a Long under "message-id"; every agent known now is a target until it responds.
        this.tracker.addMessage(System.currentTimeMillis(),
                (Long) data.getHeader().getRequestProperties().get("message-id"),
                AgentCore.getInstance().getManagement().getAgentRegister().getAllAgentIds(), data);
    }

    /**
     * Removes a listener from the listener list.
     *
     * @param listener The listener
     */
    public void removeListener(final INetworkListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Reports the successful response about a request being executed on the
     * remote agent.
     *
     * @param messageId
     *            The message id
     * @param source
     *            The source
     */
    public void reportResponse(final int messageId, final String source) {
        // Inform message tracker
        this.tracker.reportResponse(messageId, source);
    }

    @Override
    public void requestAdded(final RequestMarrow marrow) {
        // Iterated without the listeners lock, so a concurrent add or remove can throw
        // ConcurrentModificationException.
        for (final INetworkListener l : this.listeners) {
            l.requestAdded(marrow);
        }
    }

    @Override
    public void requestExecuted(final RequestMarrow marrow) {
        for (final INetworkListener l : this.listeners) {
            l.requestExecuted(marrow);
        }
    }

    /**
     * Notifies the UI component, that the monitoring as just been activated
     * (thru the UI).
     *
     * @param state
     *            The state of the request monitoring
     */
    @Override
    public void requestMonitoringEnabled(final boolean state) {
        this.requestMonitoring = state;
        for (final INetworkListener l : this.listeners) {
            l.requestMonitoringEnabled(state);
        }
    }

    /**
     * Closes the message tracker.
     *
     * @see
     * de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent#shutdown
     * ()
     */
    @Override
    public void shutdown() throws Exception {
        // Only the tracker stops; the worker threads keep running.
        this.tracker.shutdown();
    }

    // Propagate updates from the requests and threads
    @Override
    public void updateHandledRequests(final long amount) {
        for (final INetworkListener l : this.listeners) {
            l.updateHandledRequests(amount);
        }
    }

    @Override
    public void updateQueueLoad(final int size) {
        for (final INetworkListener l : this.listeners) {
            l.updateQueueLoad(size);
        }
    }

    @Override
    public void updateThreadCount(final int number) {
        for (final INetworkListener l : this.listeners) {
            l.updateThreadCount(number);
        }
    }

}

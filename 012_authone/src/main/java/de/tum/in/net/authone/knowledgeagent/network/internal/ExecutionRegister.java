/*
 * Keeps a record of which message ids were executed and which were post-processed, in two separate
 * sets, and tells every registered listener about each record. addExecution and addPostProcessId
 * store an id first and then notify. wasExecuted and wasPostProcessed let callers check an id
 * before acting on it again. Each set and the listener list has its own lock, and listeners are
 * called after the set's lock is released.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.network.listener.IExecutionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Takes care of a register that keeps track of message id's that have already
 * been executed.
 *
 */
public class ExecutionRegister implements IExecutionListener {
    /**
     * Ids are kept for the register's whole lifetime; nothing here removes them.
     */
    private final HashSet<String> executedOperations = new HashSet<>();
    private final HashSet<String> processedOperations = new HashSet<>();
    private final List<IExecutionListener> listeners = new ArrayList<>();

    public void addExecution(final String messageId) {
        // If the operation has been executed already, there's no point in
        // executing it again. This
        // prevents endless loops.
        synchronized (this.executedOperations) {
            this.executedOperations.add(messageId);
        }
        // Listeners are notified even when the id was already present, because the result of add
        // is not checked.
        operationExecuted(messageId);
    }

    public void addListener(final IExecutionListener listener) {
        synchronized (this.listeners) {
            // A listener is added only once, so it gets a single call per event.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public void addPostProcessId(final String messageId) {
        synchronized (this.processedOperations) {
            this.processedOperations.add(messageId);
        }
        operationPostProcessed(messageId);
    }

    @Override
    public void operationExecuted(final String messageId) {
        synchronized (this.listeners) {
            // Listeners run while the list lock is held, so add and remove calls from other
            // threads wait until every listener has returned.
            for (final IExecutionListener listener : this.listeners) {
                listener.operationExecuted(messageId);
            }
        }
    }

    @Override
    public void operationPostProcessed(final String messageId) {
        synchronized (this.listeners) {
            for (final IExecutionListener listener : this.listeners) {
                listener.operationPostProcessed(messageId);
            }
        }
    }

    public void removeListener(final IExecutionListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public boolean wasExecuted(final String messageId) {
        synchronized (this.executedOperations) {
            return this.executedOperations.contains(messageId);
        }
    }

    public boolean wasPostProcessed(final String messageId) {
        synchronized (this.processedOperations) {
            return this.processedOperations.contains(messageId);
        }
    }
}

/*
 * Receives callbacks when an operation, identified by its post-process id, is executed and later
 * post-processed.
 */
package de.tum.in.net.authone.knowledgeagent.network.listener;

public interface IExecutionListener {
    void operationExecuted(String postProcessId);

    void operationPostProcessed(String postProcessId);
}

/*
 * Callbacks reporting network state: queue load, thread count, handled-request total, monitoring
 * switch, and each request as it is added or executed.
 */
package de.tum.in.net.authone.knowledgeagent.network.listener;

public interface INetworkListener
{
    void updateQueueLoad( int load );

    void requestMonitoringEnabled( boolean isEnabled );

    void updateThreadCount( int count );

    void requestAdded( RequestMarrow marrow );

    void requestExecuted( RequestMarrow marrow );

    void updateHandledRequests( long handledCount );
}

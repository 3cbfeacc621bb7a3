/*
 * Notified when the integration id changes or integration is switched on or off.
 */
package de.tum.in.net.authone.knowledgeagent.network.listener;

public interface IIntegrationListener
{
    void integrationIdChanged( int id );

    void integrationStateChanged( boolean isEnabled );

}

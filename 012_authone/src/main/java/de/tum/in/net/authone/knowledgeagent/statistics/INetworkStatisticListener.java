package de.tum.in.net.authone.knowledgeagent.statistics;

/**
 * Marker interface for listeners of network statistic data
 */
public interface INetworkStatisticListener
{
}

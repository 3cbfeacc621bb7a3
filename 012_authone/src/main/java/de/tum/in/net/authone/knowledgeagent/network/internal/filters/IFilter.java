/*
 * One reversible byte transform: applyReceiveFilter undoes applySendFilter, and newInstance gives
 * a fresh filter per call.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal.filters;

public abstract interface IFilter
{
  public abstract byte[] applyReceiveFilter(byte[] data, String endpoint)
    throws Exception;
  
  public abstract byte[] applySendFilter(byte[] data, String endpoint)
    throws Exception;
  
  public abstract IFilter newInstance();
}

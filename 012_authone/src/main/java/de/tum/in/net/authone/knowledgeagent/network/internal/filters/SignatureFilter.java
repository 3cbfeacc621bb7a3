/*
 * Pass-through filter: both directions return the given array unchanged, so adding it to a chain
 * leaves message bytes as they are.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal.filters;

public class SignatureFilter
  implements IFilter
{
  public byte[] applyReceiveFilter(byte[] data, String source)
    throws Exception
  {
    return data;
  }
  
  public byte[] applySendFilter(byte[] data, String target)
    throws Exception
  {
    return data;
  }
  
  public IFilter newInstance()
  {
    return new SignatureFilter();
  }
}

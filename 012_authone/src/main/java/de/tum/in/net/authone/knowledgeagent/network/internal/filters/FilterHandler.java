/*
 * Chains named filters into one pipeline: sends run each filter in list order and receives run
 * them in reverse, so each filter undoes its own step in turn. The registry is static and built
 * only on first construction, with configured names removed from the available list. Each filter
 * call runs on a fresh copy from newInstance.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal.filters;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterHandler
  implements IFilter
{
  /**
   * Keyed by filter name; shared by all handlers and filled only once.
   */
  private static HashMap<String, IFilter> availableFilters = null;
  private static ArrayList<String> availableFilterList = null;
  
  private final ArrayList<String> filterList = new ArrayList<String>();
  
  public FilterHandler()
  {
    if (availableFilters == null)
    {
      availableFilters = new HashMap<String, IFilter>();
      
      availableFilters.put("encryption", new EncryptionFilter());
      availableFilters.put("signature", new SignatureFilter());
      availableFilters.put("compression", new CompressionFilter());
      
      availableFilterList = new ArrayList<String>();
      availableFilterList.add("compression");
      availableFilterList.add("encryption");
      availableFilterList.add("signature");
      
      // A comma-separated value such as "compression,signature" leaves only encryption available.
      String filters = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.network.disable_filters", null);
      if (filters != null) {
        for (String e : filters.split(",")) {
          availableFilterList.remove(e);
        }
      }
    }
  }
  
  public byte[] applyReceiveFilter(byte[] b, String source)
    throws Exception
  {
    byte[] data = b;
    // receive filters are applied in reverse send order
    for (int i = this.filterList.size() - 1; i >= 0; i--) {
      data = availableFilters.get(this.filterList.get(i)).newInstance().applyReceiveFilter(data, source);
    }
    return data;
  }
  
  public byte[] applySendFilter(byte[] b, String target)
    throws Exception
  {
    byte[] data = b;
    for (int i = 0; i < this.filterList.size(); i++) {
      data = availableFilters.get(this.filterList.get(i)).newInstance().applySendFilter(data, target);
    }
    return data;
  }
  
  public void disableFilter(String filterName)
  {
    // Removing a name not in the list does nothing.
    this.filterList.remove(filterName);
  }
  
  public IFilter newInstance()
  {
    return new FilterHandler();
  }
}

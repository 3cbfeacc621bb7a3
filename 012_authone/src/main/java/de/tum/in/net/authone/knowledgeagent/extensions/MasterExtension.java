package de.tum.in.net.authone.knowledgeagent.extensions;

import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;

/**
 * This extension gets started on the agent master node.
 */
public class MasterExtension implements IExtension {

  /**
   * Name of this extension
   */
  private static final String sExtensionName = "master";

  /**
   * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension#getName()
   */
  @Override
  public String getName() {
    // Name under which this extension is known; kept private, unlike the gateway one.
    return sExtensionName;
  }

  /**
   * @see de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension#getUIControl()
   */
  @Override
  public String getUIControl() {
    // TODO: Create UI
    return null;
  }

  /**
   * Loading and unloading have no effect for this extension.
   */
  @Override
  public void load() {
  }

  @Override
  public void unload() {
    
  }
  
}

package de.tum.in.net.authone.knowledgeagent.extensions;

import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;
import de.tum.in.net.authone.service.CoreServices;

import org.apache.log4j.Logger;

/**
 * This extension manages extended policy handling in an agent running in gateway mode.
 * <p/>
 *
 */
public class GatewayExtension implements IExtension {
  
  /**
   * Logger for this class
   */
  private static final Logger sLogger = Logger.getLogger(GatewayExtension.class);
  
  /**
   * Name of this extension
   */
  public static final String sExtensionName = "gateway";
  
  /**
   * Core Services manager
   */
  private final CoreServices coreServices = new CoreServices();

  /**
   * Constructor for the GatewayExtension, sets up the core services
   */
  public GatewayExtension() {
    sLogger.info("Loading gateway extension");
  }
  
  @Override
  public String getName() {
    return sExtensionName;
  }

  @Override
  public String getUIControl() {
    // Fully qualified class name of the UI control, presumably resolved by reflection; renaming
    // that class without updating this string breaks the lookup.
    return "de.tum.in.net.authone.knowledgeagent.ui.extensions.GatewayControl";
  }

  @Override
  public void load() {
    // Services start here rather than in the constructor, so creating the extension has no side
    // effect beyond logging.
    coreServices.startServices();
  }

  /**
   * Nothing is undone here, so the services started in load keep running after unload.
   */
  @Override
  public void unload() {
    // TODO: Remove requests registered at the core
    // TODO: Unregister policy worker from execution pool
  }
}

package de.tum.in.net.authone.service;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.service.propertystore.PropertyStoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class takes care of starting and stopping of bundled services running in the same JVM as
 * the local agent.
 */
public class CoreServices {

  public static final String pCoreServices = "authone.knowledgeagent.core_services";
  private final HashMap<String, Class<?>> services = new HashMap<String, Class<?>>();
  private final List<ServiceBase> activeServices = new ArrayList<ServiceBase>();

  /**
   * This constructor maps services to their implementation.
   */
  public CoreServices() {
    // Keys are canonical class names, so the core services property must list fully qualified
    // class names.
    services.put(PropertyStoreService.class.getCanonicalName(), PropertyStoreService.class);
  }

  /**
   * Start all services which are specified in the properties or all services, this is the
   * default. You can choose to start only a subset of the core services.
   */
  public void startServices() {
    // The property holds a comma separated list of class names. If it is absent, every service
    // mapped in the constructor is started.
    String services = AgentCore.getInstance().getPropertyHandler().getProperty(pCoreServices, null);
    List<String> classes = new ArrayList<String>();
    if (services != null) {
      String[] elements = services.split(",");
      for (String className : elements) {
        // Trimming accepts spaces after commas, e.g. "a.B, c.D".
        classes.add(className.trim());
      }
    } else {
      classes.addAll(this.services.keySet());
    }
    for (String className : classes) {
      try {
        Class<?> serviceClass = this.services.get(className);
        // Unknown names are reported and skipped, and the remaining services still start.
        if (serviceClass == null) {
          System.err.println("Unknown core service: " + className);
          continue;
        }
        ServiceBase service = (ServiceBase) serviceClass.newInstance();
        // The service is recorded before init, so stopServices reaches it even if init or the
        // thread start throws afterwards.
        activeServices.add(service);
        service.init();
        // run() is called on a separate thread for each service, only after init has returned.
        new Thread(service).start();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Ask all running services to stop their work and to shut down.
   */
  public void stopServices() {
    // This covers only services instantiated by startServices, and calls them in start order.
    for (ServiceBase service : activeServices) {
      service.shutdown();
    }

  }
}

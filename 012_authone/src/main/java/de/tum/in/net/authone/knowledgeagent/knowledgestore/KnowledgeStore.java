/*
 * Base class for store implementations whose factory picks the concrete class named by the
 * property authone.knowledgeagent.knowledgestore and loads it by reflection. When the property is
 * absent, or the class cannot be found, instantiated or accessed, it falls back to
 * KnowledgeObjectStore, logging each reflection failure.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IComponent;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.node.KnowledgeObjectStore;

import org.apache.log4j.Logger;

public abstract class KnowledgeStore implements IKnowledgeStore, IComponent {
  
  private static final Logger sLogger = Logger.getLogger(KnowledgeStore.class);

  /**
   * Create a new instance for the selected implementation
   * 
   * @return a new KnowledgeStore implementation
   */
  public static KnowledgeStore newInstance() {
    String knowledgeStoreImpl = AgentCore.getInstance().getPropertyHandler().getProperty("authone.knowledgeagent.knowledgestore", null);
    if (knowledgeStoreImpl == null) {
      return new KnowledgeObjectStore();
    } else {
      try {
        Class<?> clazz = Class.forName(knowledgeStoreImpl);
        // The class needs an accessible no-argument constructor; a class that is not a
        // KnowledgeStore throws an uncaught ClassCastException here.
        return (KnowledgeStore) clazz.newInstance();

      } catch (ClassNotFoundException e) {
        sLogger.error("Could not find implementation for knowledge store: " + knowledgeStoreImpl, e);
      } catch (InstantiationException e) {
        sLogger.error("Could not create implementation for knowledge store: " + knowledgeStoreImpl, e);
      } catch (IllegalAccessException e) {
        sLogger.error("Not authorized to create implementation for knowledge store: " + knowledgeStoreImpl, e);
      }
    }
    
    // Reached only after one of the caught reflection failures above.
    return new KnowledgeObjectStore();
  }
}

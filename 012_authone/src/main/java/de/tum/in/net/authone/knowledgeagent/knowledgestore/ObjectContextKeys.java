package de.tum.in.net.authone.knowledgeagent.knowledgestore;

/**
 * Definition of the keys the information storage implementations should use for additional information.
 * 
 */
public interface ObjectContextKeys {
  
  /**
   * The selected default access type to write in this node
   */
  String cDefaultWrite = "default_write";
  
  /**
   * The selected default access type to read from this node
   */
  String cDefaultRead = "default_read";
  
}

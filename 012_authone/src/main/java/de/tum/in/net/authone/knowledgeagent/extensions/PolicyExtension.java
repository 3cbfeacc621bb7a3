/*
 * Declares an empty class with no members beyond the default constructor.
 */
package de.tum.in.net.authone.knowledgeagent.extensions;

public class PolicyExtension {
  
}

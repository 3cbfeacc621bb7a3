/*
 * An empty class with no fields or methods.
 */
package de.tum.in.net.authone.knowledgeagent.management;

public class ElectionHandler {
}

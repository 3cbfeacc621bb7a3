/*
 * Empty class in the addressing package; it declares no fields or methods.
 */
package de.tum.in.net.authone.knowledgeagent.common.addressing;

public class AddressValidator {
}

package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Interface description for a knowledge object
 * <p/>
 * This interface needs to be implemented by proxy classes
 * 
 */
public interface IKnowledgeObject {

	/**
	 * @param key
	 * @param type
	 * @param context
	 * @return value
	 * @throws InvalidAddressException 
	 * @throws InsufficientCredentialsException 
	 */
	Object getValue(AddressElement key, ReturnValueType type, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * @param key
	 * @param value
	 * @param context
	 * @return StoreDelta: <code>null</code> if no changed happened
	 * @throws InvalidAddressException 
	 * @throws InsufficientCredentialsException 
	 */
  StoreDelta setValue(String key, String addressType, Object value, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

  /**
   * @return an entire XML representation of this knowledge object
   */
  Node serialize();

  /**
   * Serializes this knowledge object into the given file.
   * @param file The target file for serialization.
   */
  void serialize(File file);

	/**
	 * @param key
	 * @param type
	 * @param context
	 * @return value
	 * @throws InsufficientCredentialsException 
	 */
	Object getContextValue(String key, ReturnValueType type, ContextInformation context) throws InsufficientCredentialsException;

	/**
	 * @param key
	 * @param value
	 * @param context
	 * @return StoreDelta: <code>null</code> if no changed happened
	 * @throws InsufficientCredentialsException 
	 */
	StoreDelta setContextValue(String key, Node value, ContextInformation context) throws InsufficientCredentialsException;

  /**
   * Returns the node that holds this object's context values, as read and written by
   * getContextValue and setContextValue.
   */
  Node getContextNode();

  /**
   * Looks up a single attribute by key; an unknown or malformed key is reported with
   * InvalidAddressException.
   */
  String getAttribute(String key) throws InvalidAddressException;

  /**
   * Builds a template node for this object in the given document, so the node belongs to that
   * document and can be inserted into it.
   */
  Node createPrototypeNode(Document aInitDocument);

	}

package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidDataException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Interface description for a knowledge store
 * <p/>
 * Implementations of this interface must handle all issues regarding consistency and access control.
 * 
 */
public interface IKnowledgeStore {

	/**
	 * Returns a value from the store
	 * @param address - the address of the node to look for
	 *  
	 * @param type - expected return type of the path
	 * @param context - context information of the request
	 * @return
	 * 		Object from the store
	 * @throws InvalidAddressException if something is wrong with the address
	 * @throws InsufficientCredentialsException if the requestor is not allowed to read the value
	 */
	Object getValue(KnowledgeObjectAddress address, ReturnValueType type, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * Sets the value of the selected node
	 * @param address - the address of the node to set the value of
	 * 
	 * @param value
	 * @param context - context information of the request
	 * @throws InvalidAddressException if something is wrong with the address
	 * @throws InsufficientCredentialsException if the requestor is not allowed to set the value
	 */
	void setValue(KnowledgeObjectAddress address, Object value, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * Called when to initialize the store
	 */
	void init();

	/**
	 * Called if the program is about to be shutdown
	 * @throws Exception 
	 */
	void shutdown() throws Exception;

	/**
	 * Unregister an existing knowledge object 
	 * 
	 * @param id - id of the knowledge object to unregister
	 * @param force - force delete
	 * @param context - context information of the request
	 * @throws InvalidAddressException if something is wrong with the address
	 * @throws InsufficientCredentialsException if the requestor is not allowed unregister the value
	 */
	void unregister(String id, boolean force, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * register a new knowledge object.
	 * 
	 * @param id - id of the knowledge object
	 * @param parentId - parent id of the node 
	 * @param list - children ids
	 * @param node - XML node 
	 * @param nodes - Path nodes
	 * @param force - overwrite existing knowledge object
	 * @param context - context information of the request
	 * @throws InvalidDataException - if the data is not formatted correctly
	 * @throws InvalidAddressException  - if addresses are in an invalid format 
	 * @throws InsufficientCredentialsException - if requestor does not have enough credentials 
	 */
	void register(String id, String parentId, List<String> list, Node node, NodeList nodes, boolean force, ContextInformation context) throws InsufficientCredentialsException, InvalidAddressException, InvalidDataException;

	/**
	 * Gets all nodes the store knows about
	 * 
	 * @return List of node ids.
	 */
	List<String> getAllNodeIds();

	/**
	 * Adds a listener to the store in order to get notified about changes
	 * 
	 * @param listener to add to this store
	 */
	void addListener(IKnowledgeStoreListener listener);

	/**
	 * Get modification time of this node. Note that because of inner dependencies this may return multiple times identical
	 * values. Generally its recommended to use a counter instead.
	 * 
	 * @param knowledgeObjectName name of the knowledge object to get the modification time for
	 * @return modification time for the specified object
	 */
	long getTime(String knowledgeObjectName);

	/**
	 * locks the given node. 
	 * 
	 * @param id - id to be locked
	 * @param context - context information of the requestor
	 * @return a lock id
	 * @throws InsufficientCredentialsException - if lock request is not allowed
	 * @throws InvalidAddressException - if id is in an invalid format
	 */
	String lock(String id, ContextInformation context) throws InsufficientCredentialsException, InvalidAddressException;

	/**
	 * unlocks the a previously locked node 
	 * @param id - id of the node that is locked
	 * @param lockId - id of the lock
	 * @param context - context information of the requestor
	 * @throws InvalidAddressException - if the address is in an invalid format
	 * @throws InsufficientCredentialsException - if the requestor does not have enough credentials to unlock the node
	 */
	void unlock(String id, String lockId, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * starts a transaction for the given id with given parent id.
	 * 
	 * @param parentId - parent transaction id
	 * @param transactionId - id of this transaction
	 * @param context - context information of the requestor
	 * @return new transaction store id
	 * @throws InvalidAddressException - if the address is in an invalid format
	 * @throws InsufficientCredentialsException - if the requestor does not have enough credentials to start a transaction
	 */
	String startTransaction(String parentId, String transactionId, ContextInformation context) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * drops the transaction with the given id
	 * @param transaction - the id of the transaction to drop
	 * @param context - context information of the requestor
	 * @throws InsufficientCredentialsException - if the requestor is not allowed to drop the transaction
	 */
	void dropTransaction(String transaction, ContextInformation context) throws InsufficientCredentialsException;

	/**
	 * saves the transaction with the given id
	 * 
	 * @param transaction - of the transaction to be saved
	 * @param context - context information of the requestor
	 */
	void commitTransaction(String transaction, ContextInformation context);

	/**
	 * delete an xpath or document from a knowledge tree.
	 * 
	 * @param address - address of the document or xml-element to delete
	 * @param context - context information of the requestor
	 * @throws OperationException 
	 * @throws InvalidAddressException - if xpath is in an invalid format
	 * @throws InsufficientCredentialsException - if the requestor is not allowed to delete the address 
	 */
	void delete(KnowledgeObjectAddress address, ContextInformation context) throws InvalidAddressException, OperationException, InsufficientCredentialsException;

}

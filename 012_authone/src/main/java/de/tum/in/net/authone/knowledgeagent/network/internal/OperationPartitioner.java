/*
 * Groups partitionable operations by target agent, runs each group once and collects every group's
 * operations into one list. partition must fill the groups before execute is called. Untargeted
 * operations go under "na" and get an error in place. This agent's own group runs locally at low
 * pool priority, and each other group travels as one cloned operation, sent synchronously to its
 * agent at high priority. Pool tasks put into results under its monitor and notify, while execute
 * waits for one entry per group.
 */
package de.tum.in.net.authone.knowledgeagent.network.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool;
import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.ResourceException;
import de.tum.in.net.authone.knowledgeagent.network.message.Envelope;
import de.tum.in.net.authone.knowledgeagent.network.message.IKnowledgeOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class OperationPartitioner<T extends IPartitionable> {

	private static final Logger sLogger = Logger.getLogger(OperationPartitioner.class);
	
	/**
	 * Keys are agent ids or "na"; a list is created only when an operation is added to it, so no
	 * list is ever empty.
	 */
	private final HashMap<String, List<T>> partitions = new HashMap<String, List<T>>();
	private final HashMap<String, List<T>> results = new HashMap<String, List<T>>();
	
	public Collection<T> execute() {
		for (final String agent : partitions.keySet()) {
			if ("na".equals(agent)) {
				List<T> list = partitions.get(agent);
				for (T t : list) {
					t.setError(new ResourceException(ResourceException.ErrorTag.RESOURCE_UNKNOWN, "The requested agent is unknown", null));
				}
				results.put(agent, list);
			} else if (AgentCore.getInstance().getId().equals(agent)) {
				AgentCore.getInstance().getThreadPool().runLater(new Runnable() {
					@Override
					public void run() {
						List<T> l = partitions.get(agent);
						for (T t : l) {
							t.execute();
						}
						synchronized (results) {
							results.put(agent, l);
							results.notifyAll();
						}
					}
				}, ExecutionThreadPool.TaskPriority.LOW);
			} else {
				AgentCore.getInstance().getThreadPool().runLater(new Runnable() {
					@Override
					public void run() {
						List<T> l = partitions.get(agent);
						Envelope en = new Envelope();
						// Clones the header of the first operation's envelope and stamps this
						// agent's id as agent-id.
						en.cloneHeader(l.get(0).getOperation().getEnvelope().getHeader());
						en.getHeader().getRequestProperties().put("agent-id", AgentCore.getInstance().getId());
						
						IKnowledgeOperation<T> o2 = (IKnowledgeOperation<T>) l.get(0).getOperation().newInstance();
						for (T t : l) {
							t.setRemote();
						}
						o2.setChildren(l);
						en.setOperation(o2);
						
						// A null reply errors every operation in the group but still puts the
						// group into results, so execute does not wait forever.
						en = Networking.getInstance().sendSynchron(en, agent);
						if (en == null) {
							sLogger.warn("Invalid response, aborting");
							for (T t : l) {
								t.setError(new ResourceException(ResourceException.ErrorTag.RESOURCE_UNKNOWN, "No valid response from the requested agent", null));
							}
							synchronized(results) {
								results.put(agent, l);
								results.notifyAll();
							}
							return;
						}
						
						// The reply's children replace the sent list, so results hold the remote
						// copies after remotePostProcess.
						o2 = (IKnowledgeOperation<T>) en.getOperation();
						l = o2.getChildren();
						
						for (T t : l) {
							t.remotePostProcess();
						}
						
						synchronized(results) {
							results.put(agent, l);
							results.notifyAll();
						}
					}
				}, ExecutionThreadPool.TaskPriority.HIGH);
			}
		}
		
		synchronized (results) {
			// For example, with groups "na", the local id and one remote agent, the loop ends
			// after the third put.
			while (results.size() != partitions.size()) {
				try {
					results.wait();
				} catch (InterruptedException e) { }
			}
		}

		ArrayList<T> result = new ArrayList<T>();
		for (Collection<T> c : results.values()) {
			result.addAll(c);
		}
		return result;
	}
	
	public void partition(Collection<T> operations) {
		for (T p : operations) {
			String target = p.getTarget();
			if (target == null) {
				target = "na";
			}
			if (!partitions.containsKey(target)) {
				partitions.put(target, new LinkedList<T>());
			}
			partitions.get(target).add(p);
		}
	}
}

package de.tum.in.net.authone.knowledgeagent.common.threading;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.threading.policies.ConservativePolicy;
import de.tum.in.net.authone.knowledgeagent.common.threading.policies.ConstantPolicy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * Handles long running tasks such as checks, oscillation protocols, and other
 * operations in a thread pool fashion.
 */
public class ExecutionThreadPool implements IExecutionThreadPoolListener {

	/** list of priorities in ascending order **/
	public static enum TaskPriority {
		NICE_TO_HAVE {
			public int value() {
				return -1;
			}
		}
		,

		VERY_LOW {
			public int value() {
				return 0;
			}
		}
		,
		
		LOW {
			public int value() {
				return 1;
			}
		}
		,
		
		MEDIUM {
			public int value() {
				return 2;
			}
		}
		,
		
		HIGH {
			public int value() {
				return 3;
			}
		}
		,
		
		VERY_HIGH {
			public int value() {
				return 4;
			}
		}
		,
		
		URGENT {
			public int value() {
				return 5;
			}
		};

		/** returns priority level one above the given level **/
		public static TaskPriority increasePriority(TaskPriority priority) {
			
			// urgent and nice-to-have priorities are never raised
			if (URGENT.equals(priority) || NICE_TO_HAVE.equals(priority))
				return priority;

			// Maps by numeric value, so each case must match the value() of the constant above it.
			// VERY_HIGH (4) falls to the default and stays VERY_HIGH, so waiting alone never
			// reaches URGENT.
			switch(priority.value()) {
			case 0:
				return LOW;
			case 1:
				return MEDIUM;
			case 2:
				return HIGH;
			default:
				return VERY_HIGH;
			}
		}

		/** returns integer representation of given priority level **/
		public abstract int value();

		/** @return true only if this priority is greater than the priority of the given task **/
		public boolean isGreater(Task task2) {
			if (value() > task2.getPriority().value())
				return true;
			else
				return false;
			
		}
	}

	/** logging helper **/
	private static final Logger sLogger = Logger.getLogger(ExecutionThreadPool.class);
	
	/** threshold for increasing the priority of a task **/
	protected static final int sIncreaseThreshold = 20;
	
	/** thread counts around which each policy value is calculated **/
	public static final int sDefaultThreadCount = 10;

	/** list of all currently running containers **/
	private final List<ExecutionContainer> containers = new ArrayList<ExecutionContainer>();

	/** counts as a time unit **/
	private final AtomicInteger time = new AtomicInteger(Integer.MIN_VALUE);
	
	/** outstanding tasks (sorted on priority input time out) **/
	private final TreeSet<Task> tasks = new TreeSet<Task>(new TaskPriorityComparator());

	/** the current threading policy **/
	private final IThreadingPolicy policy;

	/** informed about changes to the thread pool **/
	private final List<IExecutionThreadPoolListener> listeners = new LinkedList<IExecutionThreadPoolListener>();

	/** counter to check how many tasks have been handled **/
	private final AtomicLong handledTasks = new AtomicLong(0);

	/** default constructor **/
	public ExecutionThreadPool() {
		this(new ConservativePolicy());
	}

	/** initialize a new thread pool with the given threading policy **/
	public ExecutionThreadPool(IThreadingPolicy newPolicy) {
		IThreadingPolicy usedPolicy = newPolicy;
		int defaultMax = sDefaultThreadCount;
		
		// In debug mode the given policy is replaced and the pool runs five threads, whatever the
		// caller passed in.
		if (AgentCore.getInstance().isDebugMode()) {
			defaultMax = 5;
			usedPolicy = new ConstantPolicy();
		}
		
		if (usedPolicy == null)
			usedPolicy = new ConservativePolicy();
		policy = usedPolicy;

		if (sLogger.isDebugEnabled()) {
			sLogger.debug("Creating new execution thread pool with " + usedPolicy.getName() + " policy and " + defaultMax + " threads");
		}
		
		// start defaultMax threads
		for (int i = 0; i < defaultMax; i++) {
			ExecutionContainer c = new ExecutionContainer(this);
			new Thread(c).start();
			containers.add(c);
		}
	}

	/** registers a new listener to this class **/
	public void addListener(IExecutionThreadPoolListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	/** @return number of tasks handled by this thread pool since creation **/
	public long getHandledTasks() {
		return handledTasks.get();
	}

	/** 
	 * @return the next task in the queue. Will block until
	 * a task is available. Only called by ExecutionContainer.
	 */
	public Task getNextTask() {
		
		Task task = null;
		
		// until one task is available
		while (task == null) {
			synchronized (tasks) {
				// wait for next task
				if (tasks.isEmpty())
					try {
						// An interruption is swallowed and the loop simply checks the queue again,
						// so interrupting a container thread does not stop it.
						tasks.wait();
					} catch (InterruptedException e) {}
					
				// adjust task priorities based on time, then sort the waiting tasks anew
				List<Task> waiting = new ArrayList<Task>(tasks);
				tasks.clear();
				for (Task t : waiting)
					t.adjustPriority(time.get());
				tasks.addAll(waiting);

				// get task with highest priority & separate from queue
				task = tasks.pollLast();

				// update listeners about queue size
				updateQueueSize(tasks.size());
				
				// may roll over ... don't care atm.
				if (task != null)
					updateHandledTasks(handledTasks.incrementAndGet());
			}
		}
		return task;
	}

	/** @return name of active policy **/
	public String getPolicyName() {

		if (policy != null) {
			return policy.getName();
		} else {
			return "unknown";
		}
	}
	
	/** @return how large is the queue with pending tasks **/
	public int getTaskCount() {
		synchronized (tasks) {
			return tasks.size();
		}
	}
	
	/** @return current number of threads **/
	public int getThreadCount() {
		synchronized (containers) {
			return containers.size();
		}
	}
	
	/** @return all currently alive threads **/
	public List<ExecutionContainer> getThreads() {
		return new ArrayList<ExecutionContainer>(containers);
	}

	/** removes listener from this class **/
	public void removeListener(IExecutionThreadPoolListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** add a new task to be done later in time hopefully **/
	public void runLater(Runnable r, TaskPriority priority) {
		// The task is stamped outside the lock, so two callers may insert in a different order
		// than their stamps. Ordering follows the stamp, not the insertion order.
		Task t = new Task(time.incrementAndGet(), r, priority);

		synchronized (tasks) {
			tasks.add(t);

			// update listeners about queue size
			updateQueueSize(tasks.size());
			// notifyAll wakes every waiting container; all but the first find the queue empty
			// again and go back to waiting.
			tasks.notifyAll();			
		}

	}

	/** update the given number of tasks handled **/
	public void updateHandledTasks(long amount) {
		// These loops iterate over a copy taken under the listeners lock, so listeners may be
		// added or removed while an update is being sent.
		for (IExecutionThreadPoolListener l: snapshotListeners()) {
			l.updateHandledTasks(amount);
		}
	}

	/** update the new name of the policy **/
	public void updatePolicy(String name) {
		for (IExecutionThreadPoolListener l: snapshotListeners()) {
			l.updatePolicy(name);
		}
	}
	
	/** update new size of queue **/
	public void updateQueueSize(int size) {
		for (IExecutionThreadPoolListener l: snapshotListeners()) {
			l.updateQueueSize(size);
		}
		
	}

	/** update new amount of threads **/
	public void updateThreadCount(int count) {
		for (IExecutionThreadPoolListener l: snapshotListeners()) {
			l.updateThreadCount(count);
		}
	}

	/** @return a copy of the current listeners **/
	private List<IExecutionThreadPoolListener> snapshotListeners() {
		synchronized (listeners) {
			return new ArrayList<IExecutionThreadPoolListener>(listeners);
		}
	}

	
}
